package com.tormenix.ieraadmin

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start (README): the stand-in in stubs/, then MainActivity under Robolectric against it,
 * with the launch extras given as -Dshot_token and -Dshot_screen. Prints the texts on the screen
 * and saves it to target/screen.png. Runs only when named: mvn test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class Launch {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun start() {
        stub.load() // starts the stand-in, which API then points at
        println("Stand-in at $API")
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        for (extra in listOf("shot_token", "shot_screen")) System.getProperty(extra)?.let { intent.putExtra(extra, it) }
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            // The test clock moves only when told (the users' search waits 300 ms), and the screens
            // load over the network, which it does not wait for.
            rule.settle(20)
            println("Screen texts:")
            rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { printTexts(it) }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("Saved target/screen.png")
        }
    }

    private fun printTexts(node: SemanticsNode) {
        val texts = node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it) }
            ?: node.config.getOrNull(SemanticsProperties.Text).orEmpty()
        texts.filter { it.isNotEmpty() }.forEach { println("  $it") }
        node.children.forEach { printTexts(it) }
    }
}
