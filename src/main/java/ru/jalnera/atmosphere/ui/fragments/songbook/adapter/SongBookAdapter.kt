/*
 * Shows songbooks with their languages through a ListAdapter, so each list that is submitted is
 * diffed by SongDiffCallback and only changed rows rebind. Each row's data-binding layout gets the
 * item and a SongbookListener. The layout calls onClick with that item, and onClick forwards it to
 * the lambda given at construction.
 */
package ru.jalnera.atmosphere.ui.fragments.songbook.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.jalnera.atmosphere.data.model.SongBookWithLanguage
import ru.jalnera.atmosphere.databinding.SongbookItemRowBinding

class SongBookAdapter(private val clickListener: SongbookListener) : ListAdapter<SongBookWithLanguage, SongBookAdapter.ViewHolder>(SongDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SongbookItemRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem reads from the list most recently applied by the differ, not from the list the
        // caller submitted.
        val item = getItem(position)
        holder.bind(clickListener, item)
    }

    class ViewHolder(private val binding: SongbookItemRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(clickListener: SongbookListener, songBookWithLanguage: SongBookWithLanguage) {
            binding.clickListener = clickListener
            binding.songBookWithLanguage = songBookWithLanguage

            // Applying bindings right away keeps a recycled row from briefly showing the previous
            // item's values before the next frame.
            binding.executePendingBindings()
        }
    }

    class SongbookListener(val clickListener: (songBookWithLanguage: SongBookWithLanguage) -> Unit) {
        fun onClick(songBookWithLanguage: SongBookWithLanguage) = clickListener(songBookWithLanguage)
    }
}
