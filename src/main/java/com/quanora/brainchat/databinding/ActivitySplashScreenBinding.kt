/*
 * Inflates activity_splash_screen with no parent and finds txtVersion at once, so a missing id
 * makes construction throw.
 */
package com.quanora.brainchat.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quanora.brainchat.R

/**
 * View binding of activity_splash_screen.
 */
class ActivitySplashScreenBinding(val root: View) {

    val txtVersion: TextView = root.findViewById(R.id.txtVersion)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivitySplashScreenBinding(inflater.inflate(R.layout.activity_splash_screen, null))
    }

}
