/*
 * Signs a user in to the app either with a typed username and password or through Facebook, and
 * then records the session. Clicks are routed through onViewClicked: the password path validates
 * both fields and calls Login, while the Facebook path obtains an access token, fetches the user's
 * name with a Graph request and passes it to LoginThriePart. Both server calls end the same way.
 * They store the returned user id in BaseApplication, call LoginUtil.LoginOK, subscribe to a
 * per-user push topic, broadcast a login action and close the screen. Facebook login results only
 * arrive because onActivityResult forwards them to the callbackManager registered in init.
 */
package com.sydero.bbapp.activity.user

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.ProfileTracker
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.firebase.messaging.FirebaseMessaging
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.common.utils.LoginUtil
import com.bradano.common.utils.MyLog
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.MainActivity
import com.sydero.bbapp.activity.WebViewActivity
import com.sydero.bbapp.bean.LoginBean
import com.sydero.bbapp.utils.AppConfig
import com.sydero.bbapp.weiget.EditTextLayout

class LoginActivity : NoTitleBaseActivity() {
    private lateinit var profileTracker: ProfileTracker
    override fun setLayout(): Int {
        // Pan mode shifts the window so the focused field stays visible above the soft keyboard;
        // it is set here, before the layout is inflated.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return R.layout.act_login
    }

    /**
     * Created in init; Login and LoginThriePart dereference it with !!, so they rely on init
     * having run first.
     */
    private var apiAction: ApiActionImpl? = null
    override fun init() {
        apiAction = ApiActionImpl(this)
        // The layout_username view is configured as the plain username input, and layout_email is
        // configured as the hidden-password input whose text Login sends as the second credential.
        findViewById<EditTextLayout>(R.id.layout_username)!!.setLayoutMode(
            EditTextLayout.LayoutType.Normal,
            EditTextLayout.NormalType.UserName
        )
        findViewById<EditTextLayout>(R.id.layout_username)!!.setEditHint(getString(R.string.please_et_username))
        findViewById<EditTextLayout>(R.id.layout_email)!!.setLayoutMode(EditTextLayout.LayoutType.HiedPassword)
        findViewById<EditTextLayout>(R.id.layout_email)!!.setEditHint(getString(R.string.please_et_password))
     
        // The guard makes Facebook setup run only while callbackManager is still null, so repeated
        // init calls on the same instance do not register a second callback.
        if (null == callbackManager) {
            FacebookSdk.sdkInitialize(applicationContext)
            callbackManager = CallbackManager.Factory.create()
            LoginManager.getInstance().registerCallback(
                callbackManager!!,
                object : FacebookCallback<LoginResult> {
                    // A successful login only yields a token here; the user's name still has to be
                    // fetched with getFaceBookUserInfo before the app's own server is called.
                    override fun onSuccess(loginResult: LoginResult) {
                        val token: AccessToken? = loginResult.accessToken
                        getFaceBookUserInfo(token)

                    }

                    override fun onCancel() {
                        showToast("Cancel")
                    }

                    override fun onError(error: FacebookException) {
                        showToast(error.toString())
                    }
                }
            )
        }
    }

    /**
     * Holds the Facebook callback registry; onActivityResult feeds it the login result so the
     * FacebookCallback registered in init fires.
     */
    private var callbackManager: CallbackManager? = null

    /**
     * Runs a Graph "me" request asynchronously. When the response has a JSON body, its "name"
     * field and the token's userId go to LoginThriePart with the part "facebook". With a null body
     * nothing further happens and no message is shown.
     */
    private fun getFaceBookUserInfo(token: AccessToken?) {
        val request = GraphRequest.newMeRequest(
            token,
            GraphRequest.GraphJSONObjectCallback { jsonObject, response ->
                if (null != jsonObject) {
                    // optString returns an empty string rather than throwing when "name" is
                    // absent, so the login still proceeds.
                    val name = jsonObject.optString("name")
                    LoginThriePart(token!!.userId, name, "facebook")
                }
            })
        request.executeAsync()
    }

    override fun loadData() {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result code equal to AppConfig.RequestCode_UpdataInfo closes this screen as well.
        // Every other result, including the Facebook login's, is handed to callbackManager.
        if (resultCode == AppConfig.RequestCode_UpdataInfo) {
            finish();
        } else {
            callbackManager!!.onActivityResult(requestCode, resultCode, data);
        }

    }

