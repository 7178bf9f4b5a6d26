/*
 * Edits one user field chosen by the caller. The bundle supplies the title, the field type and the
 * current value, which fills et_username. On submit the trimmed text goes to memberSite for
 * BaseApplication.user_id. Success sets AppConfig.RequestCode_UpdataInfo as the result and closes
 * the screen. Errors leave it open.
 */
package com.sydero.bbapp.activity.user

import android.text.TextUtils
import android.view.View

import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.weiget.EditTextView
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.bean.JsonMessage
import com.sydero.bbapp.utils.AppConfig

/**
 * 编辑用户信息
 *
 */
class EditeInfoActivity : BaseActivity() {
    private var apiAction: ApiActionImpl? = null
   /**
    * Stays "username" only when no bundle is passed; with a bundle it takes the "type" entry,
    * which is null if that key is absent.
    */
   private var type:String?="username"
    override fun setLayout(): Int {
        return R.layout.activity_edit_info
    }

    override fun setTopTitle(): String {
        // Empty because init sets the title from the bundle instead.
        return ""
    }

    override fun init() {
        loadAagin()
        apiAction = ApiActionImpl(this)

        if (bundle != null) {
            setTop_Title(bundle.getString("title"))
            type=bundle.getString("type")
            val content: String? = bundle.getString("value")
            findViewById<EditTextView>(R.id.et_username).setText(content)


        }
    }



    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    fun onViewClicked(v: View) {
        val content: String = findViewById<EditTextView>(R.id.et_username).text.toString()
        // Trimming makes input of only spaces count as empty, so it is rejected with a toast.
        val w_content:String= content.trim()
        if (TextUtils.isEmpty(w_content)) {
            showToast(this, getString(R.string.please_et_content))
            return
        }

       commit(w_content)
    }

    private fun commit(w_content: String) {
        onDialogStart()
        apiAction!!.memberSite(BaseApplication.user_id, type,w_content).setiRequestListener(object : RequestBean.IRequestListener<JsonMessage> {
            override fun onSuccess(requestCode: String, responseBean: JsonMessage) {
                showToast(this@EditeInfoActivity, responseBean.message)
                setResult(AppConfig.RequestCode_UpdataInfo)
                finish()
                onDialogEnd()
            }

            // On either error path the dialog is closed and the screen stays open so the user can
            // try again.
            override fun onError(response: String) {
                showToast(this@EditeInfoActivity, response)
                onDialogEnd()
            }

            override fun onFailure(responseCode: Int, response: String) {
                showToast(this@EditeInfoActivity, response)
                onDialogEnd()
            }
        })
    }

    override fun loadData() {}
}
