package ru.jalnera.atmosphere.data.nativekey

/**
 * Stand-in for the app's native key store, whose JNI library is not in this tree. It hands out
 * what the run or the test set as JVM system properties: no key or address is written here.
 */
class KeyManager {
    /** The AES key of the songbook parts (system property atmosphere.aesKey). */
    fun getAESKey(): String = setting("atmosphere.aesKey")

    /** The songbook API's base URL, ending in '/' (system property atmosphere.baseUrl). */
    fun getBaseUrl(): String = setting("atmosphere.baseUrl")

    private fun setting(name: String): String =
        System.getProperty(name) ?: throw IllegalStateException("$name is not set")
}
