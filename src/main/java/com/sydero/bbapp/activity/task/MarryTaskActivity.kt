/*
 * Shows a wedding task checklist with a pie chart of undone versus completed share, counters and a
 * RecyclerView of task rows. loadData clears datasList and makes one task request, whose listener
 * is called with several api_url tags; each tag fills its own part of the screen. Rows from
 * "task_list" and "completed_task" are appended to datasList and pushed to TaskAdapter. Tapping a
 * row posts a state change through taskAction, and a delete click calls delTask; both reload
 * everything on success. The add button passes the last received task_type string to
 * AddTaskActivity, and a matching result code reloads the screen.
 */
package com.sydero.bbapp.activity.task

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.utils.MyTime
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.adapter.TaskAdapter
import com.sydero.bbapp.bean.MarryInfoBean
import com.sydero.bbapp.bean.MarryTaskBean
import com.sydero.bbapp.utils.AppConfig
import com.sydero.bbapp.weiget.ItemRemoveRecyclerView
import java.text.ParseException

class MarryTaskActivity : BaseActivity() {
    private lateinit var apiAction: ApiActionImpl
    private lateinit var taskAdapter: TaskAdapter
    private lateinit var pieChart: PieChart
    private lateinit var rv_list: RecyclerView

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and outlives the activity; it
         * stays empty until a "task_type" callback arrives, and the add button sends whatever it
         * holds at that moment.
         */
        var task_type = ""
    }

    /**
     * This list is given to TaskAdapter at construction and again through updatalist after each
     * append; loadData empties it before a new request so rows are not duplicated.
     */
    internal var datasList: MutableList<MarryTaskBean> = java.util.ArrayList()

    override fun setTopTitle(): String {
        return getString(R.string.WeddingChecklist)
    }

    override fun setLayout(): Int {
        return R.layout.act_task
    }

    override fun init() {
        apiAction = ApiActionImpl(this)
        loadAagin()
        pieChart = findViewById(R.id.pieChart_task)
        rv_list = findViewById(R.id.rvTask)
        initPieChart(pieChart)
        taskAdapter = TaskAdapter(this, R.layout.item_task, datasList)
        rv_list.setAdapter(taskAdapter)
        rv_list.setLayoutManager(LinearLayoutManager(this))
        taskAdapter.setOnTowItemClickListener(object : ItemRemoveRecyclerView.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The position indexes the adapter's own datas, which holds undone rows, the
                // completed header row and completed rows alike.
                val id = (taskAdapter.datas.get(position) as MarryTaskBean).id
                // Passing true makes taskAction send state 1 for this id.
                taskAction(true, id)
            }

            override fun onDeleteClick(position: Int) {
                val id = (taskAdapter.datas.get(position) as MarryTaskBean).id
                delTask(id)
            }
        })
        findViewById<FloatingActionButton>(R.id.fb_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val bundle = Bundle()
                bundle.putString("json", task_type)
                openActivityForResult(AddTaskActivity::class.java, bundle)
            }
        })
        // Runs last so that the lateinit chart and adapter are already assigned when any response
        // callback touches them.
        loadData()
    }

    /**
     * Called once from init before any data arrives; with touch disabled the chart does not
     * respond to taps, so the highlight and rotation settings and the empty listener have no
     * visible effect.
     */
    private fun initPieChart(mPieChart: PieChart) {
        mPieChart.setUsePercentValues(true)
        mPieChart.getDescription().setEnabled(false)
        mPieChart.setExtraOffsets(5f, 10f, 5f, 5f)
        mPieChart.animateXY(1000, 1000)
        mPieChart.setHoleRadius(10f)
        mPieChart.setCenterTextSize(12f)
        mPieChart.setUsePercentValues(true)
        mPieChart.setTouchEnabled(false)
        mPieChart.getLegend().setEnabled(false)
        mPieChart.setDrawSliceText(false)
        // 设置是否允许转动
        mPieChart.setRotationEnabled(true)
        // 设置触摸后高亮
        mPieChart.setHighlightPerTapEnabled(true)
        mPieChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {}
            override fun onNothingSelected() {}
        })
    }

    /**
     * Colors are applied by entry index, so the first entry (undone) is white and the second
     * (complete) gray. Values are not drawn, so the formatter and text settings do not show.
     */
    private fun setPieData(mPieChart: PieChart, entries: java.util.ArrayList<PieEntry?>) {
        val dataSet = PieDataSet(entries, "")
        dataSet.setSliceSpace(1f) //相邻区块之间的间距
        dataSet.setSelectionShift(5f) //选中区块时, 放大的半径
        val colors: MutableList<Int?> = ArrayList()
        colors.add(Color.WHITE)
        colors.add(Color.GRAY)
        dataSet.setColors(colors)
        val pieData = PieData(dataSet)
        pieData.setValueFormatter(PercentFormatter())
        pieData.setValueTextSize(11f)
        pieData.setValueTextColor(Color.WHITE)
        pieData.setDrawValues(false)
        mPieChart.setData(pieData)
        // Clears any previous highlight before invalidate redraws the chart with the new data.
        mPieChart.highlightValues(null)
        mPieChart.invalidate()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, not the request code; any other result leaves the list
        // as it is.
        if (resultCode == AppConfig.RequestCode_UpdataInfo) {
            loadData()
        }
    }

    override fun loadData() {
        datasList.clear()
        onDialogStart()
        // One listener serves every tag, and onDialogEnd runs at the end of each callback whatever
        // tag it carries.
        apiAction.task(BaseApplication.user_id).setiRequestListener(object : RequestBean.IRequestListener<Any>{
            override fun onSuccess(api_url: String, data: Any) {
                if ("task_list" == api_url) {
                    setRvDatas(data as List<MarryTaskBean?>)
                }
                if ("info" == api_url) {
                    val `object` = data as MarryInfoBean
                    // This first shows the total, then the wedding-day count below overwrites it;
                    // if the date fails to parse, the total stays.
                    findViewById<TextView>(R.id.tv_task_day).text = `object`.getTotal()
                    findViewById<TextView>(R.id.tv_undone_num).text = `object`.getUndone()
                    findViewById<TextView>(R.id.tv_complete_hint).text = "Complete "+`object`.getCompleted()
                    // The three counts arrive as strings and are parsed as integers for the chart
                    // percentages.
                    val all = Integer.parseInt(`object`.getTotal())
                    val ok = Integer.parseInt(`object`.getCompleted())
                    val no = Integer.parseInt(`object`.getUndone())
                    val entries = java.util.ArrayList<PieEntry?>()
                    // Integer division truncates: with all=8, ok=3, no=5 the slices are 500/8=62
                    // and 300/8=37, which add up to 99. When all is 0, both slices are 0.
                    entries.add(PieEntry((if (all == 0) 0 else no * 100 / all).toFloat(), "undone"))
                    entries.add(PieEntry((if (all == 0) 0 else ok * 100 / all).toFloat(), "complete"))
                    setPieData(pieChart, entries)
                    try {
                        // Days from today's date to the wedding date as computed by MyTime; only a
                        // ParseException is caught here.
                        val day = MyTime.daysBetween(MyTime.getTimeDate(), `object`.getWedding_date())
                        findViewById<TextView>(R.id.tv_task_day).text = day.toString() + ""
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
                // This branch appends a header row and the completed tasks to datasList after the
                // undone rows, then refreshes the adapter. A null entry in the list
                // throws at the !! below.
                if ("completed_task" == api_url) {
                    val list = data as List<MarryTaskBean?>
                    val bean = MarryTaskBean()
                    bean.setViewType(TaskAdapter.ViewComplete_hint)
                    bean.setTask_name(list.size.toString() + " tasks completed ")
                    datasList.add(bean)
                    val itemCount = list.size

                    for (i in 0 until itemCount) {
                        val bean2 = list[i]
                        bean2!!.setViewType(TaskAdapter.ViewComplete)
                        datasList.add(bean2)
                    }
                    taskAdapter.updatalist(datasList)
                }
                if ("task_type" == api_url) {
                    // Stored in the companion field for the add button.
                    task_type = data as String
                }
                onDialogEnd()
            }
            override fun onError(msg: String) {
                showToast(this@MarryTaskActivity, msg)
                onDialogEnd()
            }

            override fun onFailure(errorNo: Int, strMsg: String) {
                showToast(this@MarryTaskActivity, strMsg)
                onDialogEnd()
            }
        })
    }

    /**
     * Flattens categories into rows: each category's children become undone rows, and only the
     * first child of each category gets the category name and head=true, so the adapter can draw
     * one heading per group. For example, a category A with children a1, a2, a3 yields a1 (head,
     * named A), a2 and a3. A category with no children adds no rows, and a null category throws at
     * the !!.
     */
    private fun setRvDatas(marryTaskBeansLists: List<MarryTaskBean?>) {
        val itemCount = marryTaskBeansLists.size
        for (i in 0 until itemCount) {
            val bean = marryTaskBeansLists[i]
            val itemCount1 = bean!!.getChild().size
            for (a in 0 until itemCount1) {
                // Each child element is cast to MarryTaskBean, so any other element type throws
                // ClassCastException.
                val bean1 = bean.getChild()[a] as MarryTaskBean
                bean1.setViewType(TaskAdapter.ViewUndone)
                if (a == 0) {
                    bean1.setCategory_name(bean.getCategory_name())
                    bean1.setHead(true)
                } else {
                    bean1.setHead(false)
                }
                datasList.add(bean1)
            }
        }
        // Called once after all categories are appended, not once per row.
        taskAdapter.updatalist(datasList)
    }

    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    /**
     * With ts false, state keeps its default of 0. The bean is turned into a JSON body with Gson
     * and posted to the task-edit endpoint.
     */
    private fun taskAction(ts: Boolean, id: String) {
        var marryTask = MarryTask()
        marryTask.user_id = BaseApplication.user_id
        marryTask.id = id
        if (ts) {
            marryTask.state = 1
        }
        val json = Gson().toJson(marryTask)
        onDialogStart()
        apiAction.postJson("https://www.wedding-planner.example/api/task-edit", json).setiRequestListener(object : RequestBean.IRequestListener<Any>{
            override fun onSuccess(tag: String, data: Any) {
                onDialogEnd()
                // The whole screen is reloaded from the server rather than updating the single
                // row.
                loadData()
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

    /**
     * Deletes one task for the current user, then reloads both lists and the counters on success.
     */
    private fun delTask(id: String) {
        onDialogStart()
        apiAction.taskDel(BaseApplication.user_id, id).setiRequestListener(object : RequestBean.IRequestListener<Any>{
            override fun onSuccess(tag: String, data: Any) {
                onDialogEnd()
                loadData()
            }

            override fun onError(message: String) {
                onDialogEnd()
                // On error or failure the dialog closes and the message is shown, and the list
                // keeps its current rows.
                showToast(message)
            }

            override fun onFailure(code: Int, message: String) {
                onDialogEnd()
                showToast(message)
            }
        })
    }

    /**
     * Request body for the edit call. taskAction sets only user_id, id and state; Gson leaves null
     * fields out by default, while isdebug (1) and state are always written because they are
     * non-null ints.
     */
    class MarryTask {
        var isdebug: Int = 1
        var api_sign: String? = null
        var api_key: String? = null
        var user_id: String? = null
        var id: String? = null
        var finish_time: String? = null
        var remind_time: String? = null
        var state = 0
        var task_type: String? = null
        var task_name: String? = null
        var task_describe: String? = null
    }
}
