/*
 * Collects the old, new and confirmation passwords in three SettingEditLayout rows and sends them
 * to the server through ApiActionImpl.changePassword. init must run first because it creates
 * apiAction, which onViewClicked dereferences with !!. The click handler opens a progress dialog
 * with onDialogStart, and each of the three listener callbacks closes it with onDialogEnd before
 * showing a toast; only onSuccess also finishes the activity.
 */
package com.sydero.bbapp.activity.setting

import android.view.View
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.bean.JsonMessage
import com.sydero.bbapp.utils.StatusUtils
import com.sydero.bbapp.weiget.SettingEditLayout

class ChangePasswordActivity : BaseActivity() {
    /**
     * Created in init with this activity passed in, and null until then.
     */
    private var apiAction: ApiActionImpl? = null

    override fun setLayout(): Int {
        return R.layout.act_changepassword
    }

    override fun setTopTitle(): String {
        return getString(R.string.change_password)
    }

    override fun loadData() {

    }

    override fun init() {
        apiAction = ApiActionImpl(this)
        StatusUtils.StatusBarLightMode(this)
        loadAagin()
        top_title.setText(getString(R.string.change_password))
        top_title.setTextColor(resources.getColor(R.color.text_color))
        activity_main_toolbar.setNavigationIcon(R.mipmap.faarrowleft2x)

        initLayout()
    }

    fun initLayout() {
        findViewById<SettingEditLayout>(R.id.layout_old).setContentText(getString(R.string.Oldpassword))
        findViewById<SettingEditLayout>(R.id.layout_new).setContentText(getString(R.string.Newpassword))
        findViewById<SettingEditLayout>(R.id.layout_confirm).setContentText(getString(R.string.Confirmpassword))
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    /**
     * The single View parameter is the signature that an android:onClick layout attribute
     * requires; no listener for it is set in this file.
     */
    fun onViewClicked(v: View) {
        // Only the old-password row is checked for emptiness, through getEditText(). The request
        // below reads all three rows through getEtText().
        if (findViewById<SettingEditLayout>(R.id.layout_old).getEditText().isEmpty()) {
            BaseActivity.showToast(this, getString(R.string.please_et_content))
            return
        }
        onDialogStart()
        // The user id comes from BaseApplication.user_id, the same field that SettingActivity
        // clears on logout.
        apiAction!!.changePassword(BaseApplication.user_id, findViewById<SettingEditLayout>(R.id.layout_old).getEtText(),
                findViewById<SettingEditLayout>(R.id.layout_new).getEtText(), findViewById<SettingEditLayout>(R.id.layout_confirm).getEtText())
                .setiRequestListener(object : RequestBean.IRequestListener<JsonMessage> {
                    // On success the server's message is shown and the screen closes. On error or
                    // failure the dialog closes but the screen stays open, so the fields can be
                    // edited and submitted again.
                    override fun onSuccess(requestCode: String, responseBean: JsonMessage) {
                        onDialogEnd()
                        showToast(responseBean.message)
                        finish()
                    }

                    override fun onError(response: String) {
                        onDialogEnd()
                        showToast(response)
                    }

                    override fun onFailure(responseCode: Int, response: String) {
                        onDialogEnd()
                        showToast(response)
                    }
                })
    }
}
