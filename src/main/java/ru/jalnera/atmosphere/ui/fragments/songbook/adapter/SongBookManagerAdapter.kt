/*
 * Lists one language's songbooks inside a row of LanguageManagerAdapter. The list is fixed when
 * the adapter is built, so new data needs a new adapter. A tap on a row passes that row's SongBook
 * to the callback.
 */
package ru.jalnera.atmosphere.ui.fragments.songbook.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.jalnera.atmosphere.data.model.SongBook
import ru.jalnera.atmosphere.databinding.SongbookItemManagerBinding

class SongBookManagerAdapter(
    private val songbooks: List<SongBook>,
    private val callback: (SongBook) -> Unit
) :
    RecyclerView.Adapter<SongBookManagerAdapter.NestedViewHolder>() {
    inner class NestedViewHolder(private val binding: SongbookItemManagerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SongBook, callback: (SongBook) -> Unit) {
            binding.songbook = item
            // Each bind sets a new listener that captures the current item, so a recycled holder
            // reports the songbook it now shows.
            binding.songBookContainerCl.setOnClickListener {
                callback(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NestedViewHolder {
        val binding = SongbookItemManagerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return NestedViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NestedViewHolder, position: Int) {
        holder.bind(songbooks[position], callback)
    }

    override fun getItemCount(): Int {
        // The count comes from the constructor list, so an empty list shows no nested rows.
        return songbooks.size
    }
}
