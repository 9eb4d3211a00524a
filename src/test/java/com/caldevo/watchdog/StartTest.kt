/*
 * Starts the app as on first launch, after resetApp, and checks that the privacy dialog's title is
 * displayed. It then prints every text in the semantics tree and draws the activity's decor view
 * into a PNG file, so the first screen can be inspected outside the test.
 */
package com.caldevo.watchdog

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Starts the app as a first start and prints what the screen shows; the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun firstStartShowsThePrivacyDialog() {
        resetApp()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("用户协议与隐私政策提示").assertIsDisplayed()
            // The unmerged tree lists each text node separately. Text holds a list per node, so
            // flatMap joins them.
            val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), true)
                .fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.Text] }
            println("Screen text:\n" + texts.joinToString("\n"))
            // The relative path resolves against the test run's working directory.
            val png = File("target/start-screen.png")
            scenario.onActivity { activity ->
                val screen = activity.window.decorView
                // The size comes from the laid-out decor view. A width or height of 0 would make
                // createBitmap throw.
                val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
                screen.draw(Canvas(bitmap))
                // PNG is lossless, so the quality value of 100 has no effect.
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("Screen image: ${png.absolutePath}")
        }
    }
}
