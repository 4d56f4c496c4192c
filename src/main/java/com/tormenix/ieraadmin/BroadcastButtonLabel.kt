/*
 * Shows the broadcast button's text, swapped for a sending label while busy is set.
 */
package com.tormenix.ieraadmin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

/**
 * Reading busy.value makes this recompose when sending starts and ends.
 */
@Composable
fun RowScope.BroadcastButtonLabel(busy: MutableState<Boolean>) = Text(
    if (busy.value) "Sending..." else "Send to everyone",
    fontWeight = FontWeight.SemiBold
)
