/*
 * Copies a stored language's id, name and code into a Language.
 */
package ru.jalnera.atmosphere.data.mapper

import ru.jalnera.atmosphere.data.dto.Language
import ru.jalnera.atmosphere.data.local.entity.LanguageEntity

internal fun LanguageEntity.toLanguage() = Language(
   id = id,
   name = name,
   code = code,
)
