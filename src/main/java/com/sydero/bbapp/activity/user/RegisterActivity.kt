/*
 * Registration screen: init sets up five input fields and a clickable terms link, onViewClicked
 * routes taps by view id, and Register checks the input, sends the registration request and
 * handles the reply. On success the returned id is stored in BaseApplication.user_id first,
 * because the login helper, the Firebase topic name and the broadcast all read it afterwards.
 * Register uses apiAction with !!, so init must have created it before the submit button is
 * tapped.
 */
package com.sydero.bbapp.activity.user

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.common.utils.LoginUtil
import com.bradano.common.utils.MyUtil
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.MainActivity
import com.sydero.bbapp.activity.WebViewActivity
import com.sydero.bbapp.utils.AppConfig
import com.sydero.bbapp.weiget.EditTextLayout
import kotlinx.android.synthetic.main.act_register.*

/**
 * 注册
 */
class RegisterActivity : NoTitleBaseActivity() {

    private var apiAction: ApiActionImpl? = null
    override fun setLayout(): Int {
        return R.layout.act_register
    }

    override fun init() {
        apiAction = ApiActionImpl(this)

        layout_username.setLayoutMode(
            EditTextLayout.LayoutType.Normal,
            EditTextLayout.NormalType.UserName
        )
        layout_username.setEditHint(getString(R.string.please_et_username2))

        layout_email.setLayoutMode(EditTextLayout.LayoutType.Normal, EditTextLayout.NormalType.Email)
        layout_email.setEditHint(getString(R.string.please_et_email))

        layout_mobile.setLayoutMode(EditTextLayout.LayoutType.Mobile, EditTextLayout.NormalType.Mobile)
        layout_mobile.setEditHint(getString(R.string.mobile_number))

        layout_password.setLayoutMode(EditTextLayout.LayoutType.HiedPassword)
        layout_password.setEditHint(getString(R.string.please_et_new_password))

        layout_password_confirm.setLayoutMode(EditTextLayout.LayoutType.HiedPassword)
        layout_password_confirm.setEditHint(getString(R.string.please_et_confirm_password))

        // Turns part of the agreement text into a white clickable span; tapping it opens
        // WebViewActivity with url and title extras for the terms page.
        MyUtil.setTextOnclick(tv_agree, getString(R.string.Register_agree), 15, 35, ContextCompat.getColor(this, R.color.white), object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent =  Intent(this@RegisterActivity,WebViewActivity::class.java)
                intent.putExtra("url","https://www.app-vendor.example/consumers-terms-conditions")
                intent.putExtra("title","Terms and Conditions")
                startActivity(intent)
            }
        })
    }

    override fun loadData() {

    }

    // Any view id not listed here is ignored.
    fun onViewClicked(view: View) {
        when (view.id) {

            R.id.iv_colose ->//关闭
                finish()

            // The registration screen finishes after opening login, so it is not left behind on
            // the back stack.
            R.id.tv_login ->{//跳转到登录
                openActivity(LoginActivity::class.java)
                finish()
            }
            R.id.bt_login ->//注册
                Register()

            // Unlike the login link, this keeps the registration screen open underneath.
            R.id.tv_forgetpassword ->//忘记密码
                openActivity(ForgetPasswordActivity::class.java)
        }
    }

    /**
     * 注册
     */
    private fun Register() {
        val userName: String = layout_username.getEditTextContext()
        val email: String = layout_email.getEditTextContext()
        val mobile: String = layout_mobile.getEditTextContext()
        val password: String = layout_password.getEditTextContext()
        val password2: String = layout_password_confirm.getEditTextContext()

        // All five values must pass CheckInputContent before the terms box is checked, so missing
        // input is reported first; both passwords go to the server as entered.
        if (!EditTextLayout.CheckInputContent(userName, email, mobile, password, password2)) {
            showToast(getString(R.string.please_et_content))
            return
        }

        if (!cb_agree.isChecked) {
            showToast(getString(R.string.please_agree_terms))
            return
        }

        // The progress dialog opened here is closed in each of the three callbacks below.
        onDialogStart()

        apiAction!!.memberRegister(mobile,email,userName, password,password2).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(Tag: String, data: Any) {
                // The success payload is cast to String and used as the new user id; any other
                // payload type throws ClassCastException.
                BaseApplication.user_id = data as String
                LoginUtil.LoginOK(this@RegisterActivity,BaseApplication.user_id)
                // The topic name is the id with a user_ prefix, for example user_42 for the id
                // "42".
                FirebaseMessaging.getInstance().subscribeToTopic("user_${BaseApplication.user_id}")
                    .addOnCompleteListener { task ->
                        task.isSuccessful
                    }
                val intent = Intent()
                // Receivers listening for "com.bradano.login" learn that a user is now signed in.
                intent.action ="com.bradano.login"
                sendBroadcast(intent)
                // The caller that started this screen receives RequestCode_UpdataInfo as the
                // result code.
                setResult(AppConfig.RequestCode_UpdataInfo)
                // When the screen was launched with type "logout", MainActivity is opened before
                // finishing; a missing or different type only finishes back to the caller.
                if(this@RegisterActivity.intent.getStringExtra("type") != null && this@RegisterActivity.intent.getStringExtra("type") == "logout"){
                    openActivity(MainActivity::class.java)
                    finish()
                }else
                    finish()
                onDialogEnd()
            }


            // On both error paths the form keeps its contents, so the user can correct it and
            // submit again.
            override fun onError(message: String) {
                onDialogEnd()
                showToast(message)
            }

            override fun onFailure(code: Int, message: String) {
                onDialogEnd()
                showToast(message)
            }
        })
    }

}
