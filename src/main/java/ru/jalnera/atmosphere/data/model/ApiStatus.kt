package ru.jalnera.atmosphere.data.model

/**
 * State of the last request to the songbook server, as SongBookEventBroadcast reports it.
 */
enum class ApiStatus { IDLE, LOADING, DONE, ERROR }
