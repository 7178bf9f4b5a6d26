/*
 * Edits an existing task handed over in the intent's "bean" extra: its fields are copied into the
 * form, and the user changes them by typing or through popup pickers for date, reminder and
 * category. A MarryTaskActivity.MarryTask object collects the edited values. The category picker
 * writes into it directly. commit copies the remaining text fields into it, serializes it with
 * Gson and posts the JSON. On success the screen sets a result code and closes. Each popup dims
 * the window while it is open and restores full opacity when it is dismissed.
 */
package com.sydero.bbapp.activity.task

import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.BaseRecyclerAdapter
import com.bradano.httpapi.http.RequestBean
import com.bradano.httpapi.http.StringRequest
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.bean.MarryTaskBean
import com.sydero.bbapp.utils.AppConfig
import com.sydero.bbapp.weiget.CategorySelectWindow
import com.sydero.bbapp.weiget.HourPickPopwindow
import com.sydero.bbapp.weiget.TimePickPopwindow

class EditTaskActivity : BaseActivity() {

    private var apiAction: ApiActionImpl? = null
    private var marryTaskBean: MarryTaskBean? = null
    private var catogryWindow: CategorySelectWindow? = null
    /**
     * Request body built up across the screen: initView seeds task_type, the category picker may
     * overwrite it, and commit fills every other field just before posting. It is lateinit and
     * only assigned in init when the "bean" extra exists.
     */
    lateinit var marryTask: MarryTaskActivity.MarryTask


    override fun init() {
        apiAction = ApiActionImpl(this)
        // Setup runs only when the intent carries a "bean" extra. Without it the title, views and
        // marryTask are never initialised.
        if (intent.getSerializableExtra("bean") != null) {
            marryTaskBean = intent.getSerializableExtra("bean") as MarryTaskBean
            marryTask = MarryTaskActivity.MarryTask()
            loadAagin()
            initTitle()
            initView()
        }

    }

    private fun initView() {
        if (marryTaskBean != null) {
            val marryTaskBean: MarryTaskBean = this.marryTaskBean!!

            findViewById<EditText>(R.id.et_title).setText(marryTaskBean.task_name)
            findViewById<TextView>(R.id.tv_time).text = marryTaskBean.finish_time
            findViewById<TextView>(R.id.tv_reminder).text = marryTaskBean.remind_time
            findViewById<EditText>(R.id.et_content).setText(marryTaskBean.task_describe)
            findViewById<TextView>(R.id.tv_category).text = marryTaskBean.category_name
            // task_type starts as the bean's sid, so an unchanged category is sent back as it was.
            // Picking a category replaces it with that entry's id.
            marryTask.task_type = marryTaskBean.sid
        }
    }

