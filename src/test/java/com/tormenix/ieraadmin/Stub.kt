package com.tormenix.ieraadmin

import com.tormenix.ieraadmin.stubs.AdminApiStub

/** The stand-in in stubs/, started once per JVM; API points at it before MainActivity.kt is read. */
val stub = AdminApiStub().also { System.setProperty("ieraadmin.api", it.start()) }
