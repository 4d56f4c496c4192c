package com.tormenix.ieraadmin

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** adminCall's failures, and the second form's calls against the stand-in's /api/admin paths. */
@RunWith(RobolectricTestRunner::class)
class CallsTest {
    private val server = stub.apply { load() }

    private fun failure(block: () -> Unit) = try { block(); null } catch (e: ApiErr) { e.message }

    @Test fun adminCallFailures() {
        assertEquals("Session expired. Log in again.", failure { adminCall("no-such-session", "/owner/stats") })
        val token = adminCall("", "/admin-api/login", JSONObject().put("userId", "owner").put("password", "owner-pass-2024")).getString("session")
        assertEquals("No such user", failure { adminCall(token, "/owner/users/ban", JSONObject().put("id", "u9")) })
        // The stand-in answers a request without "banned" with a bare 500.
        assertEquals("Error 500", failure { adminCall(token, "/api/admin/user/ban", JSONObject().put("user_id", "u1001")) })
    }

    @Test fun secondFormCalls() = runBlocking {
        val err = mutableStateOf("")
        val busy = mutableStateOf(true)
        var token = ""
        suspend fun logIn(name: String, setup: Boolean, code: String, pw: String) =
            loginSubmit({ token = it }, mutableStateOf(name), mutableStateOf(setup), mutableStateOf(code), mutableStateOf(pw), err, busy)
        logIn(" Owner ", false, "", "wrong")
        assertEquals("Wrong password" to false, err.value to busy.value)
        logIn("helper", true, "482913", "helper-pass-1")
        assertEquals(6, fetchOverviewStats(token).getInt("users_total"))
        token = ""
        logIn(" Owner ", false, "", "owner-pass-2024")
        assertEquals(6, fetchOverviewStats(token).getInt("users_total"))

        val q = mutableStateOf("jberg")
        val users = mutableStateOf(emptyList<JSONObject>())
        fun banned() = users.value.map { it.getString("id") to it.getInt("banned") }
        coroutineScope { loadUsers(this, token, q, users, err) }
        assertEquals(listOf("u1002" to 0), banned())
        coroutineScope { banUserAndReload(token, users.value[0], this, q, users, err) }
        assertEquals(listOf("u1002" to 1), banned())
        val confirmBan = mutableStateOf<JSONObject?>(null)
        coroutineScope { UsersScreenBanClick(true, this, users.value[0], token, q, users, err, confirmBan)() }
        assertEquals(listOf("u1002" to 0) to null, banned() to confirmBan.value)
        coroutineScope { UsersScreenBanClick(false, this, users.value[0], token, q, users, err, confirmBan)() }
        assertEquals(listOf("u1002" to 0) to "u1002", banned() to confirmBan.value?.getString("id"))
        val confirmDel = mutableStateOf<JSONObject?>(null)
        UsersScreenDeleteClick(users.value[0], confirmDel)()
        assertSame(users.value[0], confirmDel.value)
        coroutineScope { deleteAndReloadUsers(token, users.value[0], this, q, users, err) }
        assertEquals(emptyList<Any>(), banned())
        coroutineScope { loadUsers(this, "no-such-session", mutableStateOf(""), users, err) }
        assertEquals("Session expired. Log in again.", err.value)

        assertEquals(4, broadcastRequest(token, mutableStateOf("  Hello all  ")).getInt("sent"))
        val msgs = adminCall(token, "/owner/support/conv?id=c1").getJSONArray("messages")
        assertEquals("Hello all", msgs.getJSONObject(msgs.length() - 1).getString("text"))
    }
}
