/*
 * Lists the actions that the hymn screen footer can request, with None meaning no action.
 */
package ru.jalnera.atmosphere.ui.screens.hymn

sealed class FooterAction {
    object None : FooterAction()
    object ShowPlayer : FooterAction()
    object ShowCollections : FooterAction()
    object AddToCollection : FooterAction()
    object Translate : FooterAction()
    object ResizeText : FooterAction()
    object More : FooterAction()
}
