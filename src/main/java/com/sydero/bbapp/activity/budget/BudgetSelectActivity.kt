/*
 * Lets the user choose budget items for the amount entered on the previous screen, then saves the
 * choice. init needs the launching bundle: with it, init builds the list, stores the amount and
 * user id in a BudgetSave, and fetches the items. Without the bundle, it shows an error state
 * instead. The confirm button gathers the checked child ids and posts the BudgetSave as JSON. On
 * success, it opens WeddingBudgetActivity and closes this screen.
 */
package com.sydero.bbapp.activity.budget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.adapter.SelectBudgetAdapter
import com.sydero.bbapp.bean.BudgetTaskBean

class BudgetSelectActivity : BaseActivity() {
    /**
     * Created in init before any click can happen; commit dereferences it with !!, so it must
     * exist by then.
     */
    private var budgetSaveJson: BudgetSave? = null
    lateinit var selectAdapter: SelectBudgetAdapter
    lateinit var apiAction: ApiActionImpl
    private var moneyBudget: String? = null
    override fun setLayout(): Int {
        return R.layout.act_add_task
    }

    override fun setTopTitle(): String {
        return "Select Wedding Project"
    }

    override fun init() {
        apiAction = ApiActionImpl(this)
        budgetSaveJson = BudgetSave()
        if (bundle != null) {
            // initRv must run before loadData, because the success callback writes into
            // selectAdapter, a lateinit that throws if read while unset.
            initRv()
            moneyBudget = bundle.getString("money")
            budgetSaveJson!!.user_price = moneyBudget
            budgetSaveJson!!.user_id = BaseApplication.user_id
            loadData()
            setNoContentVisible(false)
        } else {
            setNoContentVisible(true, getString(R.string.json_error))
        }
    }

    private fun initRv() {
        val list: MutableList<BudgetTaskBean> = ArrayList()
        selectAdapter = SelectBudgetAdapter(this, R.layout.item_add_task, list)
        findViewById<RecyclerView>(R.id.rv_list).adapter = selectAdapter
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        // The activity itself is the click listener, and onClick routes this button to commit.
        findViewById<ConstraintLayout>(R.id.button2).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_add_icon).visibility = View.GONE
        findViewById<TextView>(R.id.tv_addcustom).setText(R.string.ok)
    }

    override fun loadData() {
        onDialogStart()
        apiAction.budget(BaseApplication.user_id)
                .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                    override fun onSuccess(s: String, data: Any) {
                        // Only a "budget_all" result fills the list; any other tag still ends the
                        // loading dialog but leaves the list as it is.
                        if (s == "budget_all") {
                            val list = data as List<BudgetTaskBean>
                            selectAdapter.updatalist(list)
                        }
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

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.button2 -> commit()
        }
    }

    private fun commit() {
        val list = selectAdapter.datas
        budgetSaveJson!!.budget_id.clear()
        // The outer range is fixed when its loop starts, so reusing size for each child count does
        // not change how many categories are visited.
        var size = list.size
        // Collect the ids of checked children under every opened category
        for (i in 0 until size) {
            if (list[i].isOpen) {
                size = list[i].child.size
                for (j in 0 until size) {
                    if (list[i].child[j].isCheck) {
                        // budget_id is cleared at the start of each commit, so a retry after a
                        // failed post sends each id once.
                        budgetSaveJson!!.budget_id.add(list[i].child[j].id)
                    }
                }
            }
        }
        // Gson writes the BudgetSave fields by their names, so the body carries user_id,
        // user_price, isdebug and budget_id as keys.
        val json = Gson().toJson(budgetSaveJson)
        onDialogStart()
        apiAction.postJson("https://www.wedding-planner.example/api/budget-save", json)
                .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                    override fun onSuccess(s: String, data: Any) {
                        // Every callback ends the loading dialog, so after a failed post the
                        // screen stays usable for another try.
                        onDialogEnd()
                        openActivity(WeddingBudgetActivity::class.java)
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

    /**
     * Request body for the save call; one instance is built in init and reused by every commit.
     */
    inner class BudgetSave {
        var user_id: String? = null
        var user_price: String? = null
        var isdebug = "1"
        var budget_id = ArrayList<String>()
        var spending = ArrayList<String>()
    }
}
