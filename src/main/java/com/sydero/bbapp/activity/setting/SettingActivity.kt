/*
 * Builds a settings menu of six SettingLayout rows, each given a label and a click tag from 1 to
 * 6, plus a toolbar whose back arrow finishes the activity. Clicks arrive at onViewClicked: the
 * logout button signs the user out, and every other view only shows a coming-soon toast. Logout
 * clears the user through LoginUtil, unsubscribes from the push topic tied to the user id, resets
 * BaseApplication.user_id, and broadcasts a logout action before closing.
 */
package com.sydero.bbapp.activity.setting

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.firebase.messaging.FirebaseMessaging
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.common.utils.LoginUtil
import com.sydero.bbapp.R
import com.sydero.bbapp.utils.StatusUtils
import com.sydero.bbapp.weiget.SettingLayout

class SettingActivity : NoTitleBaseActivity() {

    override fun setLayout(): Int {
        return R.layout.act_setting
    }

    override fun loadData() {
    }

    override fun init() {
        StatusUtils.StatusBarLightMode(this)
        initView()
    }

    private fun initView() {
        findViewById<SettingLayout>(R.id.layout_1).setContentText(getString(R.string.ShippingAddress))
        findViewById<SettingLayout>(R.id.layout_1).setClickTag(1)
        findViewById<SettingLayout>(R.id.layout_2).setContentText(getString(R.string.MessageReminding))
        findViewById<SettingLayout>(R.id.layout_2).setClickTag(2)
        findViewById<SettingLayout>(R.id.layout_3).setContentText(getString(R.string.AccountBinding))
        findViewById<SettingLayout>(R.id.layout_3).setClickTag(3)
        findViewById<SettingLayout>(R.id.layout_4).setContentText(getString(R.string.AccountSecurity))
        findViewById<SettingLayout>(R.id.layout_4).setClickTag(4)
        // Unlike the other rows, this label is a fixed string rather than a string resource.
        findViewById<SettingLayout>(R.id.layout_5).setContentText("Feedback")
        findViewById<SettingLayout>(R.id.layout_5).setClickTag(5)
        findViewById<SettingLayout>(R.id.layout_6).setContentText(getString(R.string.about_us))
        findViewById<SettingLayout>(R.id.layout_6).setClickTag(6)

        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.faarrowleft2x)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).setTextColor(resources.getColor(R.color.text_color))
    }


    fun onViewClicked(view: View) {
        // This check and the one below are complementary, so each click takes exactly one branch.
        if (view.id != R.id.btn_logout) {
            showToast(getString(R.string.comingSoon))
        }
        if (view.id == R.id.btn_logout) {
            LoginUtil.Logout(this)
            val intent = Intent()
            // The result of the unsubscribe task is only checked, not acted upon
            FirebaseMessaging.getInstance().unsubscribeFromTopic("user_" + BaseApplication.user_id).addOnCompleteListener { task ->
                task.isSuccessful
            }
            // The reset comes after the topic name above was built from user_id, so the
            // unsubscribe targets the topic of the user who was logged in.
            BaseApplication.user_id = ""
            intent.action = "com.bradano.logout"
            // Sent as an implicit broadcast so that receivers registered for the
            // com.bradano.logout action can react; this screen then closes.
            sendBroadcast(intent)
            finish()
        }
    }
}
