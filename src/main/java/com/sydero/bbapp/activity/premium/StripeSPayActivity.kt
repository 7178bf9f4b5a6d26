/*
 * Shows the act_stripe layout under a fixed title, sets up the base retry hook in init, and loads
 * no data.
 */
package com.sydero.bbapp.activity.premium

import com.bradano.common.base.BaseActivity
import com.sydero.bbapp.R

class StripeSPayActivity : BaseActivity() {


    override fun init() {
        loadAagin()
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    override fun setLayout(): Int {
        return R.layout.act_stripe
    }

    override fun setTopTitle(): String {
        return "StripePay"
    }

    override fun loadData() {

    }
}
