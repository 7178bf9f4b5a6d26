/*
 * Shows R.layout.act_guest_list under an empty title. init and loadData do nothing, so no data is
 * loaded or bound beyond what the layout declares.
 */
package com.sydero.bbapp.activity.guest

import com.bradano.common.base.BaseActivity
import com.sydero.bbapp.R

class GuestInfoListActivity:BaseActivity(){
    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    override fun setLayout(): Int {
        return R.layout.act_guest_list
    }

    override fun setTopTitle(): String {
        return ""
    }

    override fun init() {

    }

    override fun loadData() {

    }
}
