/*
 * Renders one admin list row for a user held as a JSON object: the name with support or banned
 * tags, the phone, the message count and two formatted timestamps, plus action buttons. The class
 * takes all shared screen state at construction and passes it on to UsersScreenBanClick and
 * UsersScreenDeleteClick when a button is tapped. The row writes none of that state itself. Content
 * extends ColumnScope, so it can only be called inside a Column.
 */
package com.tormenix.ieraadmin

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

/**
 * isSupport and banned come from the caller rather than from user, so the row shows whatever flags
 * the caller computed.
 */
class UserRowContent(
    private val isSupport: Boolean,
    private val banned: Boolean,
    private val scope: CoroutineScope,
    private val token: String,
    private val user: JSONObject,
    private val query: MutableState<String>,
    private val users: MutableState<List<JSONObject>>,
    private val err: MutableState<String>,
    private val confirmBan: MutableState<JSONObject?>,
    private val confirmDel: MutableState<JSONObject?>,
) {

   @Composable
   fun ColumnScope.Content() {
      Row(verticalAlignment = Alignment.CenterVertically) {
         // Weight 1f gives the text column all the width the buttons leave, pushing the buttons to
         // the row's end.
         Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
               Text(
                  user.optString("display_name"),
                  color = Txt,
                  fontSize = 15.sp,
                  fontWeight = FontWeight.SemiBold
               )
               if (isSupport) Text("  support", color = Muted, fontSize = 11.sp)
               if (banned) Text("  banned", color = Red, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            }
            // A missing phone shows "-". A missing msg_count reads as 0, and missing timestamps
            // reach fmtTs as 0.
            Text(user.optString("phone", "-"), color = Muted, fontSize = 12.5.sp)
            Text(
               "${user.optInt("msg_count")} msgs · joined ${fmtTs(user.optLong("created_at"))} · " +
                  "active ${fmtTs(user.optLong("last_active"))}",
               color = Muted, fontSize = 12.sp
            )
         }
         // Support accounts get no ban or delete buttons at all.
         if (!isSupport) {
            // banned sets both the label and what UsersScreenBanClick is told.
            Text(
               if (banned) "Unban" else "Ban",
               color = if (banned) Green else Txt, fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
               modifier = Modifier.clip(RoundedCornerShape(9.dp)).background(Color(0x17FFFFFF))
                  .clickable { UsersScreenBanClick(banned,scope,user,token,query,users,err,confirmBan)() }
                  .padding(horizontal = 12.dp, vertical = 7.dp)
            )
            Spacer(Modifier.width(8.dp))
            Text(
               "Delete", color = Red, fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
               modifier = Modifier.clip(RoundedCornerShape(9.dp)).background(Color(0x33FF5A6E))
                  .clickable { UsersScreenDeleteClick(user, confirmDel)()}
                  .padding(horizontal = 12.dp, vertical = 7.dp)
            )
         }
      }
   }
}
