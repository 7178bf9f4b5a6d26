/*
 * Runs a two-step password reset by email. The code button calls forgotPassword with the entered
 * email. The finish button sends the email plus the typed code to forgotPasswordConfirm. Only a
 * confirmed code moves on: it opens ResetPasswordActivity with both values and closes this screen.
 * Every failure just shows a toast and ends the progress dialog.
 */
package com.sydero.bbapp.activity.user

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.bean.JsonMessage
import com.sydero.bbapp.weiget.EditTextLayout

/**
 * 忘记密码
 *
 */
class ForgetPasswordActivity : NoTitleBaseActivity() {
    private var apiAction: ApiActionImpl? = null
    override fun setLayout(): Int {
        return R.layout.act_forget_password
    }

    override fun init() {
        apiAction = ApiActionImpl(this)
        findViewById<EditTextLayout>(R.id.layout_email).setLayoutMode(EditTextLayout.LayoutType.Normal)
        findViewById<EditTextLayout>(R.id.layout_email).setEditHint(getString(R.string.please_et_email))
    }

    /**
     * Dispatches by view id; clicks from any other view are ignored.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.bt_finish -> commit()
            R.id.tv_get_code -> GetCode()
            R.id.iv_colose -> finish()
        }
    }

    /**
     * 提交验证码
     */
    private fun commit() {
        // The email is read again here rather than kept from GetCode, so the confirm request uses
        // whatever the field holds at submit time.
        val emailStr = findViewById<EditTextLayout>(R.id.layout_email).editTextContext
        val codeStr = findViewById<EditText>(R.id.et_code).text.toString().trim()
        // An email rejected by CheckInputContent and an empty code both show the same
        // please_et_content toast.
        if (!EditTextLayout.CheckInputContent(emailStr)) {
            showToast(getString(R.string.please_et_content))
            return
        }
        if (TextUtils.isEmpty(codeStr)) {
            showToast(getString(R.string.please_et_content))
            return
        }
        onDialogStart()
        apiAction!!.forgotPasswordConfirm(emailStr, codeStr).setiRequestListener(object : RequestBean.IRequestListener<JsonMessage> {
            override fun onSuccess(requestCode: String, responseBean: JsonMessage) {
                showToast(responseBean.message)
                onDialogEnd()
                // The verified code and email go to the next screen under the keys "codeStr" and
                // "emailStr".
                val w_bundle = Bundle()
                w_bundle.putString("codeStr", codeStr)
                w_bundle.putString("emailStr", emailStr)
                openActivity(ResetPasswordActivity::class.java, w_bundle)
                // Finishing after opening the next screen drops this one from the back stack.
                finish()
            }

            override fun onError(response: String) {
                showToast(response)
                onDialogEnd()
            }

            override fun onFailure(responseCode: Int, response: String) {
                showToast(response)
                onDialogEnd()
            }
        })
    }

    /**
     * 获取验证码
     */
    private fun GetCode() {
        val emailStr = findViewById<EditTextLayout>(R.id.layout_email).editTextContext
        if (!EditTextLayout.CheckInputContent(emailStr)) {
            showToast(getString(R.string.please_et_content))
            return
        }
        onDialogStart()
        apiAction!!.forgotPassword(emailStr).setiRequestListener(object : RequestBean.IRequestListener<JsonMessage> {
            // A sent code only shows the server message; the user stays here to type it into
            // et_code and press the finish button.
            override fun onSuccess(requestCode: String, responseBean: JsonMessage) {
                showToast(responseBean.message)
                onDialogEnd()
            }

            override fun onError(response: String) {
                showToast(response)
                onDialogEnd()
            }

            override fun onFailure(responseCode: Int, response: String) {
                showToast(response)
                onDialogEnd()
            }
        })
    }

    override fun loadData() {}

}
