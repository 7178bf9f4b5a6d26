/*
 * Shows the logged-in member's name, email, address and mobile, loaded from the index call. Each
 * field can be edited in EditeInfoActivity, and the picture in tv_head can be replaced with a
 * picked image. init creates apiAction before loadData, and both loadData and uploadPic
 * dereference it with !!. Tapping a field row opens the edit screen with that field's key and its
 * current text. onActivityResult reloads the profile when the edit screen answers with
 * AppConfig.RequestCode_UpdataInfo. A picked picture is shown at once, uploaded by PostImages, and
 * the path the server returns is saved through memberSite under the "avatar" key.
 */
package com.sydero.bbapp.activity.user

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.utils.PhotoUtils
import com.bradano.httpapi.http.RequestBean
import com.bradano.httpapi.http.StringRequest
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.bean.JsonMessage
import com.sydero.bbapp.bean.UserInfoBean
import com.sydero.bbapp.utils.AppConfig
import com.sydero.bbapp.utils.StatusUtils
import com.sydero.bbapp.weiget.PicChoosePopupWindow
import kotlinx.android.synthetic.main.act_profile.*

class ProfileActivity : BaseActivity() {

    // Null until init runs. Every request goes through it with !!, so a call made before init
    // throws.
    private var apiAction: ApiActionImpl? = null


    override fun setTopTitle(): String = getString(R.string.Profile)

    // Created on the first tap of layout_clear and reused after that. While photoUtils is still
    // null, onActivityResult skips forwarding to it.
    private var photoUtils: PhotoUtils? = null
    private var picChoosePopupWindow: PicChoosePopupWindow? = null


    override fun init() {
        apiAction = ApiActionImpl(this)
        StatusUtils.StatusBarLightMode(this)
        loadAagin()
        top_title.text = getString(R.string.Profile)
        top_title.setTextColor(resources.getColor(R.color.text_color))
        activity_main_toolbar.setNavigationIcon(R.mipmap.faarrowleft2x)
        initView()
        loadData()

    }

    // Rows 1 to 4 get their labels here and are filled in the same order by initViewData, so the
    // label and the value always belong to the same field.
    private fun initView() {

        layout_1.setContentText("UserName")
        layout_2.setContentText("Email")
        layout_3.setContentText("Address")
        layout_4.setContentText("Mobile")

        // Every row reports to this activity, and onClick tells the rows apart by identity.
        layout_1.setOnItemClick(this)
        layout_2.setOnItemClick(this)
        layout_3.setOnItemClick(this)
        layout_4.setOnItemClick(this)
        layout_clear.setOnClickListener(this)

        layout_more.setOnItemClick(View.OnClickListener {

        })
    }


    override fun loadData() {
        onDialogStart()
        apiAction!!.index(BaseApplication.user_id).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(Tag: String, data: Any) {
                // Assumes the index response is a UserInfoBean. Any other type fails the cast.
                val userInfoBean = data as UserInfoBean
                initViewData(userInfoBean)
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

    private fun initViewData(userInfoBean: UserInfoBean) {
        // Maps name, email, address and telphone onto rows 1 to 4.
        layout_1.setEditText(userInfoBean.name)
        layout_2.setEditText(userInfoBean.email)
        layout_3.setEditText(userInfoBean.address)
        layout_4.setEditText(userInfoBean.telphone)
    }

    // Each check runs on its own, but a view can match only one row. The row's key tells
    // EditeInfoActivity which field to edit. The value is the row's text trimmed, so "  Ann " is
    // sent as "Ann".
    override fun onClick(view: View) {
        if (view === layout_1) {
            val b1 = Bundle()
            b1.putString("type", "name")
            val nameText = layout_1.editText.text.toString()
            b1.putString("value", nameText.trim())
            b1.putString("title", "Edit Profile")
            openActivityForResult(EditeInfoActivity::class.java, b1)
        }
        if (view === layout_2) {
            val b1 = Bundle()
            b1.putString("type", "email")
            val nameText = layout_2.editText.text.toString()
            b1.putString("value", nameText.trim())
            b1.putString("title", "Edit Profile")
            openActivityForResult(EditeInfoActivity::class.java, b1)
        }
        if (view === layout_3) {
            val b1 = Bundle()
            b1.putString("type", "address")
            val nameText = layout_3.editText.text.toString()
            b1.putString("value", nameText.trim())
            b1.putString("title", "Edit Profile")
            openActivityForResult(EditeInfoActivity::class.java, b1)
        }

        if (view === layout_4) {
            val b5 = Bundle()
            b5.putString("type", "telphone")
            val nameText = layout_4.editText.text.toString()
            b5.putString("value", nameText.trim())
            b5.putString("title", "Edit Profile")
            openActivityForResult(EditeInfoActivity::class.java, b5)
        }

        if (view === layout_clear) {
            // Builds the chooser once. Later taps reuse the same popup and photoUtils.
            if (picChoosePopupWindow == null) {
                photoUtils = PhotoUtils(object : PhotoUtils.OnPhotoResultListener {
                    override fun onPhotoResult(uri: Uri) {
                        // Decodes the file at the URI's path so the new picture appears before the
                        // upload finishes.
                        val bitMap = BitmapFactory.decodeFile(uri.path)
                        tv_head.setImageBitmap(bitMap)
                        uploadPic(uri.path)
                    }

                    override fun onPhotoCancel() {

                    }
                }, true)
                picChoosePopupWindow = PicChoosePopupWindow(activity, photoUtils)
            }
            picChoosePopupWindow!!.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        }
    }

    /** Uploads the picked picture, then saves the address the server answers as the member's avatar. */
    fun uploadPic(path: String?) {
        // The dialog stays open across both chained requests. It is closed by whichever callback
        // ends the chain.
        onDialogStart()
        apiAction!!.PostImages(path).setiRequestListener(object : RequestBean.IRequestListener<String> {
            override fun onSuccess(Tag: String, data: String) {
                // Reads the "path" field of the upload's JSON answer and passes it on as the
                // avatar value.
                val avatar = StringRequest.getJsonObj(data).get("path").asString
                // Only a successful upload reaches this save. A failed upload shows its message,
                // and the avatar field is left unchanged.
                apiAction!!.memberSite(BaseApplication.user_id, "avatar", avatar).setiRequestListener(object : RequestBean.IRequestListener<JsonMessage> {
                    override fun onSuccess(Tag: String, message: JsonMessage) {
                        showToast(message.message)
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

    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener = loadingAgainListener

    // Reloads the profile when the edit screen returns the update code as its result code. Then
    // every result is passed to photoUtils once it exists, whatever the request was.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == AppConfig.RequestCode_UpdataInfo) {
            loadData()
        }
        if (photoUtils != null) {
            photoUtils!!.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    override fun setLayout(): Int = R.layout.act_profile

}
