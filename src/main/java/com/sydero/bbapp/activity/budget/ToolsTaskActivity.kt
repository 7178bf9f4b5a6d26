/*
 * Shows a wedding tools screen: a two-column grid of fixed menu entries plus a countdown of days
 * to the user's wedding date. On startup, init sets up the API helper, requests the user info to
 * fill the countdown, then builds the grid. Tapping the modify control opens a date picker. The
 * picked date is sent to the server, and on success loadData runs again so the countdown reflects
 * the new date. Every request shows a progress dialog with onDialogStart, and each of its
 * callbacks closes it with onDialogEnd.
 */
package com.sydero.bbapp.activity.budget

import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bradano.common.base.BaseApplication
import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.common.utils.MyTime
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.adapter.ToolsGridAdapter
import com.sydero.bbapp.bean.JsonMessage
import com.sydero.bbapp.bean.MenuBean
import com.sydero.bbapp.bean.UserInfoBean
import com.sydero.bbapp.weiget.TimePickPopwindow

import java.text.ParseException

class ToolsTaskActivity : NoTitleBaseActivity() {
    private lateinit var toolsGridAdapter: ToolsGridAdapter
    /**
     * Set in init before loadData runs; reading it earlier throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    private lateinit var apiAction: ApiActionImpl

    /**
     * 初始化视图
     */
    override fun init() {
        // On API 21 and up these flags let the content lay out behind the status bar while keeping
        // the insets stable.
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView: View =  window.getDecorView();
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
        // Must come before loadData, which uses apiAction at once.
        apiAction = ApiActionImpl(this)
        loadData()

        // Eight entries, some from string resources and some literal text; list order is grid
        // order, so two columns give four rows.
        val list = ArrayList<MenuBean>()
        list.add(MenuBean(getString(R.string.WeddingChecklist)))
        list.add(MenuBean(getString(R.string.WeddingItinerary)))
        list.add(MenuBean("Venue booking"))
        list.add(MenuBean(getString(R.string.wedding_budget)))
        list.add(MenuBean("Wedding invitations"))
        list.add(MenuBean("Seating Plan"))
        list.add(MenuBean("Guest List"))
        list.add(MenuBean("Get a Quote"))
        toolsGridAdapter = ToolsGridAdapter(this, R.layout.item_tools_type, list)
        findViewById<RecyclerView>(R.id.rv_tools).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv_tools).adapter = toolsGridAdapter
        findViewById<RecyclerView>(R.id.rv_tools).isNestedScrollingEnabled = false
    }

    /**
     * 加载数据
     */
    override fun loadData() {
        // The dialog opened here is closed in whichever of the three callbacks fires.
        onDialogStart()
        apiAction.index(BaseApplication.user_id)
            .setiRequestListener(object : RequestBean.IRequestListener<UserInfoBean> {
                override fun onSuccess(tag: String, o: UserInfoBean) {
                    try {
                        // Counts days from today to the server's wedding_date; if parsing throws,
                        // tv_days keeps its old text and the dialog still closes below.
                        val day  =  MyTime.daysBetween(MyTime.getTimeDate(),o.wedding_date)
                        findViewById<TextView>(R.id.tv_days).text = ""+day
                    } catch (e:ParseException){
                        e.printStackTrace()
                    }

                    this@ToolsTaskActivity.onDialogEnd()
                }

                override fun onError(message: String) {
                    this@ToolsTaskActivity.onDialogEnd()
                }

                override fun onFailure(code: Int, message: String) {
                    this@ToolsTaskActivity.onDialogEnd()
                }

            })
    }

    /**
     * 点击事件
     */
    fun onViewClicked(view: View) {
        // Only these two view ids do anything; any other id is ignored.
        when (view.id) {
            R.id.iv_setting -> {
                finish()
            }
            R.id.tv_modify -> {
                // Dims the whole window to half opacity while the picker is open; the dismiss
                // listener below restores full opacity.
                val lp: WindowManager.LayoutParams? = window.attributes
                lp!!.alpha = 0.5f
                window.attributes = lp
                // Uses the screen width as the popup width, with 0 as the third argument.
                val popwindow = TimePickPopwindow(
                    this, BaseApplication.screenWidth,
                    0
                )
                popwindow.showAtLocation(
                    view,
                    Gravity.BOTTOM, 0, 0
                )
                popwindow.setOnDataPickListener(object :
                    TimePickPopwindow.OnDataPickListener {

                    override fun onDataPick(data: String) {
                        // The picked string goes unchanged to setWeddingDate.
                        setWeddingDate(data)
                    }
                })
                popwindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                        val lp = window.attributes
                        lp.alpha = 1.0f
                        window.attributes = lp
                    }
                })
            }
        }
    }

    /**
     * Saves the date on the server under the field name "wedding_date" for the current user.
     */
    fun setWeddingDate(date:String){
        onDialogStart()
        apiAction.memberSite(BaseApplication.user_id, "wedding_date", date)
            .setiRequestListener(object : RequestBean.IRequestListener<JsonMessage> {
                override fun onSuccess(tag: String, o: JsonMessage) {
                    showToast(o.message)
                    // Reloads user info so tv_days is recounted from the saved date.
                    loadData()
                    this@ToolsTaskActivity.onDialogEnd()
                }

                override fun onError(message: String) {
                    // Errors and failures only show the message; the countdown is left as it was.
                    showToast(message)
                    this@ToolsTaskActivity.onDialogEnd()
                }

                override fun onFailure(code: Int, message: String) {
                    showToast(message)
                    this@ToolsTaskActivity.onDialogEnd()
                }

            })
    }


    /**
     * 设置布局
     */
    override fun setLayout(): Int {
        // Supplies the content layout that holds rv_tools, tv_days and the clickable views.
        return R.layout.act_toolstask
    }
}
