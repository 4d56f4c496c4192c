/*
 * Bans a user through the admin API and then reloads the user list for the current query, writing
 * any failure message into err.
 */
package com.tormenix.ieraadmin

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun banUserAndReload(
    token: String, user: JSONObject,
    scope: CoroutineScope,
    q: MutableState<String>, users: MutableState<List<JSONObject>>, err: MutableState<String>
) {
    try {
        withContext(Dispatchers.IO) {
            adminCall(token, "/api/admin/user/ban", JSONObject().put("user_id", user.getString("id")).put("banned", true))
        }
        // Reached only if the ban call succeeded; the reload runs in its own coroutine, so this
        // function can return before the list refreshes.
        loadUsers(scope, token, q, users, err)
    } catch (e: Exception) { err.value = e.message ?: "Error" }
}
