package com.tormenix.ieraadmin

import org.json.JSONObject

/** Maps an index to the content type of the item at that position. */
class UsersItemContentType(private val contentType: (JSONObject) -> Any?, private val items: List<JSONObject>) : Function1<Int, Any?> {
    /**
     * The index must be within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
