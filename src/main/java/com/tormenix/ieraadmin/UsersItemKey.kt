package com.tormenix.ieraadmin

import org.json.JSONObject

/** Maps an index to the key of the item at that position. */
class UsersItemKey(private val key: (JSONObject) -> Any, private val items: List<JSONObject>) : Function1<Int, Any> {
    /**
     * The index must be within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
