package com.tormenix.ieraadmin

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Optional launch extras: a session token (used only if longer than 10 chars)
        // and a screen to open.
        val shotToken = intent.getStringExtra("shot_token") ?: ""
        val shotScreen = intent.getStringExtra("shot_screen") ?: ""
        // A missing or short token reaches AdminApp as null, while a missing screen extra arrives
        // as an empty string.
        setContent { AdminApp(if (shotToken.length > 10) shotToken else null, shotScreen) }
    }
}
