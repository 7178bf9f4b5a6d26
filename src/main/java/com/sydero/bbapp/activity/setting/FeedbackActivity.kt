/*
 * Offers a feedback form with a content field and a phone field, submitted with the btn_commit
 * button. init creates apiAction and wires the button to onViewClicked, which reads both fields
 * and shows a prompt toast when either one is empty.
 */
package com.sydero.bbapp.activity.setting

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.bradano.common.base.BaseActivity
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.utils.StatusUtils

class FeedbackActivity : BaseActivity() {
    private lateinit var apiAction: ApiActionImpl

    override fun setLayout(): Int {
        return R.layout.act_feedback
    }

    override fun setTopTitle(): String {
        return getString(R.string.feedback)
    }

    override fun loadData() {
    }

    override fun init() {
        apiAction = ApiActionImpl(this)
        StatusUtils.StatusBarLightMode(this)
        loadAagin()
        top_title.setText(getString(R.string.feedback))
        top_title.setTextColor(resources.getColor(R.color.text_color))
        activity_main_toolbar.setNavigationIcon(R.mipmap.faarrowleft2x)
        findViewById<View>(R.id.btn_commit).setOnClickListener { onViewClicked() }
    }

    fun onViewClicked() {
        val str_content = findViewById<EditText>(R.id.et_content).text.toString()
        val str_phone = findViewById<EditText>(R.id.et_phone).text.toString()
        // TextUtils.isEmpty is true for an empty string, so one blank field is enough to show the
        // toast, for example content typed but phone left empty.
        if (TextUtils.isEmpty(str_content) || TextUtils.isEmpty(str_phone)) {
            BaseActivity.showToast(this, getString(R.string.please_et_content))
        }
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener? {
        return null
    }
}
