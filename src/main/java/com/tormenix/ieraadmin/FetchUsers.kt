/*
 * Fetches the users that match the search text from the admin API off the main thread, and stores
 * either the list or the error message in the shared state.
 */
package com.tormenix.ieraadmin

import androidx.compose.runtime.MutableState
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Reads q when called and URL-encodes it, so spaces or ampersands stay inside the q parameter.
 */
suspend fun fetchUsers(token: String, q: MutableState<String>) =
    adminCall(token, "/api/admin/users?q=" + URLEncoder.encode(q.value, "UTF-8"))

/** Fetches the users matching q in scope and puts them into users; a failure goes into err. */
fun loadUsers(
    scope: CoroutineScope, token: String, q: MutableState<String>,
    users: MutableState<List<JSONObject>>, err: MutableState<String>
) {
    scope.launch {
        try {
            // A response without a users array throws here, so users keeps its old list and err
            // gets the message.
            val a = withContext(Dispatchers.IO) { fetchUsers(token, q) }.getJSONArray("users")
            users.value = (0 until a.length()).map { a.getJSONObject(it) }
        } catch (e: Exception) { err.value = e.message ?: "Error" }
    }
}
