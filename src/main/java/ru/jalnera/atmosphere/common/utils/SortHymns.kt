package ru.jalnera.atmosphere.common.utils

/**
 * Représente les options de tri des cantiques.
 */
enum class SortHymns {

    /**
     * Tri décroissant.
     */
    DESC,

    /**
     * Tri croissant.
     */
    ASC

}
