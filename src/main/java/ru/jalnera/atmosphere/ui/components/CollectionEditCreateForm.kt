/*
 * Checks collection names with collectionNameError and shows a titled text field with cancel and
 * save buttons. The field keeps its own text, starting from the given collection's name, and an
 * error that typing clears. Saving checks the text, shows the error if any, and otherwise passes a
 * trimmed copy of the collection or a new one to onSave.
 */
package ru.jalnera.atmosphere.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.data.dto.Collection

/** The longest collection name the form accepts. */
const val COLLECTION_NAME_MAX_LENGTH = 50

/**
 * Any one of < > / \ | * " # { } makes a name invalid; the four backslashes in the source become
 * one literal backslash in the character class.
 */
private val invalidNameCharacters = Regex("[<>/\\\\|*\"#{}]")

/**
 * Why a collection name is refused, as the string to show, or null when it is fine.
 */
@StringRes
fun collectionNameError(name: String): Int? = when {
    // Rules run in order and only the first failure is reported: blank comes first, length counts
    // the trimmed text, so "  abc  " counts as 3, and a 51-character name holding # reports too
    // long rather than invalid characters.
    name.isBlank() -> R.string.error_name_empty
    name.trim().length > COLLECTION_NAME_MAX_LENGTH -> R.string.error_name_too_long
    invalidNameCharacters.containsMatchIn(name) -> R.string.error_name_invalid_chars
    else -> null
}

/**
 * Creates a collection, or renames [collection] when one is given. The screens call the close and
 * save callbacks by two names each (onDismiss or onClose, onCreate or onSave).
 */
@Composable
fun CollectionEditCreateForm(
    collection: Collection?,
    onDismiss: () -> Unit = {},
    onCreate: (Collection) -> Unit = {},
    onClose: () -> Unit = onDismiss,
    onSave: (Collection) -> Unit = onCreate
) {
    // Keyed on collection, so switching to another collection resets the text to its name; a null
    // collection starts empty.
    var name by remember(collection) { mutableStateOf(collection?.name.orEmpty()) }
    // Not keyed, so an error stays shown across a collection change until the next edit or save.
    var error by remember { mutableStateOf<Int?>(null) }

    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            stringResource(if (collection == null) R.string.create_new_collection else R.string.edit_collection),
            style = MaterialTheme.typography.titleLarge
        )
        // Any edit clears the error, so it shows only until the text changes.
        OutlinedTextField(
            value = name,
            onValueChange = { name = it; error = null },
            label = { Text(stringResource(R.string.collection_name)) },
            isError = error != null,
            supportingText = error?.let { { Text(stringResource(it)) } },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            // onClose falls back to onDismiss when not given, and onSave to onCreate, so either
            // name of each pair works; a caller passing both gets only onClose and onSave.
            TextButton(onClick = onClose) { Text(stringResource(R.string.cancel)) }
            Button(onClick = {
                error = collectionNameError(name)
                if (error == null) {
                    // Validation sees the untrimmed text but the stored name is trimmed; copy
                    // keeps the other fields of an existing collection, and a new one takes the
                    // constructor's defaults for everything but the name.
                    onSave(collection?.copy(name = name.trim()) ?: Collection(name = name.trim()))
                }
            }) {
                Text(stringResource(if (collection == null) R.string.create else R.string.save))
            }
        }
    }
}
