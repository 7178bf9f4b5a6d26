/*
 * Submits an RSVP for one event. init creates the API action, calls loadAagin, and reads the event
 * id from the launch bundle's "id" key. Tapping btn_rsvp calls commit, which posts the event id,
 * the current user id, a constant code and table_arr, and shows a dialog until the server replies.
 */
package com.sydero.bbapp.activity

import android.view.View
import android.widget.Toast
import butterknife.OnClick
import com.google.gson.annotations.SerializedName
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl

class EventRSVPActivity : BaseActivity() {
    /**
     * Stays null if the activity starts without a bundle, and commit then sends null.
     */
    private  var eventId: String?=null

    /**
     * Constant value sent unchanged with every save.
     */
    private val code:String="123"

    inner class TableArr {
        @SerializedName("Brides-Name")
        var bridesName: String? = null
        @SerializedName("Brides-Mobile-Number")
        var bridesMobileNumber:String?=null
    }
    private val table_arr:String=""
    private var apiAction: ApiActionImpl? = null
    override fun setTopTitle(): String {
        return getString(R.string.Events)
    }

    override fun setLayout(): Int {
        return R.layout.act_events_rsvp
    }

    override fun init() {
        apiAction= ApiActionImpl(this)
        // loadAagin runs before the bundle is read, so eventId is not yet set at that point.
        loadAagin()

        bundle?.let {
            eventId=bundle.getString("id")
        }
    }
    /**
     * Hands the base class its own loadingAgainListener for retry taps.
     */
    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    override fun loadData() {
    }

    private fun getYZM() {
    }

    @OnClick(R.id.btn_rsvp)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.btn_rsvp -> commit()
        }
    }

    /**
     * Sends the event id, user id, fixed code and table_arr. Every outcome closes the dialog;
     * errors and failures also show their message to the user.
     */
    private fun commit() {
        onDialogStart()
        apiAction!!.eventTableSave(
           eventId,
            BaseApplication.user_id,
            code,
            table_arr
        )
            .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                override fun onSuccess(Tag: String, data: Any) {
                    onDialogEnd()
                }

                override fun onError(message: String) {
                    onDialogEnd()
                    Toast.makeText(this@EventRSVPActivity, message, Toast.LENGTH_SHORT).show()
                }

                override fun onFailure(code: Int, message: String) {
                    onDialogEnd()
                    Toast.makeText(this@EventRSVPActivity, message, Toast.LENGTH_SHORT).show()
                }

            })
    }

}
