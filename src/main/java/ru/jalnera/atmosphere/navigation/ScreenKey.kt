/*
 * Fixed screen identifiers whose string values match their constant names exactly.
 */
package ru.jalnera.atmosphere.navigation

enum class ScreenKey(val value: String) {
    HISTORY(value = "HISTORY"),
    FAVORITE(value = "FAVORITE"),
    SEARCH(value = "SEARCH"),
    HOME(value = "HOME"),
    COLLECTIONS(value = "COLLECTIONS"),
}
