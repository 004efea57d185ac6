package ru.jalnera.atmosphere.navigation

import kotlinx.serialization.Serializable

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
     * Besides hymnId, a screenKey is part of the route, so the same hymn opened with different
     * keys yields distinct routes.
     */
    @Serializable
    data class HymnDetail(
        val hymnId: String,
        val screenKey: String,
    ) : Route
}
