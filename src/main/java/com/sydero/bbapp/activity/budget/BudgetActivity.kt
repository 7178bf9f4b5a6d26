/*
 * Takes a budget amount typed by the user and passes it to the project selection screen. init
 * calls loadAagin and loadData does nothing. The click handler checks the input, hands it on under
 * the "money" key and closes this screen.
 */
package com.sydero.bbapp.activity.budget

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.bradano.common.base.BaseActivity
import com.sydero.bbapp.R

class BudgetActivity : BaseActivity() {
    override fun setLayout(): Int {
        return R.layout.act_budget
    }

    override fun setTopTitle(): String = getString(R.string.Select_Budget)

    override fun init() {
        loadAagin()
    }

    override fun loadData() {

    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    fun onViewClicked(v: View) {
        val budget_price_tv: EditText = findViewById(R.id.button)
        // Characters at or below space are trimmed from both ends, so "  500 " becomes "500", and
        // input made only of spaces counts as empty.
        val budget_price = budget_price_tv.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(budget_price)) {
            showToast(this, "please input your budget amount")
            return
        }
        val bundle = Bundle()
        bundle.putString("money", budget_price)
        openActivity(BudgetSelectActivity::class.java, bundle)
        finish()
    }
}
