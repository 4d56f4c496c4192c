/*
 * Sends the unban request on the IO dispatcher, then refreshes the list through loadUsers with the
 * same query and state holders.
 */
package com.tormenix.ieraadmin

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class UsersScreenBanTask(
    private val token: String,
    private val user: JSONObject,
    private val scope: CoroutineScope,
    private val q: MutableState<String>,
    private val users: MutableState<List<JSONObject>>,
    private val err: MutableState<String>
) {
    suspend fun run() {
        try {
            withContext(Dispatchers.IO) { UsersScreenBanCall(token, user).call() }
            // Runs only if the request returned without throwing. A failure skips the reload and
            // puts the exception's message, or "Error" if it has none, into err.
            loadUsers(scope, token, q, users, err)
        } catch (e: Exception) { err.value = e.message ?: "Error" }
    }
}
