/*
 * Shows the user's wedding budget as a category list and a pie chart, plus three summary totals.
 * loadData makes one budget request whose listener can be called with the key "budget_top" (the
 * category list, which fills the list and the chart) or "user_budget" (the totals). An empty
 * category list sends the user to BudgetActivity and closes this screen; the reset action does the
 * same once the server confirms it. Category edits arrive through updataBudgetPrice, go to
 * modifyBudgetPrice as a JSON post, and trigger a fresh loadData on success. init must create
 * apiAction and style the chart before the first load.
 */
package com.sydero.bbapp.activity.budget

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.gson.Gson
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.bean.BudgetTaskBean

class WeddingBudgetActivity : BaseActivity() {
    /**
     * Created on the first non-empty load and reused afterwards through updatalist, so later
     * reloads swap the rows without replacing the adapter or layout manager.
     */
    private var budgetAdapter: BudgetAdapter? = null
    /**
     * Whoever holds this callback passes a category id, a budget amount and a spent amount. It
     * forwards them to modifyBudgetPrice, which saves them and reloads the screen.
     */
    var updataBudgetPrice: UpdataBudgetPrice = object : UpdataBudgetPrice{
        override fun modifyBudget(budgetId: String, budgetPrice: String, spendPrice: String) {
            modifyBudgetPrice(budgetId, budgetPrice, spendPrice)
        }

    }
    /**
     * Filled from my_budget when "user_budget" arrives. It stays empty until then, so tapping
     * modify earlier sends an empty amount.
     */
    private var moneyBudget : String = ""

    /**
     * Assigned in init before loadData runs; every request method reads it, and reading it before
     * init throws UninitializedPropertyAccessException.
     */
    lateinit var apiAction: ApiActionImpl
    override fun setTopTitle(): String {
        return getString(R.string.wedding_budget)
    }

    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    override fun init() {
        apiAction = ApiActionImpl(this)
        var chart = findViewById<PieChart>(R.id.chart_pie)
        initPieChart(chart)
        loadData()
    }

    override fun loadData() {
        onDialogStart()
        // The listener is matched by key and the two key checks are independent, so each callback
        // updates only its own part of the screen.
        apiAction.budget(BaseApplication.user_id).setiRequestListener(object :
            RequestBean.IRequestListener<Any> {
            override fun onSuccess(key: String, data: Any) {
                if ("budget_top" == key) {
                    data as List<BudgetTaskBean>
                    // An empty list means no budget exists yet. finish() removes this screen so
                    // going back does not return to an empty chart.
                    if (data.isEmpty()) {
                        openActivity(BudgetActivity::class.java)
                        finish()
                        onDialogEnd()
                    } else {
                        initRv(data)
                        onDialogEnd()
                        setNoContentVisible(false)
                    }

                }
                if ("user_budget" == key) {
                    data as BudgetTaskBean

                    var tvNumer = findViewById<TextView>(R.id.tv_numer)
                    tvNumer.setText(data.my_budget)
                    // Kept for the modify button, which hands this amount to BudgetSelectActivity.
                    moneyBudget = data.my_budget

                    var tvPriceAverage = findViewById<TextView>(R.id.tv_priceAverage)
                    tvPriceAverage.setText(data.real_spending)

                    var tvLastPost = findViewById<TextView>(R.id.tv_lastPost)
                    tvLastPost.setText(data.wedding_surplus)
                }
            }

            override fun onError(errorMsg: String) {
                showToast(errorMsg)
                onDialogEnd()
                // onError and onFailure end the same way: a toast, no dialog and the no-content
                // view showing the message.
                setNoContentVisible(true,errorMsg)
            }

            override fun onFailure(code: Int, errorMsg: String) {
                showToast(errorMsg)
                onDialogEnd()
                setNoContentVisible(true,errorMsg)
            }
        })
    }

    private fun initRv(budget_top: List<BudgetTaskBean>) {
        if (budgetAdapter == null ){
            budgetAdapter = BudgetAdapter(this, budget_top)
            findViewById<RecyclerView>(R.id.rv_list).adapter = budgetAdapter
            findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        }else {
            budgetAdapter!!.updatalist(budget_top)
        }

        var mEntries = ArrayList<PieEntry>()
        for (i in budget_top.indices){
            // Each percentage string is parsed with toFloat, so a non-numeric value throws
            // NumberFormatException. For example, "25" and "75" become slices of 25 and 75.
            mEntries.add(PieEntry(budget_top[i].percentage.toFloat(), budget_top[i].budget_title))
        }
        setPieData(findViewById(R.id.chart_pie), mEntries)
    }


    private fun setPieData(mPieChart: PieChart, entries: ArrayList<PieEntry>){
        // The empty label keeps the data-set name out of the legend, which lists only the category
        // titles.
        var pieDataSet = PieDataSet(entries,"")
        pieDataSet.sliceSpace = 1f
        pieDataSet.selectionShift = 5f
        //饼图颜色
        var colors = ArrayList<Int>()
        colors.add(Color.rgb(60, 158, 148))
        colors.add(Color.rgb(79, 209, 197))
        colors.add(Color.rgb(89, 235, 220))
        // The chart library picks colors by slice index modulo the list size, so with three colors
        // the fourth slice reuses the first one.
        pieDataSet.setColors(colors)
        var pieData = PieData(pieDataSet)
        // initPieChart turns on percent values, so the chart shows each slice as its share of the
        // total; slices 1 and 3 display as 25 % and 75 %.
        pieData.setValueFormatter(PercentFormatter())
        pieData.setValueTextSize(14f)
        pieData.setValueTextColor(Color.rgb(79, 209, 197))
        pieData.setDrawValues(true)
        mPieChart.setData(pieData)
        // Clears any highlight left from the previous data so a reload starts with no slice
        // selected.
        mPieChart.highlightValues(null)

        // These value-line settings change the same data set the chart now holds, so invalidate()
        // below draws them without a second setData.
        pieDataSet.setValueLinePart1OffsetPercentage(80f)
        pieDataSet.valueLinePart1Length = 1f
        pieDataSet.valueLinePart2Length = .6f
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        mPieChart.invalidate()
    }


