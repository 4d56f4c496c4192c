/*
 * Shows the login screen until a token is held, then a header with a log-out link, a row of tab
 * chips and the screen for the chosen tab, each given the token. Both the token and the selected
 * tab live in remembered state here, so changing either recomposes the whole view.
 */
package com.tormenix.ieraadmin

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AdminApp() {
    // Null means logged out. Log out sets it back to null, and LoginScreen's callback fills it.
    val token = remember { mutableStateOf<String?>(null) }
    // Logging out does not reset this, so after the next login the tab chosen before is shown
    // again.
    val tab = remember { mutableStateOf("overview") }
    if (token.value == null) { LoginScreen { token.value = it } } else {
        Column(Modifier.fillMaxSize().statusBarsPadding().padding(horizontal = 16.dp)) {
            Row(Modifier.fillMaxWidth().padding(top = 14.dp, bottom = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("iEra Admin", color = Txt, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                Text("Log out", color = Muted, fontSize = 13.sp, modifier = Modifier.clickable { token.value = null })
            }
            Row(Modifier.fillMaxWidth().padding(bottom = 12.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // Each pair is an id and its label. The ids must match the branches of the when
                // below, or that tab shows no screen.
                val tabs = listOf("overview" to "Overview", "users" to "Users", "support" to "Support", "broadcast" to "Broadcast")
                tabs.forEach { (id, label) ->
                    val on = tab.value == id
                    // The selected chip gets Accent and the others a translucent white fill. A
                    // click only stores the id.
                    Box(Modifier.clip(RoundedCornerShape(20.dp)).background(if (on) Accent else Color(0x12FFFFFF)).clickable { tab.value = id }.padding(horizontal = 11.dp, vertical = 8.dp)) {
                        Text(label, color = Txt, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, softWrap = false, maxLines = 1)
                    }
                }
            }
            // This runs only in the branch where token is non-null, which the !! on each call
            // relies on.
            when (tab.value) {
                "overview" -> OverviewScreen(token.value!!)
                "users" -> UsersScreen(token.value!!)
                "support" -> SupportScreen(token.value!!)
                "broadcast" -> BroadcastScreen(token.value!!)
            }
        }
    }
}
