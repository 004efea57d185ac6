package ru.jalnera.atmosphere.utils

import android.view.View
import android.widget.ImageView
import coil.load
import ru.jalnera.atmosphere.data.model.ApiStatus

// Binding adapters of the fragment layouts, called by the data bindings.

/** The loading panel shows while a server request runs. */
fun bindStatus(view: View, status: ApiStatus?) {
    // A null status counts as not loading. GONE also frees the panel's layout space.
    view.visibility = if (status == ApiStatus.LOADING) View.VISIBLE else View.GONE
}

/** The sync prompt shows while there are no songbooks to list. */
fun bindSyncWithServer(view: View, hasSongbooks: Boolean) {
    // GONE when songbooks exist, so the list takes the space.
    view.visibility = if (hasSongbooks) View.GONE else View.VISIBLE
}

/** Loads the chord image of a song page from its address. */
fun bindImage(view: ImageView, url: String?) {
    // Coil loads the image asynchronously into the view.
    view.load(url)
}
