/*
 * Feeds language names to a spinner. setData replaces the list and tells the spinner to refresh,
 * and each row shows one language's name.
 */
package ru.jalnera.atmosphere.ui.fragments.songpage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import ru.jalnera.atmosphere.data.model.Language
import ru.jalnera.atmosphere.databinding.SpinnerRowBinding

/**
 * The languages a song can be translated to, one name per row.
 */
class SpinnerAdapter(private val context: Context) : BaseAdapter() {

    private var languages: List<Language> = listOf()

    /**
     * The given list is stored as is, and notifyDataSetChanged makes the spinner ask again for the
     * count and the views.
     */
    fun setData(list: List<Language>) {
        languages = list
        notifyDataSetChanged()
    }

    override fun getCount(): Int = languages.size

    override fun getItem(position: Int): Language = languages[position]

    /**
     * Ids are positions, so they change whenever the list does.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * A recycled row view is rebound instead of inflated again. A new view is inflated without
     * being attached to parent, since the spinner adds it itself.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = convertView?.let { SpinnerRowBinding.bind(it) }
            ?: SpinnerRowBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.textViewField.text = languages[position].name
        return binding.root
    }
}
