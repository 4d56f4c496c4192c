package com.tormenix.ieraadmin

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The jobs, run from MainActivity against the stand-in the way a user does them. */
@RunWith(RobolectricTestRunner::class)
class JobsTest {
    // Starts the stand-in (once) and resets its data before the rule launches MainActivity.
    private val server = stub.apply { load() }
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun click(text: String) = rule.onNode(hasText(text) and hasClickAction()).performClick()
    private fun clickInDialog(text: String) = rule.onNode(hasText(text) and hasAnyAncestor(isDialog())).performClick()

    private fun logIn(userId: String = "owner", password: String = "owner-pass-2024") {
        rule.onNodeWithText("User ID").performTextInput(userId)
        rule.onNodeWithText("Admin password").performTextInput(password)
        click("Log in")
    }

    @Test fun logInWithAWrongPasswordThenTheRightOneAndLogOut() {
        logIn(password = "nope")
        rule.waitFor("Wrong password")
        rule.onNodeWithText("Owner access only").assertExists()
        rule.onNode(hasText("•", substring = true)).performTextReplacement("owner-pass-2024")
        click("Log in")
        rule.waitFor("Store downloads")
        click("Log out")
        rule.waitFor("Owner access only")
    }

    @Test fun firstTimeSetup() {
        rule.onNodeWithText("User ID").performTextInput("helper")
        click("First time? Set up your password")
        rule.onNodeWithText("Setup code").performTextInput("12a34567")
        rule.onNodeWithText("123456").assertExists()
        rule.onNodeWithText("Choose your password (8+ chars)").performTextInput("helper-pass-1")
        click("Set password")
        rule.waitFor("Wrong setup code")
        // Switching modes keeps what was typed and clears the error.
        click("Back to log in")
        rule.onNodeWithText("helper").assertExists()
        assert(!rule.shows("Wrong setup code"))
        click("First time? Set up your password")
        rule.onNodeWithText("123456").performTextReplacement("482913")
        click("Set password")
        rule.waitFor("Store downloads")
    }

    @Test fun tabsAndOverviewFigures() {
        logIn()
        rule.waitFor("Store downloads")
        // Each figure stands right before its label; the day's figures depend on the hour.
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .map { it.config[SemanticsProperties.Text].joinToString() }
        val figures = mapOf("Users" to "6", "New this week" to "3", "Messages" to "5", "Conversations" to "3",
            "Active now (15m)" to "1", "Store downloads" to "1284", "Banned" to "1")
        assertEquals(figures, figures.mapValues { texts[texts.lastIndexOf(it.key) - 1] })
        click("Support"); rule.waitFor("In-app support")
        click("Broadcast"); rule.waitFor("Broadcast to all users")
        click("Users"); rule.waitFor("u1005")
        click("Overview"); rule.waitFor("Active now (15m)")
    }

    @Test fun usersSearchBanUnbanDelete() {
        logIn()
        rule.waitFor("Store downloads")
        click("Users"); rule.waitFor("Amira Haddad")
        rule.onNodeWithText("Search users").performTextInput("JBERG")
        rule.waitFor { !rule.shows("Amira Haddad") }
        assert(rule.shows("Jonas Berg"))
        click("Ban")
        clickInDialog("Cancel")
        rule.settle()
        rule.onNodeWithText("Ban").assertExists()
        click("Ban")
        clickInDialog("Ban")
        rule.waitFor("Unban")
        click("Unban")
        rule.waitFor("Ban")
        click("Delete")
        rule.onNode(hasText("Delete Jonas Berg?")).assertExists()
        clickInDialog("Delete")
        rule.waitFor("No users")
        rule.onNodeWithText("JBERG").performTextReplacement("")
        rule.waitFor("Amira Haddad")
        assert(!rule.shows("Jonas Berg"))
    }

    @Test fun supportConversationsAndBack() {
        logIn()
        rule.waitFor("Store downloads")
        click("Support"); rule.waitFor("Amira Haddad")
        assert(rule.shows("Karim S.") && rule.shows("Is there a desktop version?"))
        click("Amira Haddad")
        rule.waitFor("It works now, thanks!")
        click("\u2190 Back")
        rule.waitFor("Telegram")
    }

    @Test fun broadcast() {
        logIn()
        rule.waitFor("Store downloads")
        click("Broadcast"); rule.waitFor("0/1000")
        rule.onNodeWithText("Message").performTextInput("   ")
        click("Send to everyone")
        assert(!rule.shows("Send to all users?"))
        rule.onNodeWithText("   ").performTextReplacement("a".repeat(1000))
        rule.onNodeWithText("a".repeat(1000)).performTextInput("b")
        rule.onNodeWithText("1000/1000").assertExists()
        rule.onNodeWithText("a".repeat(1000)).performTextReplacement("Maintenance tonight at 2:00")
        click("Send to everyone")
        clickInDialog("Send")
        rule.waitFor("Sent to 5 users")
        // Omar had no support conversation: the broadcast made one.
        click("Support"); rule.waitFor("Omar Farouk")
        click("Omar Farouk")
        rule.waitFor("Maintenance tonight at 2:00")
    }
}
