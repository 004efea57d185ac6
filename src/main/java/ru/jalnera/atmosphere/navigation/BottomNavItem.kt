/*
 * Holds one bottom bar entry: its route, label string resource and icon.
 */
package ru.jalnera.atmosphere.navigation

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomNavItem(
    var route: Route,
    var labelResId: Int,
    var icon: ImageVector
)
