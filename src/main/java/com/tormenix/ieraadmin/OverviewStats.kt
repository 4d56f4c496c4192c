package com.tormenix.ieraadmin

import org.json.JSONObject

// Authed fetch of the admin stats.
suspend fun fetchOverviewStats(token: String): JSONObject = adminCall(token, "/api/admin/stats")
