/*
 * Turns hymn text, where § separates sections and $ marks line breaks, into display or plain form,
 * and prepares strings for search. formatSections builds a styled AnnotatedString, while
 * sectionsToPlainText builds a plain copy with a header line. Both apply the same split and the
 * same handling of starred and numbered sections. normalizeSearchText deletes non-ASCII letters,
 * so calling removeAccents first keeps accented letters as their base letter.
 */
package ru.jalnera.atmosphere.common.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import java.text.Normalizer
import java.util.Locale
import ru.jalnera.atmosphere.data.dto.Hymn

fun String.formatSections(): AnnotatedString {
    val sections = split("§")
    val builder = AnnotatedString.Builder()

    sections.forEach { section ->
        val text = section.replace("$", "\n").trim()

        // Sections starting with * are set bold italic and re-prefixed as "* ", with the spacing
        // after the marker normalised.
        if (text.startsWith("*")) {
            builder.withStyle(
                SpanStyle(
                    fontWeight = FontWeight.Bold,
                    fontStyle = FontStyle.Italic
                )
            ) {
                append("* ")
                append(text.removePrefix("*").trim())
                append("\n")
            }
        } else {
            val lines = text.lines()
            val firstLine = lines.firstOrNull() ?: ""
            // Only the first line is checked for a number such as "1.". For example, the section
            // "1.Amazing$grace" becomes "1. Amazing" and then "grace" on the next line.
            val match = Regex("^(\\d+\\.)(\\s?.*)").find(firstLine)
            if (match != null) {
                val (numbering, rest) = match.destructured
                builder.withStyle(
                    SpanStyle(
                        fontStyle = FontStyle.Normal
                    )
                ) {
                    append("$numbering ")
                    append(rest.trim())
                    append("\n")
                }
                lines.drop(1).forEach { line ->
                    builder.append(line)
                    builder.append("\n")
                }
            } else {
                builder.append(text)
                builder.append("\n")
            }
        }

        // Every section, including the last, is followed by a blank line.
        builder.append("\n")
    }

    return builder.toAnnotatedString()
}

fun Hymn.sectionsToPlainText(): String {
    val sections: List<String> = this.sections.split("§")
    val builder = StringBuilder()

    builder.append("$number. $title")
    builder.append("\n")
    builder.append("(${songSongbookName})")
    builder.append("\n\n")

    sections.forEachIndexed { index, section ->
        var text = section.replace("$", "\n").trim()
        if (text.startsWith("*")) {
            builder.append(text.trim())
            builder.append("\n")
        } else {
            // DOT_MATCHES_ALL lets rest span all remaining lines. A bare "1." with nothing after
            // it does not match and is kept as it is.
            val match = Regex("^(\\d+\\.)\\s*(.+)", RegexOption.DOT_MATCHES_ALL).find(text)
            if (match != null) {
                val (numbering, rest) = match.destructured
                builder.append("$numbering $rest".trim())
                builder.append("\n")
            } else {
                builder.append(text)
                builder.append("\n")
            }
        }
        // Blank lines go only between sections, and trimEnd drops the final newline.
        if (index < sections.size - 1) {
            builder.append("\n")
        }
    }

    return builder.toString().trimEnd()
}

fun String.removeAccents(): String {
    val normalized = Normalizer.normalize(this, Normalizer.Form.NFD)
    // NFD splits a letter such as ë into e plus a combining mark, and the mark is then removed, so
    // "Noël" becomes "Noel".
    return normalized.replace(Regex("\\p{InCombiningDiacriticalMarks}+"), "")
}

fun String.normalizeSearchText(): String {
    // Anything outside a-z, digits and whitespace is deleted, so "Noël!" becomes "nol" unless
    // accents were removed first. Runs of whitespace collapse to one space, but the ends are not
    // trimmed.
    return this
        .lowercase(Locale.ROOT)
        .replace(Regex("[^a-z0-9\\s]"), "")
        .replace(Regex("\\s+"), " ")
}
