package ru.jalnera.atmosphere.ui.screens.collection.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.jalnera.atmosphere.R

/**
 * Icon lambdas are shared values, so every caller gets the same localized content description.
 */
val addIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = stringResource(R.string.create_new_collection)
    )
}

/**
 * The description comes from a string resource, so screen readers announce it in the device
 * language.
 */
val deleteIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Delete,
        contentDescription = stringResource(R.string.delete)
    )
}

/**
 * Uses the default tint, unlike the sheet icons that tint with the secondary color.
 */
val editIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Edit,
        contentDescription = stringResource(R.string.edit)
    )
}
