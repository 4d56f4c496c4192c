/*
 * A Jetpack Compose admin client that signs an owner in against a JSON HTTP API, then shows four
 * tabs: stats, user search with ban, unban and delete, support conversations, and a broadcast
 * composer. Every request goes through adminCall, a blocking OkHttp call that each caller wraps in
 * withContext(Dispatchers.IO), and any failure ends up as the exception's message in that screen's
 * own err state. AdminApp holds the session token and the selected tab. A null token shows
 * LoginScreen, whose callback stores the session, and "Log out" sets the token back to null. Each
 * screen receives the non-null token and keeps its own remembered state, which is dropped when its
 * tab leaves composition, so returning to a tab reloads it.
 */
package com.tormenix.ieraadmin

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Only reads the launch extras and hands them to AdminApp; the activity keeps no state of its own.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Optional launch extras: a session token (used only if longer than 10 chars)
        // and a screen to open.
        val shotToken = intent.getStringExtra("shot_token") ?: ""
        val shotScreen = intent.getStringExtra("shot_screen") ?: ""
        // A missing token extra defaults to "", and any token of 10 characters or fewer becomes
        // null, so the app opens on LoginScreen. The empty screen default becomes "overview" in
        // AdminApp, and any unknown screen name is routed to BroadcastScreen by the else branch
        // there.
        setContent { AdminApp(if (shotToken.length > 10) shotToken else null, shotScreen) }
    }
}

/**
 * Paths are appended directly to this base, so each one starts with "/". The system property
 * ieraadmin.api points it at another server, such as the stand-in in stubs/.
 */
val API: String = System.getProperty("ieraadmin.api") ?: "https://admin-api.example"
/**
 * Colors are ARGB. The leading byte of CardBg and CardBorder is a low alpha, so cards are a faint
 * translucent white over Bg.
 */
val Bg = Color(0xFF0B0B14)
val CardBg = Color(0x0AFFFFFF)
val CardBorder = Color(0x17FFFFFF)
val Accent = Color(0xFF5B5BD6) // blue-violet
val Txt = Color(0xFFEDEDF5)
val Muted = Color(0xFF8A8AA0)
val Red = Color(0xFFFF7B8A)
val Green = Color(0xFF4CE08C)

/**
 * One client with default settings is shared by every adminCall, so connections are reused across
 * requests.
 */
val http = OkHttpClient()

/** Calls an owner endpoint of the API with Bearer session auth; throws ApiErr on 401 or any other failure. */
fun adminCall(tok: String, path: String, body: JSONObject? = null): JSONObject {
    // With no body the request stays a GET. LoginScreen passes an empty tok, so its requests carry
    // "Bearer " with nothing after it.
    val b = Request.Builder().url(API + path).header("authorization", "Bearer " + tok)
    if (body != null) b.post(body.toString().toRequestBody("application/json".toMediaType()))
    // execute() blocks the calling thread, which is why callers switch to Dispatchers.IO. Network
    // failures throw IOException out of this function unchanged.
    val r = http.newCall(b.build()).execute()
    // The body is parsed before the status is checked. A missing body, or a failed response's body
    // that is not JSON (e.g. a gateway's error page), becomes "{}" so ApiErr below still applies;
    // a successful response that is not JSON throws a JSON parsing exception, so callers catch
    // Exception.
    val txt = r.body?.string() ?: "{}"
    val j = try { JSONObject(txt) } catch (e: JSONException) { if (r.isSuccessful) throw e; JSONObject() }
    // 401 is checked first, so it gets this fixed text whatever the server says. For other
    // failures, a 403 with {"message":"Forbidden"} gives ApiErr("Forbidden"), while a 500 with an
    // HTML body parses to an empty object and gives "Error 500".
    if (r.code == 401) throw ApiErr("Session expired. Log in again.")
    if (!r.isSuccessful) throw ApiErr(j.optString("message", "Error ${r.code}"))
    // Callers read this object with opt* methods, which default on missing fields, or with get*
    // methods, which throw JSONException that their catch blocks report.
    return j
}

/**
 * The value is treated as epoch milliseconds in the device time zone, with English month names,
 * e.g. "3 Feb, 14:05". A zero or negative value, which optLong returns for a missing field, shows
 * "-".
 */
fun fmtTs(ts: Long) =
    if (ts <= 0) "-" else SimpleDateFormat("d MMM, HH:mm", Locale.US).format(Date(ts))

