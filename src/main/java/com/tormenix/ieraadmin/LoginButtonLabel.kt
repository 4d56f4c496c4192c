/*
 * Labels the login button by state: busy wins, then setup mode picks the set-password wording.
 */
package com.tormenix.ieraadmin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Busy is checked first, so only "..." shows while either request runs.
 */
@Composable
fun RowScope.LoginButtonLabel(busy: MutableState<Boolean>, setupMode: MutableState<Boolean>) = Text(
    if (busy.value) "..." else if (setupMode.value) "Set password & log in" else "Log in",
    fontSize = 16.sp,
    fontWeight = FontWeight.SemiBold
)
