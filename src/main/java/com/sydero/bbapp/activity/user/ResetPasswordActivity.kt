/*
 * Final step of password recovery: init reads the email and code passed in the bundle and sets up
 * the two password fields, and commit sends all four values to forgotPasswordSave. The fields are
 * configured only when a bundle exists; without one, emailStr and codeStr stay empty strings. On
 * success the server's message is shown and the screen closes; on error or failure only the
 * message is shown and the form stays open for another try.
 */
package com.sydero.bbapp.activity.user

import android.view.View
import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.bean.JsonMessage
import com.sydero.bbapp.weiget.EditTextLayout
import kotlinx.android.synthetic.main.act_reset_password.*

/**
 * 重置密码
 */
class ResetPasswordActivity : NoTitleBaseActivity() {

    private var emailStr: String? = ""

    private var codeStr: String? = ""
    private var apiAction: ApiActionImpl? = null

    override fun setLayout(): Int {
        return R.layout.act_reset_password
    }

    override fun init() {
        apiAction = ApiActionImpl(this)
        if (bundle != null) {
            // The keys codeStr and emailStr must match those the calling screen put in the bundle;
            // a missing key yields null, and that null is sent as it is.
            codeStr = bundle.getString("codeStr")
            emailStr = bundle.getString("emailStr")
            layout_password.setLayoutMode(EditTextLayout.LayoutType.HiedPassword)
            layout_password.setEditHint(getString(R.string.please_et_new_password))
            layout_password2.setLayoutMode(EditTextLayout.LayoutType.HiedPassword)
            layout_password2.setEditHint(getString(R.string.please_et_confirm_password))
        }

    }

    override fun loadData() {
    }

    private fun commit() {
        val password1: String = layout_password.getEditTextContext()
        val password2: String = layout_password2.getEditTextContext()

        // Both entries must pass CheckInputContent; they are sent to the server as typed.
        if (!EditTextLayout.CheckInputContent(password1, password2)) {
            showToast(getString(R.string.please_et_content))
            return
        }

        onDialogStart()

        apiAction!!.forgotPasswordSave(emailStr, codeStr, password1, password2).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(Tag: String, data: Any) {
                // The payload is expected to be a JsonMessage, and its message text becomes the
                // toast.
                val json = data as JsonMessage
                showToast(json.message)
                onDialogEnd()
                finish()
            }

            override fun onError(message: String) {
                showToast(message)
                onDialogEnd()
            }

            override fun onFailure(code: Int, message: String) {
                showToast(message)
                onDialogEnd()
            }
        })
    }


    // Here bt_login is the submit button.
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_colose ->//关闭
                finish()

            R.id.bt_login ->//提交
                commit()

        }
    }


}
