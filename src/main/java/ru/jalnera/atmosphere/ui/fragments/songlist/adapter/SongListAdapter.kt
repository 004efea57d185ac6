/*
 * Shows songs in a RecyclerView and filters them by a text query. `modifyList` stores the full
 * list and submits it, and `filter` submits a subset of that stored list; `ListAdapter` diffs each
 * submission through `SongDiffCallback`. `modifyList` must run before `filter`, because `filter`
 * reads the stored list. Each row's `ViewHolder` receives the song and the click wrapper as
 * data-binding variables and shows the play icon only for songs with audio.
 */
package ru.jalnera.atmosphere.ui.fragments.songlist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.data.model.SongWithVerses
import ru.jalnera.atmosphere.databinding.SonglistItemRowBinding

class SongListAdapter(private val context: Context, private val clickListener: SongListener) : ListAdapter<SongWithVerses , SongListAdapter.ViewHolder>(SongDiffCallback()) {

    /**
     * Holds the last list given to `modifyList`, so clearing the query can restore every song;
     * reading it before `modifyList` throws `UninitializedPropertyAccessException`.
     */
    private lateinit var unfilteredList : List<SongWithVerses>

    fun modifyList(list: List<SongWithVerses>){
        unfilteredList = list
        submitList(list)
    }

    fun filter(query: CharSequence?){
        val list = mutableListOf<SongWithVerses>()
        // A null or empty query submits a copy of the full stored list.
        if(query.isNullOrEmpty()){
            list.addAll(unfilteredList)
        } else {
            // A song matches if its name, number or verse text contains the query
            list.addAll(unfilteredList.filter {
                // Matching ignores case under the default locale. A null name or number never
                // matches, and verses are matched against the string form of the whole verse list.
                // For example, the query "LIGHT" matches a song named "Light of Life".
                it.song.name?.lowercase(Locale.getDefault())?.contains(query.toString().lowercase(Locale.getDefault())) == true ||
                        it.song.number?.lowercase(Locale.getDefault())?.contains(query.toString().lowercase(Locale.getDefault())) == true ||
                        it.verses.toString().lowercase(Locale.getDefault()).contains(query.toString().lowercase(Locale.getDefault()))
            })
        }
        submitList(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(context, clickListener, getItem(position))
    }

    class ViewHolder private constructor(val binding: SonglistItemRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(context: Context, clickListener: SongListener, songWithVerses: SongWithVerses){
            binding.clickListener = clickListener
            binding.songWithVerses = songWithVerses
            // The icon is set on every bind because holders are reused for other songs.
            binding.musicIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_circle_outline_black_24dp))
            // Only an `audio` value equal to false hides the icon; any other value shows it.
            if(songWithVerses.song.audio == false){
                binding.musicIcon.visibility = View.GONE
            } else {
                binding.musicIcon.visibility = View.VISIBLE
            }
            // Applies the bound variables now rather than on the next frame, so a recycled row
            // never briefly shows the previous song.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup) : ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // `attachToParent` is false because `RecyclerView` attaches the row itself.
                val binding = SonglistItemRowBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }

    }

    /**
     * Wraps the lambda in a class so the layout binding can call `onClick` with the row's song.
     */
    class SongListener(val clickListener: (songWithVerses: SongWithVerses) -> Unit) {
        fun onClick(songWithVerses: SongWithVerses) = clickListener(songWithVerses)
    }

}
