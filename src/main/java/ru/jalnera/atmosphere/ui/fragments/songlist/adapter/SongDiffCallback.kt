package ru.jalnera.atmosphere.ui.fragments.songlist.adapter

import androidx.recyclerview.widget.DiffUtil
import ru.jalnera.atmosphere.data.model.SongWithVerses

/**
 * Rows are the same song when their ids match, and unchanged when song, verses and book are.
 */
class SongDiffCallback : DiffUtil.ItemCallback<SongWithVerses>() {
    override fun areItemsTheSame(oldItem: SongWithVerses, newItem: SongWithVerses) =
        oldItem.song.id == newItem.song.id

    /**
     * Compares the whole object with its equals, so any change in song or verses rebinds the row.
     */
    override fun areContentsTheSame(oldItem: SongWithVerses, newItem: SongWithVerses) =
        oldItem == newItem
}