@Composable
fun AdminApp(initialToken: String?, presetScreen: String) {
    // Both values use remember, not rememberSaveable. They survive recomposition, but activity
    // recreation resets them to the launch extras.
    var token by remember { mutableStateOf(initialToken) }
    var screen by remember { mutableStateOf(if (presetScreen.isNotEmpty()) presetScreen else "overview") }
    MaterialTheme(colorScheme = darkColorScheme(primary = Accent, background = Bg, surface = Bg)) {
        Surface(Modifier.fillMaxSize(), color = Bg) {
            // The login callback assigns token, and the recomposition replaces LoginScreen with
            // the tab view.
            if (token == null) LoginScreen { token = it }
            else Column(Modifier.fillMaxSize()) {
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 10.dp).horizontalScroll(rememberScrollState()),
                ) {
                    // Each key must match both the screen value and a branch of the when below.
                    // Otherwise no tab is highlighted and BroadcastScreen is shown.
                    listOf("overview" to "Overview", "users" to "Users", "support" to "Support", "broadcast" to "Broadcast")
                        .forEach { (key, label) ->
                            val active = screen == key
                            Box(
                                Modifier.padding(horizontal = 5.dp).clip(RoundedCornerShape(20.dp))
                                    .background(if (active) Accent else Color.Transparent)
                                    .clickable { screen = key }.padding(horizontal = 14.dp, vertical = 8.dp),
                            ) { Text(label, color = if (active) Color.Black else Muted, fontWeight = FontWeight.SemiBold) }
                        }
                    Spacer(Modifier.weight(1f))
                    // Logging out only clears the local token; no request is sent. screen keeps
                    // its value, so the next login returns to the same tab.
                    Text("Log out", color = Muted, modifier = Modifier.clickable { token = null }.padding(8.dp))
                }
                Box(Modifier.fillMaxSize().padding(horizontal = 14.dp)) {
                    // token!! cannot fail here because this is the non-null branch. A delegated
                    // var cannot be smart-cast, so the assertion is needed.
                    when (screen) {
                        "overview" -> OverviewScreen(token!!)
                        "users" -> UsersScreen(token!!)
                        "support" -> SupportScreen(token!!)
                        else -> BroadcastScreen(token!!)
                    }
                }
            }
        }
    }
}

@Composable
fun LoginScreen(onLogin: (String) -> Unit) {
    var userId by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    // Setup mode adds the code field and changes the labels. The same password is then used for
    // both setup and the login that follows.
    var setupMode by remember { mutableStateOf(false) }
    var err by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    Column(Modifier.fillMaxSize().padding(28.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text("iEra Admin", color = Txt, fontSize = 26.sp, fontWeight = FontWeight.Bold)
        Text("Owner access only", color = Muted, fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp, bottom = 26.dp))
        val fc = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Txt, unfocusedTextColor = Txt, focusedBorderColor = Accent, unfocusedBorderColor = CardBorder,
        )
        OutlinedTextField(
            userId, { userId = it }, modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
            placeholder = { Text("User ID", color = Muted) },
            colors = fc, singleLine = true,
        )
        if (setupMode) {
            OutlinedTextField(
                code, { code = it.filter { ch -> ch.isDigit() }.take(6) },
                modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
                placeholder = { Text("Setup code", color = Muted) },
                colors = fc, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), singleLine = true,
            )
        }
        OutlinedTextField(
            password, { password = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(if (setupMode) "Choose your password (8+ chars)" else "Admin password", color = Muted) },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            colors = fc, singleLine = true,
        )
        Text(err, color = Red, fontSize = 13.sp, modifier = Modifier.padding(vertical = 10.dp))
        Button(
            onClick = {
                if (busy) return@Button
                busy = true; err = ""
                scope.launch {
                    try {
                        // Both branches run on the IO dispatcher and produce the session string as
                        // tok.
                        val tok = withContext(Dispatchers.IO) {
                            if (setupMode) {
                                // The setup response is ignored; only its failure matters, because
                                // an ApiErr stops the block before the login runs. The user ID is
                                // not part of this request.
                                adminCall("", "/owner/auth/setup", JSONObject().put("code", code).put("password", password))
                                // signed in right after setting the password
                                val j = adminCall("", "/admin-api/login", JSONObject().put("userId", userId).put("password", password))
                                // optString gives "" for a missing session field, and ifEmpty
                                // turns that into an error, so onLogin never receives an empty
                                // token.
                                j.optString("session").ifEmpty { throw ApiErr("No session") }
                            } else {
                                // Plain login: the same request and session check as the second
                                // step of setup.
                                val j = adminCall("", "/admin-api/login", JSONObject().put("userId", userId).put("password", password))
                                j.optString("session").ifEmpty { throw ApiErr("No session") }
                            }
                        }
                        // Runs back on the main thread after withContext returns. Setting the
                        // token in AdminApp removes this screen from composition.
                        onLogin(tok)
                    } catch (e: Exception) { err = e.message ?: "Error" }
                    finally { busy = false }
                }
            },
            modifier = Modifier.fillMaxWidth().height(50.dp), shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Accent),
        ) { Text(if (busy) "Please wait…" else if (setupMode) "Set password" else "Log in") }
        Text(
            if (setupMode) "Back to log in" else "First time? Set up your password",
            color = Accent, fontSize = 13.sp, modifier = Modifier.padding(top = 16.dp).clickable {
                // Toggling clears only the error; the typed fields keep their values.
                setupMode = !setupMode; err = ""
            },
        )
    }
}

