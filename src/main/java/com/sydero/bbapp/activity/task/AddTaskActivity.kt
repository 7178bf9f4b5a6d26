/*
 * Lets the user pick tasks from a categorised list and post them, or build one custom task through
 * a chain of popups, using a JSON request to the task-add endpoint. init reads the category list
 * from the launch bundle, fills the adapter, and wires the button2 view to open the custom-task
 * popup. The toolbar's add item runs commit, which turns the checked rows into a TaskAdd and
 * serialises it with Gson. The custom popup hands control to category, date and hour pickers; each
 * writes its choice back into the popup and reopens it, and each dims the window to half opacity
 * and restores it on dismiss. On success, either request sets RequestCode_UpdataInfo as the result
 * and closes the screen.
 */
package com.sydero.bbapp.activity.task

import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.BaseRecyclerAdapter
import com.bradano.httpapi.http.RequestBean
import com.bradano.httpapi.http.StringRequest
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.adapter.AddTaskAdapter
import com.sydero.bbapp.bean.MarryTaskBean
import com.sydero.bbapp.utils.AppConfig
import com.sydero.bbapp.weiget.AddCustomPopWindow
import com.sydero.bbapp.weiget.CategorySelectWindow
import com.sydero.bbapp.weiget.HourPickPopwindow
import com.sydero.bbapp.weiget.TimePickPopwindow

class AddTaskActivity : BaseActivity()
{
    /**
     * Created in init; every request goes through it, so it must exist before commit or
     * addCustom2Service runs.
     */
    private var apiAction: ApiActionImpl? = null

    /**
     * Set only by initRv, which runs only when a bundle is present; commit checks isInitialized
     * for the case where it is not.
     */
    lateinit var addTaskAdapter: AddTaskAdapter

    /**
     * Built lazily on the first showChooseCategory call and reused after that, so its item and
     * dismiss listeners are attached just once.
     */
    private var catogryWindow: CategorySelectWindow? = null

    /**
     * Request body for commit; user_id is filled in init, and the two task lists are replaced on
     * each commit.
     */
    private var taskAdd : TaskAdd?=null

    private var customAdd : TaskAdd?=null

    /**
     * The custom-task popup; the pickers write into it and reopen it, so one object is shared by
     * the whole chain.
     */
    lateinit var addCustomDialog:AddCustomPopWindow

    /**
     * Each choice callback dismisses the popup before opening a picker; the picker's result
     * handler shows the popup again with the new value.
     */
    internal var onAddCustomListener: AddCustomPopWindow.OnAddCustomListener = object : AddCustomPopWindow.OnAddCustomListener {
        override fun chooseCategory(id: String) {
            addCustomDialog.dismiss()
            showChooseCategory()
        }

        override fun chooseFinishDate(id: String) {
            addCustomDialog.dismiss()
            // false sends the picked date to setFinish_date instead of going on to the hour
            // picker.
            showTimeDialog(findViewById(R.id.button2) as ConstraintLayout, false)
        }

        override fun chooseRemider(id: String) {
            addCustomDialog.dismiss()
            // true chains on to showHourDialog, so the reminder gets a date plus an hour.
            showTimeDialog(findViewById(R.id.button2) as ConstraintLayout, true)
        }

        override fun addCustom(json: String) {
            // The popup supplies the finished JSON body; it is posted as it is, not through
            // TaskAdd.
            addCustom2Service(json)
        }
    }

    override fun setLayout(): Int {
        return R.layout.act_add_task
    }

    override fun setTopTitle(): String {
        return "Add Task"
    }

    /**
     * Parses the category list from MarryTaskActivity.task_type on every call and keeps only name
     * and id, so index i matches the i-th category in that source.
     */
    fun getDefultList(): List<Map<String, String>> {
        val list = ArrayList<Map<String, String>>()
        val data = StringRequest.getList<MarryTaskBean>(MarryTaskActivity.task_type,object : TypeToken<List<MarryTaskBean>>(){})
        val datalist=data

        val size = datalist.size
        for (i in 0 until size) {
            val map = HashMap<String, String>()
            map["name"] = datalist[i].category_name
            map["id"] = datalist[i].id
            list.add(map)
        }
        return list
    }

