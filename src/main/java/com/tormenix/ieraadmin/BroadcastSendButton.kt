/*
 * Sends the drafted text to all users. A click closes the confirmation, marks busy and clears old
 * messages. The request then runs off the main thread, and the sent count or the error is shown.
 */
package com.tormenix.ieraadmin

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun BroadcastSendButton(
    scope: CoroutineScope,
    token: String,
    confirm: MutableState<Boolean>,
    busy: MutableState<Boolean>,
    err: MutableState<String>,
    ok: MutableState<String>,
    text: MutableState<String>
) = TextButton(
    onClick = {
        confirm.value = false
        busy.value = true
        err.value = ""
        ok.value = ""
        scope.launch {
            try {
                // The request blocks, so it runs on the IO dispatcher, and state is updated after
                // it returns to the scope's context.
                val r = withContext(Dispatchers.IO) { broadcastRequest(token, text) }
                ok.value = "Sent to ${r.optInt("sent")} users."
                // The text is cleared only on success, so a failed message stays for a retry.
                text.value = ""
            } catch (e: Exception) {
                err.value = e.message ?: "Error"
            }
            // This runs after both success and failure, which restores the label.
            busy.value = false
        }
    },
    content = { BroadcastButtonLabel(busy) }
)
