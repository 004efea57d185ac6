/*
 * Holds the home screen's pending navigation as LiveData, which the screen observes to follow the
 * destination set by either button.
 */
package ru.jalnera.atmosphere.ui.fragments.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import ru.jalnera.atmosphere.base.BaseViewModel

/**
 * The home screen's two buttons: each sets the navigation its screen follows.
 */
class HomeViewModel : BaseViewModel() {

    /**
     * Assigned through value, so both navigation methods must be called on the main thread.
     */
    private val _navigation = MutableLiveData<NavDirections?>()
    val navigation: LiveData<NavDirections?> get() = _navigation

    /**
     * Each method stores a generated directions object, replacing any earlier one.
     */
    fun navigationToSongBook() {
        _navigation.value = HomeFragmentDirections.actionHomeFragmentToSongBookFragment()
    }

    fun navigationToFaq() {
        _navigation.value = HomeFragmentDirections.actionHomeFragmentToBugFragment()
    }
}
