package ru.jalnera.atmosphere.ui.screens.collection.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.Locale
import kotlin.text.titlecase
import ru.jalnera.atmosphere.R

/**
 * Labels are fixed English strings here, unlike the header icons, which read string resources.
 */
val closeIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.KeyboardArrowDown,
        contentDescription = "Close",
        tint = MaterialTheme.colorScheme.secondary
    )
}

/**
 * Receiver is RowScope so this can fill a row slot directly: icon, a zero-width spacer, then the
 * localized "create" label.
 */
val createNewIcon: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = "Create New",
        tint = MaterialTheme.colorScheme.secondary
    )
    Spacer(modifier = Modifier.width(0.dp))
    Text(stringResource(R.string.create).replaceFirstChar {
        // Only a lowercase first character is changed, using the device's default locale for
        // titlecasing; other characters and an already-uppercase start are kept as the resource
        // gives them.
        if (it.isLowerCase()) it.titlecase(
            Locale.getDefault()
        ) else it.toString()
    })
}

/**
 * Renders nothing; it serves as a placeholder where a lazy list item slot must be given.
 */
val emptyItem: @Composable LazyItemScope.() -> Unit = { }
