/*
 * Declares a fragment whose init and loadData hooks do nothing.
 */
package com.sydero.bbapp.shopmanager

import com.bradano.common.base.BaseFragment

class fm_workbench : BaseFragment() {

    override fun init() {
    }

    override fun loadData() {
    }
}
