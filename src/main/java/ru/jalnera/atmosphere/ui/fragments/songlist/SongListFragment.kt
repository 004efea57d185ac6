/*
 * Shows the songs of one songbook in a searchable list and opens a song page when a song is
 * tapped. onAttach reads the songbook from the navigation arguments and gets a view model from
 * Koin built with it, so both are ready when onViewCreated sets the title and binds the view.
 * Songs flow from the view model into the adapter, the toolbar search text goes to the adapter's
 * filter, and a non-null navigation value leads to a navigation call followed by doneNavigation.
 */
package ru.jalnera.atmosphere.ui.fragments.songlist

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.data.model.SongBook
import ru.jalnera.atmosphere.databinding.FragmentSonglistBinding
import ru.jalnera.atmosphere.MainActivity
import ru.jalnera.atmosphere.ui.fragments.songlist.adapter.SongListAdapter
import ru.jalnera.atmosphere.utils.viewBinding
import timber.log.Timber

class SongListFragment : Fragment(R.layout.fragment_songlist), SearchView.OnQueryTextListener,
    MenuItem.OnActionExpandListener {

    private val binding by viewBinding(FragmentSonglistBinding::bind)
    private var recyclerViewState: Parcelable? = null
    private lateinit var songbook: SongBook

    lateinit var viewModel: SongListViewModel

    /**
     * Lazy because requireContext only works once the fragment is attached; it is first used in
     * onViewCreated. A tapped song is passed to the view model.
     */
    private val adapter by lazy {
        SongListAdapter(
            requireContext(),
            SongListAdapter.SongListener {
                viewModel.onSongbookClicked(it)
            }
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as MainActivity).supportActionBar?.title = songbook.name
        binding.lifecycleOwner = viewLifecycleOwner


        toolbarMenuManager()

        binding.viewModel = viewModel
        binding.recyclerviewSongList.adapter = adapter
        recyclerViewState = binding.recyclerviewSongList.layoutManager?.onSaveInstanceState() // save recyclerView state
        if (recyclerViewState != null) {
            binding.recyclerviewSongList.layoutManager?.onRestoreInstanceState(recyclerViewState) // restore recyclerview state
        }

        // Collection runs only while the view is resumed, and collectLatest drops unfinished work
        // on an older list when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.getSongsFromDb.collectLatest { newSongsList ->
                adapter.submitList(newSongsList)
                adapter.modifyList(newSongsList)
            }
        }


        viewModel.navigateToSongPage.observe(viewLifecycleOwner) {
            // Null values are ignored, so only a set value causes navigation.
            it?.let {
                findNavController().navigate(
                    SongListFragmentDirections.actionSongListFragmentToSongPageFragment(it)
                )
                viewModel.doneNavigation()
            }
        }
    }


    private fun toolbarMenuManager() {
        // The menu is tied to the view lifecycle at RESUMED, so it is added on resume and removed
        // when the view falls below that state.
        requireActivity().addMenuProvider(object: MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.songlist_menu, menu)
                val search = menu.findItem(R.id.search_song)
                // The cast throws if the item's action view is not a SearchView.
                val actionExpandListener = search.actionView as SearchView
                actionExpandListener.setOnQueryTextListener(this@SongListFragment)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }


    override fun onQueryTextChange(newText: String?): Boolean {
        // Filtering runs on every text change, not just on submit.
        adapter.filter(newText)
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireArguments throws if the fragment was created without arguments.
        val args = SongListFragmentArgs.fromBundle(requireArguments())
        songbook = args.songBook
        viewModel = getKoinScope().get<SongListViewModel>(parameters = { parametersOf(songbook) })
        Timber.i("onAttach called")
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        return true
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        return true
    }
}
