/*
 * Names the two display layouts for items, a list or a grid.
 */
package ru.jalnera.atmosphere.common.utils

enum class ViewMode {
    LIST,
    GRID
}
