/*
 * Holds the shared-preferences file name and the two keys stored in it.
 */
package ru.jalnera.atmosphere.utils.cookies

const val PREFERENCE_MAIN = "ru.jalnera.atmosphere.pref_cache"
const val isFirstTimeLoad = "first_time_load"
const val userChoice = "user_choice"