/**
 * The modifier order matters: clip before background keeps the fill inside the rounded corners,
 * and padding comes last so the content sits inset from the border.
 */
@Composable
fun CardBox(content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(CardBg)
            .border(1.dp, CardBorder, RoundedCornerShape(16.dp)).padding(16.dp),
        content = content,
    )
}

@Composable
fun OverviewScreen(token: String) {
    var stats by remember { mutableStateOf<JSONObject?>(null) }
    var err by remember { mutableStateOf("") }
    // Runs once each time the tab enters composition, with no retry; switching tabs cancels it.
    LaunchedEffect(Unit) {
        try {
            stats = withContext(Dispatchers.IO) { adminCall(token, "/owner/stats") }
        } catch (e: Exception) { err = e.message ?: "Error" }
    }
    val s = stats
    LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        if (err.isNotEmpty()) item { Text(err, color = Red, fontSize = 13.sp) }
        // Three states are shown: an error, loading while nothing has arrived, and the cards once
        // stats is set.
        if (s == null && err.isEmpty()) item { Text("Loading…", color = Muted) }
        if (s != null) {
            // chunked(2) turns the nine pairs into rows of 2, 2, 2, 2 and 1. In the last row the
            // single weight(1f) card takes the full width.
            val rows = listOf(
                "users_total" to "Users", "users_today" to "New today", "users_week" to "New this week",
                "messages_total" to "Messages", "messages_today" to "Messages today", "convs_total" to "Conversations",
                "active_15m" to "Active now (15m)", "downloads" to "Store downloads", "banned" to "Banned",
            ).chunked(2)
            items(rows) { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    row.forEach { (key, label) ->
                        Box(Modifier.weight(1f)) {
                            CardBox {
                                // optLong returns 0 for a missing or non-numeric field, so an
                                // absent stat shows 0 rather than an error.
                                Text(s.optLong(key).toString(), color = Txt, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                                Text(label, color = Muted, fontSize = 12.sp)
                            }
                        }
                    }
                }
            }
            item { Spacer(Modifier.height(16.dp)) }
        }
    }
}

