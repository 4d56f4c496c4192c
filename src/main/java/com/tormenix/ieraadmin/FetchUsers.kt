package com.tormenix.ieraadmin

import androidx.compose.runtime.MutableState
import java.net.URLEncoder

/**
 * The query is URL-encoded, so spaces or '&' cannot split the query string.
 */
suspend fun fetchUsers(token: String, q: MutableState<String>) =
    adminCall(token, "/api/admin/users?q=" + URLEncoder.encode(q.value, "UTF-8"))
