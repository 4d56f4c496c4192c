/*
 * Deletes a user through the admin API on the IO dispatcher, then reloads the list. Failures go
 * into err rather than being thrown.
 */
package com.tormenix.ieraadmin

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

suspend fun deleteAndReloadUsers(
   token: String,
   user: JSONObject,
   scope: CoroutineScope,
   query: MutableState<String>,
   users: MutableState<List<JSONObject>>,
   err: MutableState<String>
) {
   // Reload runs only after the delete call returns. A user without an id fails in getString and
   // is caught.
   try { withContext(Dispatchers.IO) { adminCall(token,"/api/admin/user/delete", JSONObject().put("user_id",user.getString("id"))) }; loadUsers(scope,token,query,users,err) }
   catch(e:Exception){err.value = e.message?:"Error"}
}