    override fun init() {
        taskAdd = TaskAdd()
        taskAdd!!.user_id = BaseApplication.user_id

        customAdd = TaskAdd()
        customAdd!!.user_id = BaseApplication.user_id

        apiAction= ApiActionImpl(this)
        initTitle()
        // Without a bundle, the list and the button2 listener are never set up, so only the
        // no-content message and the toolbar remain.
        if (bundle != null) {
            // initRv must run first: initViewData touches the lateinit adapter, which would throw
            // if it were unassigned.
            initRv()
            initViewData(bundle.getString("json"))
        } else {
            setNoContentVisible(true, getString(R.string.json_error))
        }

        addCustomDialog= AddCustomPopWindow(this)
        addCustomDialog!!.setOnAddCustomListener(onAddCustomListener)
    }


    private fun initTitle() {
        val toolbar = getActivity_main_toolbar()
        toolbar.setTitle("")
        setSupportActionBar(toolbar)
        toolbar.setOnMenuItemClickListener( object :Toolbar.OnMenuItemClickListener{
            override fun onMenuItemClick(p0: MenuItem): Boolean {
                // Every item click is consumed by returning true; only action_add triggers a
                // commit.
                if (p0.itemId === R.id.action_add) {
                    commit()
                }
                return true
            }
        } )
        toolbar.setNavigationOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        } )
    }


    /**
     * Builds the request from the adapter rows. Only categories with isOpen set contribute: each
     * checked child adds its category's id to task_type and its category_name to task_name, so
     * the two lists are paired by index.
     */
    private fun commit() {
        // Reached when init found no bundle, so there are no rows to send.
        if (!::addTaskAdapter.isInitialized) return
        val mDatas = addTaskAdapter!!.getDatas()
        var listedTask = ArrayList<String>()
        var taskName=ArrayList<String>()
        val size = mDatas.size
        for (i in 0 until size) {
            // For an open category with id 7 and checked children a and b, this adds 7 twice to
            // listedTask and a, b to taskName, giving task_type [7, 7] and task_name [a, b].
            if(mDatas[i].isOpen)
            {
                val size2 = mDatas[i]!!.child.size
                for (j in 0 until size2) {
                    if(mDatas[i]!!.child[j].isCheck)
                    {
                        listedTask.add(mDatas[i]!!.id)
                        taskName.add(mDatas[i]!!.child[j].category_name)
                    }
                }
            }

        }
        taskAdd!!.task_name=taskName
        taskAdd!!.task_type=listedTask

        // finish_time and remind_time stay null here; Gson leaves null fields out by default,
        // while isdebug is always written.
        val json=Gson().toJson(taskAdd)

        onDialogStart()
        apiAction!!.postJson("https://app.example/api/task-add",json).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(url: String, data: Any) {
                onDialogEnd()
                // The caller can read this result code to know the task list changed.
                setResult(AppConfig.RequestCode_UpdataInfo)
                finish()
            }

            override fun onError(s: String?) {
                onDialogEnd()
                showToast(s!!)
            }

            override fun onFailure(i: Int, s: String?) {
                onDialogEnd()
                showToast(s!!)
            }
        })

    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.addarticles, menu)
        return true
    }

    /**
     * Data arrives through the bundle in init, so there is nothing to load here.
     */
    override fun loadData() {

    }

    private fun initViewData(json: String?) {
        setNoContentVisible(false)
        // Replaces the adapter's empty starting list with the parsed categories.
        val data = StringRequest.getList<MarryTaskBean>(json,object : TypeToken<List<MarryTaskBean>>(){})
        addTaskAdapter?.updatalist(data)
    }

    private fun initRv() {
        val context = this
        val datalist = ArrayList<MarryTaskBean>()
        addTaskAdapter = AddTaskAdapter(context, R.layout.item_add_task, datalist)
        (findViewById(R.id.rv_list) as RecyclerView).setAdapter(addTaskAdapter)
        (findViewById(R.id.rv_list) as RecyclerView).setLayoutManager(LinearLayoutManager(context))
        val add_custom = findViewById(R.id.button2) as ConstraintLayout
        // The activity's own onClick handles this view and opens the custom-task popup.
        add_custom.setOnClickListener(this)
    }

    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    override fun onClick(view: View) {
        // Only button2 is registered with this listener, so any click here opens the popup centred
        // on the screen.
        addCustomDialog.showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    private fun addCustom2Service(json: String) {

        onDialogStart()
        apiAction!!.postJson("https://app.example/api/task-add",json).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(url: String, data: Any) {
                onDialogEnd()
                setResult(AppConfig.RequestCode_UpdataInfo)
                finish()
            }

            override fun onError(s: String?) {
                onDialogEnd()
                showToast(s!!)
            }

            override fun onFailure(i: Int, s: String?) {
                onDialogEnd()
                showToast(s!!)
            }
        })
    }


    /**
     * Gson serialises each property under its own name, so renaming a field changes the JSON key
     * that is sent.
     */
    class TaskAdd {
        var user_id:String?=null//	用户id
        var task_type:List<String>?=null //	任务分类id
        var finish_time:List<String>?=null//	任务结束时间
        var task_name:List<String>?=null //	任务名称
        var remind_time:List<String>?=null//	提醒时间
        var isdebug:String="1"
    }

    fun showChooseCategory() {

        // Dims the activity to half opacity while the window is up; the dismiss listener sets it
        // back to 1.0.
        var lp:WindowManager.LayoutParams =window.attributes
        lp.alpha=0.5f
        window.attributes=lp

        if(catogryWindow==null) {
            // Width matches button2 and height is half the screen.
            catogryWindow=CategorySelectWindow(this, getDefultList(), (findViewById(R.id.button2) as ConstraintLayout).getWidth(), BaseApplication.screenHeight / 2)
            catogryWindow!!.showAtLocation(findViewById(R.id.button2) as ConstraintLayout, Gravity.BOTTOM, 0, 0)
            catogryWindow!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListner {
                override fun onItemClickListner(recyclerView: View, position: Int) {
                    // position indexes a fresh parse of the same list shown in the window, so id
                    // and name come from the same entry.
                    addCustomDialog.setTask_id(getDefultList()[position].get("id"))
                    addCustomDialog.setTask_name(getDefultList()[position].get("name"))
                    addCustomDialog.showDialog(findViewById(R.id.button2) as ConstraintLayout)
                }

            })
            catogryWindow!!.setOnDismissListener( object : PopupWindow.OnDismissListener{
                override fun onDismiss() {
                    var lp: WindowManager.LayoutParams = window.attributes
                    lp.alpha = 1.0f
                    window.attributes = lp
                }
            } )
        }
        else
        {
            catogryWindow!!.showAtLocation(findViewById(R.id.button2) as ConstraintLayout, Gravity.BOTTOM, 0, 0)
        }
    }


    private fun showTimeDialog(view: View, ischooseHour: Boolean) {

        val lp = window.attributes
        lp.alpha = 0.5f
        window.attributes = lp



        // A new picker is built on every call, with its own dismiss listener to undo the dimming.
        val pickerPopWin = TimePickPopwindow(this, BaseApplication.screenWidth, 0)
        pickerPopWin.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        pickerPopWin.setOnDataPickListener( object : TimePickPopwindow.OnDataPickListener{
            override fun onDataPick(time: String?) {
                if(!ischooseHour)
                {
                    addCustomDialog!!.setFinish_date(time)
                    addCustomDialog!!.showDialog(view)
                }
                else
                {
                    // time is passed on to the hour picker, which joins it with the chosen hour.
                    showHourDialog(view,time!!)
                }
            }

        } )
        pickerPopWin.setOnDismissListener( object : PopupWindow.OnDismissListener{
            override fun onDismiss() {
                val lp = window.attributes
                lp.alpha = 1.0f
                window.attributes = lp
            }

        } )
    }

    /**
     * Second step of the reminder path; s is the date already picked in showTimeDialog.
     */
    private fun showHourDialog(view: View, s: String) {
        val lp = window.attributes
        lp.alpha = 0.5f
        window.attributes = lp

        val pickerPopWin = HourPickPopwindow(this, BaseApplication.screenWidth, 0)
        pickerPopWin.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        pickerPopWin.setOnDataPickListener( object : HourPickPopwindow.OnDataPickListener{
            override fun onDataPick(hour: String?) {
                // The two parts are joined with one space: a date d and an hour h give "d h".
                addCustomDialog!!.setRemider_time(s+" "+hour)
                addCustomDialog!!.showDialog(view)
            }
        } )
        pickerPopWin.setOnDismissListener( object : PopupWindow.OnDismissListener{
            override fun onDismiss() {
                val lp = window.attributes
                lp.alpha = 1.0f
                window.attributes = lp
            }

        } )
    }

}