    private fun initTitle() {
        val activity_main_toolbar: Toolbar = getActivity_main_toolbar()
        activity_main_toolbar.title = ""
        setSupportActionBar(activity_main_toolbar)
        // Only action_add triggers commit. Any other item is consumed without effect, because the
        // listener always returns true.
        activity_main_toolbar.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.action_add -> commit()
                else -> {
                }
            }
            true
        }
        activity_main_toolbar.setNavigationOnClickListener { finish() }
    }


    public override fun setTopTitle(): String {
        return "Edit Task"
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.addarticles, menu)
        return true
    }
    /**
     * Values are read from the views at submit time, so whatever the pickers last wrote into
     * tv_time and tv_reminder is what gets sent. state is set to 0 on every edit.
     */
    private fun commit() {
        marryTask.user_id = BaseApplication.user_id
        marryTask.id = marryTaskBean!!.id
        marryTask.finish_time = findViewById<TextView>(R.id.tv_time).text.toString().trim()
        marryTask.remind_time = findViewById<TextView>(R.id.tv_reminder).text.toString().trim()
        marryTask.task_name = findViewById<EditText>(R.id.et_title).text.toString().trim()
        marryTask.task_describe = findViewById<EditText>(R.id.et_content).text.toString().trim()
        marryTask.state = 0
        val gson = Gson()
        val s4 = gson.toJson(marryTask)
        onDialogStart()
        // The loading dialog opened just above is closed in each of the three callbacks. On
        // success the result code RequestCode_UpdataInfo is set for the caller before finishing.
        // On error or failure the screen stays open and shows a toast.
        apiAction!!.postJson("https://www.app-backend.example/api/task-edit", s4).setiRequestListener( object :RequestBean.IRequestListener<Any>{
            override fun onSuccess(requestId: String?, data: Any?) {
                onDialogEnd()
                setResult(AppConfig.RequestCode_UpdataInfo)
                finish()
            }

            override fun onError(error: String?) {
                onDialogEnd()
                showToast(error)
            }

            override fun onFailure(code: Int, error: String?) {
                onDialogEnd()
                showToast(error)
            }
        })
    }
    override fun loadData() {

    }

    public override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    override fun setLayout(): Int {
        return R.layout.act_edit_task
    }


    fun onLayoutTimeDataClicked(view: View){
        showTimeDialog(view, false)
    }

    fun onLayoutReminderClicked(view: View){
        showTimeDialog(view, true)
    }

    /**
     * chooseHour selects the flow. With false, the picked date goes straight into tv_time. With
     * true, it chains into showHourDialog, so the reminder gets a date followed by an hour.
     */
    private fun showTimeDialog(view: View, chooseHour: Boolean) {
        val params: WindowManager.LayoutParams = window.attributes
        // Dims the whole window to half opacity while the popup is shown. The dismiss listener
        // below sets alpha back to 1.
        params.alpha = 0.5f
        window.attributes = params


        val area3 = TimePickPopwindow(this, BaseApplication.screenWidth, 0)
        area3.showAtLocation(view, Gravity.BOTTOM, 0,0)

        area3.setOnDataPickListener { dateStr: String? ->
            if (!chooseHour)
                findViewById<TextView>(R.id.tv_time).text = dateStr
            else
                showHourDialog(view, dateStr!!)
        }

        area3.setOnDismissListener {
            val params: WindowManager.LayoutParams = window.attributes
            params.alpha = 1f
            window.attributes = params
        }

    }


    private fun showHourDialog(view: View, dateStr: String) {
        val params: WindowManager.LayoutParams = window.attributes
        params.alpha = 0.5f
        window.attributes = params


        val area3 = HourPickPopwindow(this, BaseApplication.screenWidth, 0)
        area3.showAtLocation(view, Gravity.BOTTOM, 0,0)

        // The reminder text joins the date from the first picker and the value from this one with
        // a single space. For example, picks "X" and "Y" give "X Y".
        area3.setOnDataPickListener { dateStr1: String? ->
            findViewById<TextView>(R.id.tv_reminder).text = "$dateStr $dateStr1"
        }

        area3.setOnDismissListener {
            val params: WindowManager.LayoutParams = window.attributes
            params.alpha = 1f
            window.attributes = params
        }

    }


    /**
     * Rebuilt on every read by parsing the stored MarryTaskActivity.task_type data into
     * MarryTaskBean entries. Each entry becomes a map whose "name" key holds category_name and
     * whose "id" key holds id.
     */
    val defultList: List<Map<String, String>>
        get() {
            val list: MutableList<Map<String, String>> = ArrayList()
            val beans: List<MarryTaskBean> =
                StringRequest.getList(MarryTaskActivity.task_type, object : TypeToken<List<MarryTaskBean>>() {})
            val size = beans.size
            for (i in 0 until size) {
                val map: MutableMap<String, String> = HashMap()
                map["name"] = beans[i].category_name
                map["id"] = beans[i].id
                list.add(map)
            }
            return list
        }



    fun onLayoutCategoryClicked(view: View){
        val params: WindowManager.LayoutParams = window.attributes
        params.alpha = 0.5f
        window.attributes = params

        // The window is created on the first click and reused afterwards. Later clicks only show
        // it again, so its list and listeners stay as they were first set up.
        if (catogryWindow == null) {
            catogryWindow = CategorySelectWindow(this, defultList, view.width, BaseApplication.screenHeight / 2)
            catogryWindow!!.showAtLocation(view, Gravity.BOTTOM, 0,0)
            catogryWindow!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListner {
                override fun onItemClickListner(adapterView: View?, i: Int) {
                    // Position i indexes a freshly built defultList. It matches the row shown in
                    // the window only while the stored list is unchanged since the window was
                    // created.
                    findViewById<TextView>(R.id.tv_category).text = defultList[i]["name"]
                    marryTask.task_type = defultList[i]["id"]
                }
            })
            catogryWindow!!.setOnDismissListener {
                val params: WindowManager.LayoutParams = window.attributes
                params.alpha = 1f
                window.attributes = params
            }
        } else {
            catogryWindow!!.showAtLocation(view, Gravity.BOTTOM, 0,0)
        }
    }

}
