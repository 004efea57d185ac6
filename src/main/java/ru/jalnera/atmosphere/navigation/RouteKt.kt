package ru.jalnera.atmosphere.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.material.icons.outlined.Bookmarks
import androidx.compose.material.icons.outlined.CollectionsBookmark
import androidx.compose.material.icons.outlined.History
import ru.jalnera.atmosphere.R

/**
 * Bottom bar entries in display order; reordering this list reorders the bar, and each route must
 * be a registered destination.
 */
val bottomNavItemMenu = listOf(
    BottomNavItem(
        route = Route.Home,
        labelResId = R.string.songbook,
        icon = Icons.Default.LibraryMusic
    ),
    BottomNavItem(
        route = Route.Favorites,
        labelResId = R.string.favorites,
        icon = Icons.Outlined.Bookmarks
    ),
    BottomNavItem(
        route = Route.Collections,
        labelResId = R.string.collections,
        icon = Icons.Outlined.CollectionsBookmark
    ),
    BottomNavItem(
        route = Route.History,
        labelResId = R.string.history,
        icon = Icons.Outlined.History
    ),
)
