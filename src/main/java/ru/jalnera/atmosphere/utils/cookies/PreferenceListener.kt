/*
 * Declares how the stored user choice and the first-time-load flag are read and written.
 */
package ru.jalnera.atmosphere.utils.cookies

interface PreferenceListener {
    fun storeUserChoice(choice : String)
    fun getUserChoice(): String?

    fun getIsFirstTimeLoad(): Boolean
    fun setIsFirstTimeLoad(isFirst: Boolean)

}
