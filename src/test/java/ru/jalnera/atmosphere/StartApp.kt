/*
 * Runs under Robolectric with native graphics, so the decor view draws real pixels into the
 * bitmap. Both system properties are set before the activity is launched, so they are in place
 * when the app starts. Nested use blocks close the activity scenario first and then the stub
 * server when the test ends.
 */
package ru.jalnera.atmosphere

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.jalnera.atmosphere.stub.SongbookServer

/**
 * The README's start command (mvn -B test -Dtest=StartApp): the host's part and no more. It runs
 * the stub songbook server on 127.0.0.1, starts AtmosphereApp and MainActivity under Robolectric,
 * prints the texts on the screen and writes it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    /**
     * An empty compose rule creates no activity itself; it attaches to the one the scenario
     * launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        SongbookServer(aesKey = "start-key-012345").use { server ->
            System.setProperty("atmosphere.baseUrl", server.baseUrl)
            System.setProperty("atmosphere.aesKey", "start-key-012345")
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                compose.waitForIdle()
                val root = compose.onRoot()
                // Walks the semantics tree level by level: each level is the children of the
                // previous one, and the walk stops at the first empty level. The Text values of
                // every node are then printed.
                root.fetchSemanticsNode().let { node -> generateSequence(listOf(node)) { level -> level.flatMap { it.children }.ifEmpty { null } } }
                    .flatten()
                    .flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }
                    .forEach { println("screen: $it") }
                val screen = File("target/start-screen.png")
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    // The bitmap takes the decor view's size after the idle wait, in 32-bit ARGB.
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    // PNG is lossless, so the quality of 100 has no effect. The use block closes
                    // the file stream even if compress fails.
                    screen.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
                println("screen written to ${screen.absolutePath}")
            }
        }
    }
}
