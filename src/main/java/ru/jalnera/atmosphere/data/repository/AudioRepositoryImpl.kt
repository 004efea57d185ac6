/*
 * Declares an empty class with no members, constructor or supertype.
 */
package ru.jalnera.atmosphere.data.repository

class AudioRepositoryImpl
