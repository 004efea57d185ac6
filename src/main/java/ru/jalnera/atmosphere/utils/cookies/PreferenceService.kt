/*
 * Implements PreferenceListener by storing the user choice and the first-time-load flag in one
 * private shared-preferences file named by PREFERENCE_MAIN.
 */
package ru.jalnera.atmosphere.utils.cookies

import android.content.Context
import android.content.SharedPreferences

class PreferenceService(context: Context) : PreferenceListener {

    private var sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCE_MAIN, Context.MODE_PRIVATE)
    override fun storeUserChoice(choice: String) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        sharedPreferences.edit().putString(userChoice, choice).apply()
    }

    override fun getUserChoice(): String? {
        // Gives an empty string when no choice has been stored yet.
        return sharedPreferences.getString(userChoice,"")
    }

    override fun getIsFirstTimeLoad(): Boolean {
        // Gives false when the flag has never been written.
        return sharedPreferences.getBoolean(isFirstTimeLoad,false)
    }

    override fun setIsFirstTimeLoad(isFirst: Boolean) {
        return sharedPreferences.edit().putBoolean(ru.jalnera.atmosphere.utils.cookies.isFirstTimeLoad, isFirst).apply()
    }


}
