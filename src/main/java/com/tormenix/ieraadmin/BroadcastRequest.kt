package com.tormenix.ieraadmin

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Posts the trimmed broadcast text to the admin API off the main thread.
suspend fun broadcastRequest(token: String, text: MutableState<String>) =
    withContext(Dispatchers.IO) { adminCall(token, "/api/admin/broadcast", JSONObject().put("text", text.value.trim())) }
