package ru.jalnera.atmosphere.utils

import android.text.Spanned
import android.text.TextUtils
import androidx.core.text.HtmlCompat
import ru.jalnera.atmosphere.data.model.Verse

/**
 * Lyrics of a song page: the verses in their order, each under its label, a refrain in italics.
 */
fun versesToText(verses: List<Verse>?): Spanned {
    // A null verseOrder sorts as 0, before verse 1. The sort is stable, so equal orders keep their
    // list order. A null or empty list gives empty text.
    val html = verses.orEmpty().sortedBy { it.verseOrder ?: 0 }.joinToString("<br><br>") { verse ->
        val label = verse.orderToShow?.let { "<b>${TextUtils.htmlEncode(it)}</b><br>" }.orEmpty()
        // Escaped before the <br> tags are added, so <, > and & in the lyrics stay text.
        val text = TextUtils.htmlEncode(verse.line.orEmpty()).replace("\n", "<br>")
        label + if (verse.isRefrain) "<i>$text</i>" else text
    }
    return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
