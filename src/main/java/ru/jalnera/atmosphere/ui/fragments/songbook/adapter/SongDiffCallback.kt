package ru.jalnera.atmosphere.ui.fragments.songbook.adapter

import androidx.recyclerview.widget.DiffUtil
import ru.jalnera.atmosphere.data.model.SongBookWithLanguage

/**
 * Rows are the same song book when their ids match, and unchanged when book and language are.
 */
class SongDiffCallback : DiffUtil.ItemCallback<SongBookWithLanguage>() {
    /**
     * Same book when the song book ids match, even if its fields changed.
     */
    override fun areItemsTheSame(oldItem: SongBookWithLanguage, newItem: SongBookWithLanguage) =
        oldItem.songbook.id == newItem.songbook.id

    /**
     * Only the book and language fields are compared.
     */
    override fun areContentsTheSame(oldItem: SongBookWithLanguage, newItem: SongBookWithLanguage) =
        oldItem.songbook == newItem.songbook && oldItem.language == newItem.language
}
