/*
 * Posts JSON to the admin login or setup endpoint and hands the returned token to onLogin. Any
 * failure ends up in err, and busy is cleared either way.
 */
package com.tormenix.ieraadmin

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

suspend fun loginSubmit(
    onLogin: (String) -> Unit,
    name: MutableState<String>,
    setupMode: MutableState<Boolean>,
    code: MutableState<String>,
    pw: MutableState<String>,
    err: MutableState<String>,
    busy: MutableState<Boolean>
) {
    try {
        val j = withContext(Dispatchers.IO) {
            // The name is trimmed and lowercased, so " Admin " is sent as "admin".
            val body = JSONObject().put("name", name.value.trim().lowercase())
            val url: String
            if (setupMode.value) {
                url = API + "/api/admin/setup"
                // Setup mode sends code and new_password instead of password.
                body.put("code", code.value).put("new_password", pw.value)
            } else {
                url = API + "/api/admin/login"
                body.put("password", pw.value)
            }
            val r = http.newCall(
                Request.Builder().url(url)
                    .post(body.toString().toRequestBody("application/json".toMediaType())).build()
            ).execute()
            // A missing or non-JSON body of a failed request becomes {} so the fallback message
            // applies.
            val txt = r.body?.string() ?: "{}"
            // On success, a body that isn't JSON is rethrown. Only failed responses fall back to
            // an empty object.
            val obj = try { JSONObject(txt) } catch (e: JSONException) { if (r.isSuccessful) throw e; JSONObject() }
            // The server's message field is used if present, else a fallback for the current mode.
            if (!r.isSuccessful) throw ApiErr(obj.optString("message", if (setupMode.value) "Setup failed" else "Wrong password"))
            obj
        }
        // getString throws if token is missing, and the catch below shows that as an error.
        onLogin(j.getString("token"))
    } catch (e: Exception) {
        err.value = e.message ?: "Error"
    }
    busy.value = false
}
