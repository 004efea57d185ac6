/*
 * Shows one row per language, each with a nested list of that language's songbooks that opens and
 * closes when the row header is tapped. The open or closed state is stored on each DataModel's
 * isExpandable flag. A tap flips the flag and asks for that row to be rebound, and bind then shows
 * or hides the nested list and swaps the arrow icon. The same callback is handed to every nested
 * SongBookManagerAdapter, so a songbook tapped under any language reaches one handler.
 */
package ru.jalnera.atmosphere.ui.fragments.songbook.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.data.model.DataModel
import ru.jalnera.atmosphere.data.model.SongBook
import ru.jalnera.atmosphere.databinding.LanguageManagerItemBinding

class LanguageManagerAdapter(private val callback: (SongBook) -> Unit) :
    RecyclerView.Adapter<LanguageManagerAdapter.ItemViewHolder>() {
    /**
     * setItem copies entries into this list, so later changes to the caller's list show only after
     * setItem is called again; the DataModel objects themselves are shared, which is how the
     * flipped flags persist.
     */
    private var items: MutableList<DataModel> = mutableListOf()
    private var songbooks: List<SongBook> = mutableListOf()

    /**
     * Replaces the whole list, so every row rebinds; an empty newItems clears the view.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItem(newItems: List<DataModel>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = LanguageManagerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // RecyclerView only asks for positions from 0 up to getItemCount() - 1, so the index stays
        // within items.
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ItemViewHolder(
        private val binding: LanguageManagerItemBinding,
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(model: DataModel) {
            binding.itemTv.text = model.languageWithSongBook.language.name
            val isExpandable: Boolean = model.isExpandable
            // GONE rather than INVISIBLE lets a collapsed row shrink to its header instead of
            // keeping the nested list's space.
            binding.expandableLayoutRl.visibility = if (isExpandable) View.VISIBLE else View.GONE
            binding.arrowImg.setImageResource(if (isExpandable) R.drawable.ic_baseline_expand_less_24 else R.drawable.ic_expand_more_black_24dp)

            // Each row's nested list shows its own language's songbooks.
            val songBookAdapter = SongBookManagerAdapter(model.languageWithSongBook.songbooks,callback)
            val itemDecorator = DividerItemDecoration(binding.root.context, DividerItemDecoration.VERTICAL)
            // getDrawable can return null, and in that case the decoration keeps its default
            // divider drawable.
            ContextCompat.getDrawable(binding.root.context, R.drawable.recyclerview_divider)?.let {
                itemDecorator.setDrawable(it)
            }
            // Rebinding must not stack another divider on the same list
            if (binding.bookRv.itemDecorationCount == 0) {
                binding.bookRv.addItemDecoration(itemDecorator)
            }
            // The layout manager and adapter are set again on every bind because a recycled holder
            // may still hold another language's nested list.
            binding.bookRv.layoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            binding.bookRv.setHasFixedSize(true)
            binding.bookRv.adapter = songBookAdapter

            binding.languageContainerLl.setOnClickListener {
                // The flag is changed on the shared model rather than on the view, so the bind
                // triggered below reads the new state.
                model.isExpandable = !model.isExpandable
                // Keeps the last tapped language's songbooks; the rebind that follows builds the
                // nested adapter from the row's own language.
                songbooks = model.languageWithSongBook.songbooks
                // absoluteAdapterPosition is the row's current position, and notifyItemChanged
                // reruns onBindViewHolder for that row only.
                notifyItemChanged(absoluteAdapterPosition)
            }

        }

    }
}
