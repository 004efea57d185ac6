/*
 * Language record; each instance defaults to a new random UUID id.
 */
package ru.jalnera.atmosphere.data.dto

import java.util.UUID

data class Language(
    val id: UUID? = UUID.randomUUID(),
    val name: String? = null,
    val code: String? = null
)
