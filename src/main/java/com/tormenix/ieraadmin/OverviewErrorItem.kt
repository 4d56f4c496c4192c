/*
 * Shows the current error text in red as one lazy list item.
 */
package com.tormenix.ieraadmin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun LazyItemScope.OverviewErrorItem(err: MutableState<String>) = Text(err.value, color = Red)