@Composable
fun UsersScreen(token: String) {
    var q by remember { mutableStateOf("") }
    var users by remember { mutableStateOf(emptyList<JSONObject>()) }
    var err by remember { mutableStateOf("") }
    var confirmDel by remember { mutableStateOf<JSONObject?>(null) }
    var confirmBan by remember { mutableStateOf<JSONObject?>(null) }
    val scope = rememberCoroutineScope()

    // load re-fetches the list for the current q in the composition scope. The effect keyed on q
    // restarts on every edit and cancels the pending delay, so a search runs only after 300 ms
    // without typing, and once on first display with an empty q.
    fun load() {
        scope.launch {
            try {
                // The query is form-encoded, so "a b&c" is sent as "a+b%26c" and cannot break the
                // URL.
                val d = withContext(Dispatchers.IO) { adminCall(token, "/owner/users?q=" + URLEncoder.encode(q, "UTF-8")) }
                // getJSONArray throws if "users" is missing. The catch then keeps the previous
                // list and shows the error.
                val a = d.getJSONArray("users")
                users = (0 until a.length()).map { a.getJSONObject(it) }
            } catch (e: Exception) { err = e.message ?: "Error" }
        }
    }

    // waits for typing to settle before searching
    LaunchedEffect(q) { delay(300); load() }

    // The captured user u keeps the dialog's name and ID fixed while the request runs.
    if (confirmDel != null) {
        val u = confirmDel!!
        AlertDialog(
            onDismissRequest = { confirmDel = null },
            confirmButton = {
                TextButton({
                    // Clearing confirmDel first closes the dialog at once; the request still uses
                    // the captured u.
                    confirmDel = null
                    scope.launch {
                        try {
                            // Sends {"id": ...} and ignores the reply. load() then refetches with
                            // the current query to show the result.
                            withContext(Dispatchers.IO) { adminCall(token, "/owner/users/delete", JSONObject().put("id", u.optString("id"))) }
                            load()
                        } catch (e: Exception) { err = e.message ?: "Error" }
                    }
                }) { Text("Delete", color = Red) }
            },
            dismissButton = { TextButton({ confirmDel = null }) { Text("Cancel") } },
            title = { Text("Delete " + u.optString("display_name") + "?") },
            text = { Text("This removes the account and its data.") },
        )
    }
    // Same flow as delete, through the ban endpoint.
    if (confirmBan != null) {
        val u = confirmBan!!
        AlertDialog(
            onDismissRequest = { confirmBan = null },
            confirmButton = {
                TextButton({
                    confirmBan = null
                    scope.launch {
                        try {
                            withContext(Dispatchers.IO) { adminCall(token, "/owner/users/ban", JSONObject().put("id", u.optString("id"))) }
                            load()
                        } catch (e: Exception) { err = e.message ?: "Error" }
                    }
                }) { Text("Ban", color = Red) }
            },
            dismissButton = { TextButton({ confirmBan = null }) { Text("Cancel") } },
            title = { Text("Ban " + u.optString("display_name") + "?") },
            text = { Text("They will no longer be able to use the app.") },
        )
    }
    Column {
        OutlinedTextField(
            q, { q = it }, modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
            placeholder = { Text("Search users", color = Muted) },
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Txt, unfocusedTextColor = Txt, focusedBorderColor = Accent, unfocusedBorderColor = CardBorder,
            ),
            singleLine = true,
        )
        if (err.isNotEmpty()) Text(err, color = Red, fontSize = 13.sp)
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(users) { u ->
                CardBox {
                    Text(u.optString("display_name"), color = Txt, fontWeight = FontWeight.SemiBold)
                    Text(u.optString("id"), color = Muted, fontSize = 12.sp)
                    Row(Modifier.padding(top = 8.dp)) {
                        // The banned flag picks the action. Unban is sent at once without a
                        // dialog, while Ban goes through confirmBan.
                        if (u.optBoolean("banned")) {
                            Text("Unban", color = Green, modifier = Modifier.clickable {
                                scope.launch {
                                    try {
                                        withContext(Dispatchers.IO) { adminCall(token, "/owner/users/unban", JSONObject().put("id", u.optString("id"))) }
                                        load()
                                    } catch (e: Exception) { err = e.message ?: "Error" }
                                }
                            }.padding(end = 16.dp))
                        } else {
                            Text("Ban", color = Muted, modifier = Modifier.clickable { confirmBan = u }.padding(end = 16.dp))
                        }
                        Text("Delete", color = Red, modifier = Modifier.clickable { confirmDel = u })
                    }
                }
            }
            // The list is also empty before the first search returns and after a failed load, so
            // this text shows then too.
            if (users.isEmpty()) item { Text("No users", color = Muted) }
        }
    }
}

