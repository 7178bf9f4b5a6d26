/*
 * Presents the account security screen. init styles the status bar and toolbar like the other
 * setting pages, then sets up a single SettingLayout row. Tapping that row opens
 * ChangePasswordActivity through openActivity, so this screen is the route to changing the
 * password.
 */
package com.sydero.bbapp.activity.setting

import com.bradano.common.base.BaseActivity
import com.sydero.bbapp.R
import com.sydero.bbapp.utils.StatusUtils
import com.sydero.bbapp.weiget.SettingLayout

class AccountSecurityActivity : BaseActivity() {
    override fun setLayout(): Int {
        return R.layout.act_accountsecurity
    }

    override fun setTopTitle(): String {
        return getString(R.string.AccountSecurity)
    }

    override fun loadData() {
    }

    override fun init() {
        StatusUtils.StatusBarLightMode(this)
        loadAagin()
        top_title.setText(getString(R.string.AccountSecurity))
        top_title.setTextColor(resources.getColor(R.color.text_color))
        activity_main_toolbar.setNavigationIcon(R.mipmap.faarrowleft2x)

        val layout_1 = findViewById<SettingLayout>(R.id.layout_1)!!
        layout_1.setContentText(getString(R.string.AccountSecurity))
        // Tag 0 is set on this row, but the tap is handled by the click listener attached below,
        // not by reading the tag.
        layout_1.setClickTag(0)

        layout_1.setOnClickListener {
            openActivity(ChangePasswordActivity::class.java)
        }
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener? {
        return null
    }
}
