/*
 * Draws the header action icons for a collection list, switching between a normal mode and a
 * selection mode. All state stays with the caller: the composable reads isSelectionMode,
 * selectedItems and collections and reports changes only through the setter callbacks, so it shows
 * new choices only when the caller recomposes it with updated values. Normal mode offers one add
 * button that opens the edit modal. Selection mode offers delete, rename (for a single selection)
 * and a select-all toggle. Three icon lambdas at the end wrap default icons with localized
 * descriptions.
 */
package ru.jalnera.atmosphere.ui.screens.collection.component

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.SelectAll
import androidx.compose.material.icons.sharp.DeleteOutline
import androidx.compose.material.icons.sharp.DoneAll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.data.dto.Collection
import java.util.UUID

@Composable
fun CollectionHeaderActions(
    isSelectionMode: Boolean,
    setItemToEdit: (UUID?) -> Unit,
    setNewName: (String) -> Unit,
    setShowEditModal: (Boolean) -> Unit,
    setShowDeleteDialog: (Boolean) -> Unit,
    selectedItems: Set<UUID>,
    collections: List<Collection>,
    setMoreMenuExpanded: (Boolean) -> Unit,
    isMoreMenuExpanded: Boolean,
    setSelectedItems: (Set<UUID>) -> Unit
) {
    if (!isSelectionMode) {
        // The item is set to null and the name to an empty string before the modal is shown, so
        // values left from an earlier edit do not carry into the new one.
        IconButton(
            onClick = {
                setItemToEdit(null)
                setNewName("")
                setShowEditModal(true)
            }
        ) {
            Icon(
                imageVector = Icons.Outlined.Add,
                contentDescription = "Add collection"
            )
        }
    } else {
        // Only raises the dialog flag; what happens to selectedItems is left to whoever handles
        // the dialog.
        IconButton(
            onClick = {
                setShowDeleteDialog(true)
            }
        ) {
            Icon(
                imageVector = Icons.Sharp.DeleteOutline,
                contentDescription = "Delete"
            )
        }
        // The modal edits one name, so this button is composed only for exactly one selection;
        // with two selected it is absent.
        if (selectedItems.size == 1) {
            IconButton(
                onClick = {
                    val selectedId = selectedItems.firstOrNull()
                    if (selectedId != null) {
                        // The id is looked up in collections so the modal opens prefilled with
                        // that collection's current name.
                        val selectedCollection = collections.find { it.id == selectedId }
                        setItemToEdit(selectedId)
                        setNewName(selectedCollection!!.name)
                        setShowEditModal(true)
                    }
                }
            ) {
                Icon(
                    imageVector = Icons.Outlined.Edit,
                    contentDescription = "Edit"
                )
            }
        }
        Box(contentAlignment = Alignment.TopStart) {
            // Sizes are compared rather than contents: with 5 collections, 3 selected becomes all
            // 5 ids, and 5 selected becomes an empty set.
            IconButton(
                onClick = {
                    if (selectedItems.size == collections.size) {
                        // Unselect all
                        setSelectedItems(mutableSetOf())
                    } else {
                        // Select all - need to get IDs from collections
                        setSelectedItems(collections.map { it.id!! }.toMutableSet())
                    }
                }
            ) {
                // The icon changes as soon as anything is selected, not only when everything is.
                Icon(
                    imageVector = if (selectedItems.isEmpty()) Icons.Outlined.SelectAll else Icons.Sharp.DoneAll,
                    contentDescription = stringResource(R.string.select_all)
                )
            }
        }
    }
}

/**
 * Reusable icon slots using the filled default icons, with descriptions taken from string
 * resources.
 */
val addIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = stringResource(R.string.create_new_collection)
    )
}

val deleteIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Delete,
        contentDescription = stringResource(R.string.delete)
    )
}

val editIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Edit,
        contentDescription = stringResource(R.string.edit)
    )
}
