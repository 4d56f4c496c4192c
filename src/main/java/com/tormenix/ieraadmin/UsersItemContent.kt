/*
 * Draws one user row inside a card, works out the banned and support flags from that user's JSON,
 * and passes them with the shared list and confirmation state to UserRowContent.
 */
package com.tormenix.ieraadmin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** Content of one row in the users list. */
class UsersItemContent(private val items: List<JSONObject>,
    private val scope: CoroutineScope, private val token: String,
    private val q: MutableState<String>,
    private val users: MutableState<List<JSONObject>>,
    private val err: MutableState<String>,
    private val confirmBan: MutableState<JSONObject?>, private val confirmDel: MutableState<JSONObject?>
) {
    @Composable
    fun invoke(itemScope: LazyItemScope, index: Int) { val u = items[index]
        // optInt gives 0 when banned is missing or not numeric, so only a value of 1 counts as
        // banned.
        val banned = u.optInt("banned") == 1
        val isSupport = u.optString("username") == "iera_support"
        CardBox { with(UserRowContent(isSupport, banned, scope, token, u, q, users, err, confirmBan, confirmDel)) { Content() } }
    }
}
