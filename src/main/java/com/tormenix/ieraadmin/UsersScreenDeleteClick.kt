/*
 * Click callback that only puts the user into confirmDel, so deletion waits for whatever acts on
 * that state.
 */
package com.tormenix.ieraadmin

import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal class UsersScreenDeleteClick(
        private val user: JSONObject,
        private val confirmDel: MutableState<JSONObject?>
) : () -> Unit {
    override fun invoke() {
        confirmDel.value = user
    }
}
