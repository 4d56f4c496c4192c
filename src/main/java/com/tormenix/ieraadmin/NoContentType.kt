/*
 * Content-type function that gives every item the same null type.
 */
package com.tormenix.ieraadmin

import org.json.JSONObject

object NoContentType : Function1<JSONObject, Any?> { override fun invoke(item: JSONObject): Any? = null }