    /**
     * Called once from init, before any data is set; setPieData only supplies the data on each
     * load.
     */
    private fun initPieChart(mPieChart: PieChart) {
        var des = mPieChart.description
        des.isEnabled = false
        mPieChart.setExtraOffsets(5f, 10f, 5f, 5f)

        // The one-second animation plays when the chart is first drawn with data.
        mPieChart.animateXY(1000, 1000)
        mPieChart.holeRadius = 50f
        mPieChart.setCenterTextSize(12f)
        mPieChart.setUsePercentValues(true)
        mPieChart.dragDecelerationFrictionCoef = 0.95f
        mPieChart.setTouchEnabled(false)

        var legend = mPieChart.legend
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT)
        legend.setEnabled(true)
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT)
        legend.form = Legend.LegendForm.CIRCLE
        legend.formSize = 12f
        legend.formToTextSpace = 6f
        legend.xEntrySpace = 6F

        mPieChart.setDrawSliceText(false)
        mPieChart.setDrawHoleEnabled(true)
        mPieChart.setRotationEnabled(true)
        mPieChart.isHighlightPerTapEnabled = true
        mPieChart.setOnChartValueSelectedListener(object :
            OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
            }

            override fun onNothingSelected() {}
        })
    }

    /**
     * 初始化环形图
     * @param mPieChart
     */
    fun initPieLine(mPieChart: PieChart) {
        mPieChart.setUsePercentValues(true)
        val description = mPieChart.getDescription()
        description.setEnabled(false)
        mPieChart.setExtraOffsets(5f, 10f, 5f, 5f)
        mPieChart.setDragDecelerationFrictionCoef(0.95f)
        mPieChart.setCenterText("")
        // This later call replaces the offsets set just above, leaving 20 left and right and 0 top
        // and bottom.
        mPieChart.setExtraOffsets(20f, 0f, 20f, 0f)
        mPieChart.setDrawHoleEnabled(true)
        mPieChart.setHoleColor(Color.WHITE)
        mPieChart.setTransparentCircleColor(Color.WHITE)
        mPieChart.setTransparentCircleAlpha(110)
        mPieChart.setHoleRadius(58f)
        mPieChart.setTransparentCircleRadius(61f)
        mPieChart.setDrawCenterText(true)
        mPieChart.setRotationAngle(0f)
        mPieChart.setRotationEnabled(true)
        mPieChart.setHighlightPerTapEnabled(true)


    }

    override fun setLayout(): Int {
        return R.layout.act_weddingbudget
    }


    /**
     * tv_compare reloads everything, and tv_modify passes the current total under the key "money".
     * tv_reset asks the server to clear the budget.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_compare -> loadData()
            R.id.tv_modify ->{
                var bundle = Bundle()
                bundle.putString("money",moneyBudget)
                openActivity(BudgetSelectActivity::class.java,bundle)
            }
            R.id.tv_reset -> {
                reset()
            }
        }
    }

    /**
     * Only success leaves this screen. On errors the current data stays in place and only a toast
     * is shown.
     */
    private fun reset() {
        onDialogStart()
        apiAction.budgetReset(BaseApplication.user_id).setiRequestListener(object :
            RequestBean.IRequestListener<Any> {
            override fun onSuccess(key: String, data: Any) {
                onDialogEnd()
                openActivity(BudgetActivity::class.java)
                finish()
            }

            override fun onError(errorMsg: String) {
                onDialogEnd()
                showToast(errorMsg)
            }

            override fun onFailure(code: Int, errorMsg: String) {
                onDialogEnd()
                showToast(errorMsg)
            }
        })
    }

    interface UpdataBudgetPrice{
        fun modifyBudget(budgetId : String , budgetPrice:String, spendPrice: String)
    }

    /**
     * The ids and amounts are sent as strings, just as received. For example, id "3", budget
     * "5000" and spent "1200" are posted along with the user's id and isdebug "1".
     */
    fun modifyBudgetPrice(budgetId: String, budgetPrice: String, spendPrice: String) {
        onDialogStart()

        var price = BudgetPrice()
        price.budget_id = budgetId
        price.budget_price = budgetPrice
        price.spending = spendPrice
        price.user_id = BaseApplication.user_id


        var json = Gson().toJson(price)

        apiAction.postJson("https://www.weddingshop.example/api/budget-sub-save",json).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(key: String, data: Any) {
                onDialogEnd()
                // Reloading refreshes the totals, the rows and the chart together. It opens a new
                // loading dialog right after this one closes.
                loadData()
            }

            override fun onError(errorMsg: String) {
                onDialogEnd()
                showToast(errorMsg)
            }

            override fun onFailure(code: Int, errorMsg: String) {
                onDialogEnd()
                showToast(errorMsg)
            }
        })

    }

    /**
     * Gson uses these field names unchanged as JSON keys, since no naming policy is set here. Null
     * fields are left out by Gson's default settings.
     */
    inner class BudgetPrice{
        var user_id : String? = null
        var budget_id : String? = null
        var budget_price : String? = null
        var spending : String? = null
        var isdebug : String = "1"
    }


}
