package com.tormenix.ieraadmin

/** Exception for API errors */
class ApiErr(msg: String) : Exception(msg)