@Composable
fun SupportScreen(token: String) {
    var inApp by remember { mutableStateOf(emptyList<JSONObject>()) }
    var tg by remember { mutableStateOf(emptyList<JSONObject>()) }
    var openConv by remember { mutableStateOf<JSONObject?>(null) }
    var convMsgs by remember { mutableStateOf(emptyList<JSONObject>()) }
    var err by remember { mutableStateOf("") }

    // Loads both lists once per entry to the tab. If "telegram" is missing, inApp is already set
    // and the exception still reports an error.
    LaunchedEffect(Unit) {
        try {
            val d = withContext(Dispatchers.IO) { adminCall(token, "/owner/support") }
            val a = d.getJSONArray("in_app")
            inApp = (0 until a.length()).map { a.getJSONObject(it) }
            val t = d.getJSONArray("telegram")
            tg = (0 until t.length()).map { t.getJSONObject(it) }
        } catch (e: Exception) { err = e.message ?: "Error" }
    }
    // Keyed on openConv, so selecting a conversation fetches its messages. Going back sets
    // openConv to null, which returns early without a request.
    LaunchedEffect(openConv) {
        val c = openConv ?: return@LaunchedEffect
        try {
            val d = withContext(Dispatchers.IO) {
                adminCall(token, "/owner/support/conv?id=" + URLEncoder.encode(c.optString("id"), "UTF-8"))
            }
            val a = d.getJSONArray("messages")
            convMsgs = (0 until a.length()).map { a.getJSONObject(it) }
        } catch (e: Exception) { err = e.message ?: "Error" }
    }

    if (err.isNotEmpty()) Text(err, color = Red, fontSize = 13.sp)
    val conv = openConv
    // A selected conversation replaces the list with its message view, and "Back" clears it.
    if (conv != null) {
        Column {
            Text(
                "\u2190 Back", color = Accent, fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
                modifier = Modifier.clickable { openConv = null }.padding(bottom = 10.dp),
            )
            Text(conv.optString("display_name"), color = Txt, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(bottom = 8.dp))
            LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                items(convMsgs) { m ->
                    CardBox {
                        Text(m.optString("text"), color = Txt, fontSize = 14.sp)
                        Text(fmtTs(m.optLong("ts")), color = Muted, fontSize = 11.sp)
                    }
                }
            }
        }
    } else {
        LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item { Text("In-app support", color = Txt, fontSize = 16.sp, fontWeight = FontWeight.Bold) }
            // Only in-app rows are clickable and open a conversation. Telegram rows below only
            // show their name and text field.
            items(inApp) { c ->
                Box(Modifier.clickable { openConv = c }) {
                    CardBox {
                        Text(c.optString("display_name"), color = Txt, fontWeight = FontWeight.SemiBold)
                        Text(fmtTs(c.optLong("ts")), color = Muted, fontSize = 12.sp)
                    }
                }
            }
            if (inApp.isEmpty()) item { Text("No in-app conversations", color = Muted) }
            item { Text("Telegram", color = Txt, fontSize = 16.sp, fontWeight = FontWeight.Bold) }
            items(tg) { c ->
                CardBox {
                    Text(c.optString("display_name"), color = Txt, fontWeight = FontWeight.SemiBold)
                    Text(c.optString("text"), color = Muted, fontSize = 12.sp)
                }
            }
            if (tg.isEmpty()) item { Text("No Telegram chats", color = Muted) }
        }
    }
}

@Composable
fun BroadcastScreen(token: String) {
    var text by remember { mutableStateOf("") }
    var err by remember { mutableStateOf("") }
    var ok by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var confirm by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    if (confirm) {
        AlertDialog(
            onDismissRequest = { confirm = false },
            confirmButton = {
                TextButton({
                    // The dialog closes and old messages clear before the request starts, so busy
                    // also blocks the Send button meanwhile.
                    confirm = false
                    busy = true; err = ""; ok = ""
                    scope.launch {
                        try {
                            // Sends {"text": ...}. A reply without "sent" reports 0 users, because
                            // optInt defaults to 0.
                            val d = withContext(Dispatchers.IO) { adminCall(token, "/owner/broadcast", JSONObject().put("text", text)) }
                            ok = "Sent to " + d.optInt("sent") + " users"
                        } catch (e: Exception) { err = e.message ?: "Error" }
                        finally { busy = false }
                    }
                }) { Text("Send") }
            },
            dismissButton = { TextButton({ confirm = false }) { Text("Cancel") } },
            title = { Text("Send to all users?") },
            text = { Text("Every user gets this message in their support chat.") },
        )
    }
    Column(Modifier.verticalScroll(rememberScrollState())) {
        CardBox {
            Text("Broadcast to all users", color = Txt, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Text(
                "The message arrives inside each user's iEra Support chat in the app. Users who never opened a support chat get the conversation created for them.",
                color = Muted, fontSize = 12.5.sp, modifier = Modifier.padding(vertical = 10.dp),
            )
            OutlinedTextField(
                text, { if (it.length <= 1000) text = it },
                modifier = Modifier.fillMaxWidth().height(130.dp),
                placeholder = { Text("Message", color = Muted) },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Txt, unfocusedTextColor = Txt, focusedBorderColor = Accent, unfocusedBorderColor = CardBorder,
                ),
            )
            Text("${text.length}/1000", color = Muted, fontSize = 12.sp, modifier = Modifier.padding(vertical = 8.dp))
            Button(
                onClick = { if (!text.isBlank() && !busy) confirm = true },
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Accent),
            ) { Text(if (busy) "Sending…" else "Send to everyone") }
            if (err.isNotEmpty()) Text(err, color = Red, fontSize = 13.sp, modifier = Modifier.padding(top = 8.dp))
            if (ok.isNotEmpty()) Text(ok, color = Green, fontSize = 13.sp, modifier = Modifier.padding(top = 8.dp))
        }
    }
}
