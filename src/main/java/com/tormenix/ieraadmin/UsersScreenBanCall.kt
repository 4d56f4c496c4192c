package com.tormenix.ieraadmin

import org.json.JSONObject

// Lifts the ban on the given user.
internal class UsersScreenBanCall(
    private val token: String,
    private val user: JSONObject
) {
    /**
     * Always sends banned=false; throws if the user JSON has no string "id".
     */
    suspend fun call(): JSONObject = adminCall(
        token, "/api/admin/user/ban",
        JSONObject().put("user_id", user.getString("id")).put("banned", false)
    )
}
