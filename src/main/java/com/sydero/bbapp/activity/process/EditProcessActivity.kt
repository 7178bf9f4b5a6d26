/*
 * Shows a form for adding or editing one itinerary entry and sends it to the server. init reads
 * the bundle's "type": "add" sets the id to "0", while "edit" fills the form from the bundle
 * extras and keeps the given id. The toolbar's action_add item runs commit, and onViewClicked
 * handles deletion and time picking. After a successful save or delete, the screen sets
 * AppConfig.RequestCode_UpdataInfo as its result and closes. On failure it shows a toast and stays
 * open. apiAction is created in init and must exist before any request is made.
 */
package com.sydero.bbapp.activity.process

import android.app.TimePickerDialog
import android.text.Html
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TimePicker

import androidx.appcompat.widget.Toolbar

import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.utils.DialogUtil
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.bean.JsonMessage
import com.sydero.bbapp.utils.AppConfig

import kotlinx.android.synthetic.main.act_edite_process.*

import java.util.TreeMap

/**
 *编辑和提交信息页面
 */
class EditProcessActivity : BaseActivity() {
    /**
     * Starts as "add" but is replaced by the bundle value whenever a bundle exists, so it becomes
     * null if that key is absent.
     */
    internal var type: String? = "add"
    /**
     * Sent as "id" by both commit and deleteProcess: "0" in add mode, the bundle's "id" in edit
     * mode, and still empty when there is no bundle.
     */
    private var processID: String? = ""


    override fun setTopTitle(): String {
        return getString(R.string.Itinerary)
    }

    private lateinit var apiAction: ApiActionImpl


    /**
     * 核心业务逻辑
     */
    override fun init() {
        apiAction = ApiActionImpl(this)
        loadAagin()
        // With no bundle, neither branch runs, so the title and processID keep their initial
        // values.
        if (bundle != null) {
            type = bundle!!.getString("type")
            if (type != null && type == "add") {
                setTop_Title("Add Itinerary")
                processID="0"
            }
            if (type != null && type == "edit") {
                setTop_Title("Edit Itinerary")
                processID=bundle!!.getString("id")
                tv_time.text = bundle!!.getString("time")
                val title = bundle!!.getString("title")
                tv_title.setText(title)
                val action = bundle!!.getString("action")
                // The stored action is HTML, so it is turned into styled text before going into
                // the editable field.
                et_action.setText(Html.fromHtml(action))
                val personal = bundle!!.getString("personal")
                tv_personal.setText(personal)

            }
        }

        initTitle()

    }

    /**
     * 设置标题栏
     */
    private fun initTitle() {
        val toolbar = activity_main_toolbar
        toolbar.setTitle("")//设置主标题

        setSupportActionBar(toolbar)

        // Every menu click is reported as handled, but only action_add does anything.
        toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.action_add -> commit()
                }

                return true
            }
        })

        toolbar.setNavigationOnClickListener{
            finish()
        }
    }

    /**
     * 保存更新信息
     */
    private fun commit() {

        val title = tv_title.text.toString().trim { it <= ' ' }
        val time = tv_time.text.toString().trim { it <= ' ' }
        val personal = tv_personal.text.toString().trim { it <= ' ' }
        // The action text is trimmed too, so an action of only spaces counts as empty.
        // Markup loaded through Html.fromHtml goes back as plain text.
        val action = et_action.text.toString().trim { it <= ' ' }

        // The same toast covers all four fields, so the user is not told which one is blank.
        if (hasEmpty(time, title, personal, action)) {
            showToast(getString(R.string.please_et_content))
            return
        }

        // A TreeMap iterates its keys in sorted order: id, matters, participant, process_title,
        // time, user_id.
        val params = TreeMap<String, String>()
        params["user_id"] = BaseApplication.user_id
        // The !! throws if processID is null, which happens in edit mode when the bundle has no
        // "id".
        params["id"] = processID!!
        params["time"] =time
        params["process_title"] = title
        params["matters"] = action
        params["participant"] = personal

        // 显示加载提示框
        onDialogStart()
        // The loading dialog opened just above is closed in each of the three callbacks, and the
        // screen closes only in onSuccess.
        apiAction.jsonRequset("https://www.wedding-app.example/api/process-save", params).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(tag: String, data: Any) {
                onDialogEnd()
                val jsonMessage = data as JsonMessage
                showToast(jsonMessage.message)
                // This is the same result code that deleteProcess sets, so a save and a delete
                // report the same outcome.
                setResult(AppConfig.RequestCode_UpdataInfo)
                finish()

            }

            override fun onError(message: String) {
                // 加载框消失
                onDialogEnd()
                showToast(message)

            }

            override fun onFailure(code: Int, message: String) {
                onDialogEnd()
                showToast(message)
            }
        })
    }

    /**
     * 判断edittext中的数据是否为空
     *
     * @param content 可变参数类型EditText Text
     * @return 如果为空返回true， 反之，false
     */
    fun hasEmpty(vararg content: String): Boolean {
        var res = false
        // Every argument is checked with no early exit. The result is true if any argument is null
        // or empty, e.g. ("9:05", "", "a", "b") gives true.
        for (s in content)
            if (TextUtils.isEmpty(s))
                res = true
        return res
    }

    /**
     * 设置核心布局
     */
    override fun setLayout(): Int {
        return R.layout.act_edite_process
    }




    /**
     * 加载数据
     */
    override fun loadData() {

    }

    /**
     * toolbar菜单
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.addarticles, menu)
        return true
    }

    /**
     * 点击后加载
     */
    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    /**
     * 删除行程或选择时间
     */
    fun onViewClicked(view: View) {
        // Views with any other id are ignored.
        when (view.id) {
            R.id.layout_delete -> {
                // deleteProcess runs only from the confirm click of this dialog.
                DialogUtil.getInstance().showMessageDialog(this, getString(R.string.tips), "Delete?", View.OnClickListener {
                    deleteProcess()
                })
            }
            R.id.layout_time -> {
                chooseTime()
            }
        }
    }

    private fun deleteProcess() {
        onDialogStart()

        apiAction.processDel(BaseApplication.user_id,processID).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(tag: String, data: Any) {
                onDialogEnd()
                val jsonMessage=data as JsonMessage
                showToast(jsonMessage.message)
                setResult(AppConfig.RequestCode_UpdataInfo)
                finish()

            }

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

    private fun chooseTime() {
        // The picker opens at 0:00 in 24-hour mode, whatever time is already shown.
        val dialog= TimePickerDialog(this,object : TimePickerDialog.OnTimeSetListener{
            override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                // Only the minutes are padded. Hour 9 and minute 5 give "9:05", and hour 14 with
                // minute 30 gives "14:30".
                if (minute<10){
                    tv_time.text="$hourOfDay:0$minute"

                }else{
                    tv_time.text="$hourOfDay:$minute"
                }
            }


        },0,0,true)
        dialog.show()
    }




}