    fun onViewClicked(view: View) {
        when (view.id) {
            // Each case matches a view id from the layout, so this method must be wired as the
            // click handler for those views.
            R.id.iv_colose -> this.finish()
            R.id.tv_forgetpassword -> {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", "https://www.wedding-site.example/forgot-password")
                intent.putExtra("title", "Member Forgot Password")
                startActivity(intent)
            }
            R.id.tv_login -> {
                // Opened for a result so that a return with RequestCode_UpdataInfo reaches
                // onActivityResult and finishes this screen.
                openActivityForResult(RegisterActivity::class.java, Bundle())
            }
            R.id.tv_ok -> {
                // The same empty-content message is shown whichever field is blank; the username
                // is checked first.
                if (TextUtils.isEmpty(findViewById<EditTextLayout>(R.id.layout_username)!!.editTextContext)) {
                    showToast(getString(R.string.please_et_content))
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditTextLayout>(R.id.layout_email)!!.editTextContext)) {
                    showToast(getString(R.string.please_et_content))
                    return
                }
                Login()

            }

            R.id.iv_fb_login -> {
                // A stored, unexpired token skips the Facebook dialog and goes straight to the
                // profile request. Otherwise a new login is started, and its result returns
                // through onActivityResult.
                val accessToken: AccessToken? = AccessToken.getCurrentAccessToken()
                if (null == accessToken || accessToken.isExpired) {
                    LoginManager.getInstance().logInWithReadPermissions(
                        this,
                        listOf("public_profile", "user_friends")
                    )
                } else {
                    getFaceBookUserInfo(accessToken)
                }

            }
        }
    }

    /**
     * Sends the third-party id, display name and provider label to the server under a progress
     * dialog. Every listener branch calls onDialogEnd so the dialog is always dismissed.
     */
    private fun LoginThriePart(id: String, userName: String, part: String) {
        onDialogStart()
        apiAction!!.AuthorizedLogin(id, userName, part)
            .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                override fun onSuccess(Tag: String, data: Any) {
                    // The cast assumes this request always delivers a LoginBean on success.
                    val bean = data as LoginBean
                    BaseApplication.user_id = bean.user.id
                    LoginUtil.LoginOK(this@LoginActivity, bean.user.id)
                    // Subscribe to this user's push topic
                    FirebaseMessaging.getInstance().subscribeToTopic("user_" + BaseApplication.user_id)
                        .addOnCompleteListener { task ->
                            task.isSuccessful
                        }
                    val re_log = Intent()
                    // Other components listening for this action can react to the new session.
                    re_log.action = "com.bradano.login"
                    sendBroadcast(re_log)
                    // Only a "type" extra equal to "logout" reopens MainActivity before finishing;
                    // any other value, or no extra at all, just finishes.
                    if (intent.getStringExtra("type") != null) {
                        if (intent.getStringExtra("type") == "logout") {
                            openActivity(MainActivity::class.java)
                            finish()
                        } else {
                            finish()
                        }
                    } else {
                        finish()
                    }
                    // finish only schedules the activity's end, so the dialog can still be
                    // dismissed here.
                    onDialogEnd()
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

    /**
     * Reads both fields again at send time and follows the same success sequence as
     * LoginThriePart. Here the topic listener also logs the topic name when the subscription
     * completes.
     */
    private fun Login() {
        onDialogStart()
        apiAction!!.act_login(
            findViewById<EditTextLayout>(R.id.layout_username)!!.editTextContext,
            findViewById<EditTextLayout>(R.id.layout_email)!!.editTextContext
        )
            .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                override fun onSuccess(Tag: String, data: Any) {
                    // The returned user id becomes the app-wide BaseApplication.user_id before the
                    // topic name is built from it.
                    val bean = data as LoginBean
                    BaseApplication.user_id = bean.user.id
                    LoginUtil.LoginOK(this@LoginActivity, bean.user.id)
                    // Subscribe to this user's push topic
                    FirebaseMessaging.getInstance().subscribeToTopic("user_" + BaseApplication.user_id)
                        .addOnCompleteListener { task ->
                            task.isSuccessful
                            MyLog.logResponse("token>>>>user_" + BaseApplication.user_id)
                        }
                    val re_log = Intent()
                    re_log.action = "com.bradano.login"
                    sendBroadcast(re_log)
                    // Same branching as the third-party path: "logout" leads to MainActivity, and
                    // every case ends in finish.
                    if (intent.getStringExtra("type") != null) {
                        if (intent.getStringExtra("type") == "logout") {
                            openActivity(MainActivity::class.java)
                            finish()
                        } else {
                            finish()
                        }
                    } else {
                        finish()
                    }
                    onDialogEnd()
                }

                override fun onError(message: String) {
                    showToast(message)
                    onDialogEnd()
                }

                // Both onError and onFailure only show the message and close the dialog, so the
                // screen stays open for another attempt.
                override fun onFailure(code: Int, message: String) {
                    showToast(message)
                    onDialogEnd()
                }

            })
    }

}
