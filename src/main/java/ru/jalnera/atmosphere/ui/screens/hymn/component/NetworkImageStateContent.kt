/*
 * Supplies the content lambda for a Coil SubcomposeAsyncImage and picks what to draw from the
 * painter's current load state. It shows a spinner while loading, an error panel on failure and
 * the loaded image in every other state. The lambda runs in SubcomposeAsyncImageScope, which gives
 * it both painter and SubcomposeAsyncImageContent, and it holds no state of its own.
 */
package ru.jalnera.atmosphere.ui.screens.hymn.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

/**
 * Any state other than Loading and Error, such as Success or Empty, falls through to
 * SubcomposeAsyncImageContent, which draws the painter's image itself.
 */
internal val networkImageStateContent: @Composable() (SubcomposeAsyncImageScope.() -> Unit) = {
    when (painter.state) {
        is AsyncImagePainter.State.Loading -> {
            // Affiche un indicateur de progression circulaire
            Box(
                modifier = Modifier.fillMaxWidth().height(200.dp),
                contentAlignment = Alignment.Center
            ) {
                // The loading and error placeholders both take the full width and a fixed 200dp
                // height, so the space they hold is the same whichever of the two is shown.
                CircularProgressIndicator()
            }
        }
        is AsyncImagePainter.State.Error -> {
            // Affiche un message d'erreur
            Surface(
                modifier = Modifier.fillMaxWidth().height(200.dp),
                color = MaterialTheme.colorScheme.errorContainer
            ) {
                Box(
                    modifier = Modifier.align(Alignment.Center),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The message uses onErrorContainer so it contrasts with the errorContainer
                    // color of the surface behind it.
                    Text(
                        text = "Erreur de chargement",
                        color = MaterialTheme.colorScheme.onErrorContainer
                    )
                }
            }
        }
        else -> {
            // Rend l'image normale pour tous les autres états
            SubcomposeAsyncImageContent()
        }
    }
}
