/*
 * Serves as a click callback for one user row. The banned flag is fixed when the object is built
 * and picks the branch: launch the unban job, or record the user for a confirmation dialog.
 */
package com.tormenix.ieraadmin

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Banned users are unbanned right away; banning asks for confirmation first.
internal class UsersScreenBanClick(
    private val banned: Boolean,
    private val scope: CoroutineScope,
    private val user: JSONObject,
    private val token: String,
    private val q: MutableState<String>,
    private val users: MutableState<List<JSONObject>>,
    private val err: MutableState<String>,
    private val confirmBan: MutableState<JSONObject?>
) : () -> Unit {
    override fun invoke() {
        // Launching returns at once, so the click never waits for the network request.
        if (banned) { scope.launch { UsersScreenBanTask(token, user, scope, q, users, err).run() } }
        else confirmBan.value = user
    }
}
