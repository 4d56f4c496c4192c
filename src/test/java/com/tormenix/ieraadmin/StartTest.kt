package com.tormenix.ieraadmin

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MainActivity's start, with and without its launch extras. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = stub.apply { load() }
    @get:Rule val rule = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivity>? = null

    private fun launch(vararg extras: Pair<String, String>) {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        scenario = ActivityScenario.launch(intent)
    }

    @After fun close() { scenario?.close() }

    @Test fun opensTheLoginScreen() {
        launch()
        listOf("iEra Admin", "Owner access only", "Log in").forEach { rule.waitFor(it) }
    }

    @Test fun aSessionTokenOpensTheGivenScreen() {
        launch("shot_token" to "seed-session-owner-7f3a9c", "shot_screen" to "users")
        rule.waitFor("Amira Haddad")
    }

    @Test fun aShortTokenOpensLogin() {
        launch("shot_token" to "0123456789", "shot_screen" to "users")
        rule.waitFor("Owner access only")
    }

    @Test fun aScreenThatNamesNoTabOpensBroadcast() {
        launch("shot_token" to "seed-session-owner-7f3a9c", "shot_screen" to "settings")
        rule.waitFor("Broadcast to all users")
    }

    @Test fun anUnknownSessionIsTold() {
        launch("shot_token" to "an-expired-session-token", "shot_screen" to "overview")
        rule.waitFor("Session expired. Log in again.")
    }
}
