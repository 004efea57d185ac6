/*
 * Declares an empty class with no constructor parameters, members or state.
 */
package ru.jalnera.atmosphere.ui.viewmodels

class AudioPlayerViewModel
