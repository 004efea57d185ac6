/*
 * Shows the song books from the view model's database flow in a list and turns a tap into either
 * navigation or a download prompt. A tapped book goes to the view model, which sends it back
 * through navigateToSongs. Downloaded books open the song list, and other books raise a confirm
 * dialog whose accept starts the download. Each new list also tells the view model whether it is
 * empty. A toolbar item triggers a sync while the view is resumed.
 */
package ru.jalnera.atmosphere.ui.fragments.songbook.managment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.data.model.SongBook
import ru.jalnera.atmosphere.databinding.FragmentSongBookManagerBinding
import ru.jalnera.atmosphere.ui.fragments.songbook.adapter.LanguageManagerAdapter
import ru.jalnera.atmosphere.utils.viewBinding

class SongBookManagerFragment : Fragment(R.layout.fragment_song_book_manager) {
    private val viewModel by viewModel<SongBookManagerViewModel>()
    private val binding by viewBinding(FragmentSongBookManagerBinding::bind)

    /**
     * Lazy, so the fragment builds one adapter and reuses it when its view is recreated.
     */
    private val adapter by lazy { LanguageManagerAdapter(::onBookItemClicked) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarMenuManager()
        binding.viewModel = viewModel
        // Binding to the view lifecycle lets the layout's LiveData expressions update only while
        // the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        initRecyclerView()
        listenToEventFlow()
        navigationObservers()
    }

    /**
     * Clicks go through the view model rather than navigating here, so the observer below decides
     * between opening and downloading.
     */
    private fun onBookItemClicked(songBook: SongBook) {
        viewModel.onSongbookClicked(songBook)
    }

    private fun navigationObservers() {
        viewModel.navigateToSongs.observe(viewLifecycleOwner) {
            // Null values are ignored, so nothing happens until a book is posted.
            it?.let { songBook ->
                if (songBook.isDownLoaded) {
                    val action =
                        SongBookManagerFragmentDirections.actionSongBookManagerFragmentToSongListFragment(
                            songBook
                        )
                    findNavController().navigate(action)
                    // Resetting after navigating stops a return to this screen from replaying the
                    // same book.
                    viewModel.doneNavigation()
                } else {
                    showDialog(songBook)
                }
            }
        }
    }

    /**
     * Accept hands the book to downloadSongs, while cancel only closes the dialog.
     */
    private fun showDialog(songBook: SongBook) {
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setMessage(resources.getString(R.string.dialog_message, songBook.name))
            .setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .setPositiveButton(resources.getString(R.string.accept)) { _, _ ->
                viewModel.downloadSongs(songBook)
            }
            .create()
        dialog.show()
        // Dialog buttons exist only once the dialog has been shown, so their caps style is set
        // after show().
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
        dialog.show()
    }

    private fun initRecyclerView() {
        binding.sonbookRecylerview.setHasFixedSize(true)
        binding.sonbookRecylerview.layoutManager = LinearLayoutManager(requireContext())
        binding.sonbookRecylerview.adapter = adapter
    }

    private fun listenToEventFlow() {
        // Collection pauses whenever the view is not resumed, and collectLatest drops an
        // unfinished handler when a newer list arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.getSongBooksFromDb.collectLatest { items ->
                adapter.setItem(items)
                // An empty list, such as before any sync, reports false.
                viewModel.updateStatus(items.isNotEmpty())
            }
        }
    }

    private fun toolbarMenuManager() {
        // Tied to the view lifecycle at RESUMED, so the menu is added on resume and removed on
        // pause, with no duplicates after view recreation.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.songbook_manager_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning false leaves other items to other menu handlers.
                return when (menuItem.itemId) {
                    R.id.sync -> {
                        viewModel.syncData()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}
