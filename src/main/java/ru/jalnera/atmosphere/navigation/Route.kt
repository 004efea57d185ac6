/*
 * Defines every navigation destination as a closed set of serializable route values, so each
 * screen and its arguments can be serialized. Argument-free screens are singleton objects, and
 * screens that need an id are data classes. The bottom bar list pairs four of these routes with a
 * label resource and an icon.
 */
package ru.jalnera.atmosphere.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.material.icons.outlined.Bookmarks
import androidx.compose.material.icons.outlined.CollectionsBookmark
import androidx.compose.material.icons.outlined.History
import kotlinx.serialization.Serializable
import ru.jalnera.atmosphere.R

/**
 * Because the interface is sealed, a `when` over Route must cover each destination listed here.
 */
sealed interface Route {
    @Serializable
    data object Splash : Route

    @Serializable
    data object Home : Route

    @Serializable
    data object Search : Route

    @Serializable
    data object Favorites : Route

    @Serializable
    data object History : Route

    @Serializable
    data object Collections : Route

    @Serializable
    data class CollectionHymns(
        val collectionId: String,
    ) : Route

    @Serializable
    data object More : Route

    @Serializable
    data object SongbookManager : Route

    @Serializable
    data object RadioStations : Route

    @Serializable
    data class Radio(
        var stationId: String,
    ) : Route

    @Serializable
    data object Error : Route

    /**
     * Data class equality means two HymnDetail routes match only when both hymnId and screenKey
     * are equal.
     */
    @Serializable
    data class HymnDetail(
        val hymnId: String,
        val screenKey: String,
    ) : Route
}

/**
 * Only Home, Favorites, Collections and History appear in this list, in that order.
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
