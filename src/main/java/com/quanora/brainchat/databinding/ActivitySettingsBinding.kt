/*
 * Looks up every settings view once, in the constructor, so a layout that lacks one of these ids
 * or holds another view type makes construction throw.
 */
package com.quanora.brainchat.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.quanora.brainchat.R
import com.quanora.brainchat.ui.customviews.IconButton

/**
 * View binding of activity_settings.
 */
class ActivitySettingsBinding(val root: View) {

    val versionTxt: TextView = root.findViewById(R.id.versionTxt)
    val btnBack: IconButton = root.findViewById(R.id.btnBack)
    val clearChatHistoryBtn: Button = root.findViewById(R.id.clearChatHistoryBtn)
    val manageSubscriptionsBtn: Button = root.findViewById(R.id.manageSubscriptionsBtn)
    val deleteAccountBtn: Button = root.findViewById(R.id.deleteAccountBtn)
    val instagramBtn: Button = root.findViewById(R.id.instagramBtn)
    val privacyBtn: Button = root.findViewById(R.id.privacyBtn)

    companion object {
        // The null parent means the root's layout_ attributes have no parent to apply to until the
        // view is attached somewhere.
        fun inflate(inflater: LayoutInflater) =
            ActivitySettingsBinding(inflater.inflate(R.layout.activity_settings, null))
    }

}
