package com.tormenix.ieraadmin

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import com.tormenix.ieraadmin.stubs.AdminApiStub

/** The stand-in in stubs/, started once per JVM; API points at it before MainActivity.kt is read. */
val stub = AdminApiStub().also { System.setProperty("ieraadmin.api", it.start()) }

fun ComposeTestRule.shows(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

/** Lets the test clock and the network run until the condition holds. */
fun ComposeTestRule.waitFor(condition: () -> Boolean) = waitUntil(5_000) { mainClock.advanceTimeBy(100); condition() }
fun ComposeTestRule.waitFor(text: String) = waitFor { shows(text) }

/** Lets the test clock and the network run for a while, for what shows no sign when done. */
fun ComposeTestRule.settle(steps: Int = 5) = repeat(steps) { mainClock.advanceTimeBy(100); waitForIdle(); Thread.sleep(50) }
