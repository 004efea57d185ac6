/*
 * Shows the stored songbooks in a vertical list and turns list clicks and toolbar actions into
 * view model calls. The view model's database flow fills the adapter, and an error status shows a
 * toast. Navigation is driven by two view model LiveData values: the fragment navigates when one
 * emits a non-null value, then calls doneNavigation. onViewCreated registers the menu, binds the
 * layout, sets up the list and starts the flow collectors and navigation observers, in that order.
 */
package ru.jalnera.atmosphere.ui.fragments.songbook

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.data.model.ApiStatus
import ru.jalnera.atmosphere.databinding.FragmentSongbookBinding
import ru.jalnera.atmosphere.ui.fragments.songbook.adapter.SongBookAdapter
import ru.jalnera.atmosphere.utils.viewBinding

class SongBookFragment : Fragment(R.layout.fragment_songbook) {

    private val viewModel: SongBookViewModel by viewModel()
    private val binding by viewBinding(FragmentSongbookBinding::bind)
    /**
     * Built on first use in initRecyclerView. Each row click passes that row's item to
     * onSongbookClicked, so clicks lead to navigation only through the view model.
     */
    private val adapter: SongBookAdapter by lazy {
        SongBookAdapter(
            SongBookAdapter.SongbookListener { viewModel.onSongbookClicked(it) }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarMenuManager()
        binding.apply {
            binding.viewModel = viewModel
            // Lets binding expressions in the layout observe LiveData for as long as the
            // fragment's view exists.
            lifecycleOwner = viewLifecycleOwner
        }
        initRecyclerView()
        listenToEventFlow()
        navigationObservers()
    }

    private fun navigationObservers() {
        viewModel.navigateToSongs.observe(viewLifecycleOwner) { songbookWithLanguage ->
            songbookWithLanguage?.let {
                // The argument passed to the song list is the songbook carried by the emitted
                // value.
                this@SongBookFragment.findNavController().navigate(
                    SongBookFragmentDirections.actionSongBookFragmentToSongListFragment(it.songbook)
                )
                // Called only after navigating. The null checks mean an emission with no target is
                // ignored.
                viewModel.doneNavigation()
            }
        }
        viewModel.navigateToSongBookManager.observe(viewLifecycleOwner) {
            it?.let {
                this@SongBookFragment.findNavController().navigate(
                    SongBookFragmentDirections.actionSongBookFragmentToSongBookManagerFragment()
                )
                viewModel.doneNavigation()
            }
        }
    }

    private fun initRecyclerView() {
        val dividerItemDecoration = DividerItemDecoration(
            context,
            RecyclerView.VERTICAL
        )
        // The non-null assertion throws if the divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.recyclerview_divider)!!
        )
        binding.sonbookRecylerview.addItemDecoration(dividerItemDecoration)
        binding.sonbookRecylerview.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )
        binding.sonbookRecylerview.adapter = adapter


    }

    private fun listenToEventFlow() {
        // Both collectors below run only while the view is resumed and are suspended otherwise.
        // Each flow gets its own coroutine so that neither blocks the other.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            launch {
                viewModel.getBooksFromDb.collectLatest {
                    // Every list is submitted to the adapter. Only a non-empty list also reports
                    // status true to the view model.
                    if (it.isNotEmpty()) {
                        adapter.submitList(it)
                        viewModel.updateStatus(true)
                    } else {
                        adapter.submitList(it)
                    }

                }
            }
            launch {
                viewModel.status.collectLatest {
                    // Only ERROR shows a toast. Every other status is ignored here.
                    if (it == ApiStatus.ERROR) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.internet_error),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }

        }

    }

    private fun toolbarMenuManager() {
        // Tying the provider to viewLifecycleOwner at RESUMED means the menu appears only while
        // the view is resumed and is removed when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.songbook_page_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning true marks the item as handled. Returning false lets other menu
                // providers handle it.
                return when (menuItem.itemId) {
                    R.id.addNewSongBook -> {
                        viewModel.navigateToSongBookManager()
                        true
                    }
                    R.id.sync -> {
                        viewModel.syncData()
                        true
                    }
                    else -> false
                }
            }
        },
            viewLifecycleOwner,
            Lifecycle.State.RESUMED,
        )
    }
}
