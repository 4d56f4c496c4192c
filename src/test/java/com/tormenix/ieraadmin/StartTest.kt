package com.tormenix.ieraadmin

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun opensTheLoginScreen() {
        rule.onNodeWithText("iEra Admin").assertExists()
        rule.onNodeWithText("Owner access only").assertExists()
        rule.onNodeWithText("Log in").assertExists()
    }
}
