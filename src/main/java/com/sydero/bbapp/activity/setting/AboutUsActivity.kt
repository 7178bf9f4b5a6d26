/*
 * Shows an about page: init applies a light status bar, calls loadAagin, then fills in the version
 * label and styles the toolbar title and back icon. The logo is wired to onViewClicked, and the
 * list callback clickItem is implemented with an empty body.
 */
package com.sydero.bbapp.activity.setting

import android.view.View
import android.widget.TextView
import com.bradano.common.base.BaseActivity
import com.bradano.common.utils.MyUtil
import com.sydero.bbapp.R
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.StatusUtils

class AboutUsActivity : BaseActivity(), ItemClickListener {
    override fun setLayout(): Int {
        return R.layout.activity_about_us
    }

    override fun setTopTitle(): String {
        return getString(R.string.about_us)
    }

    override fun loadData() {

    }

    override fun init() {
        StatusUtils.StatusBarLightMode(this)
        loadAagin()
        initParams()
    }

    private fun initParams() {
        val tv_version = findViewById<TextView>(R.id.tv_version)!!
        // The label is "V" followed by the version name, so a version name of 1.2.0 shows as
        // V1.2.0; the !! throws if MyUtil returns null.
        tv_version.setText("V" + MyUtil.getAppVersionName(this)!!)

        top_title.setText(getString(R.string.about_us))
        top_title.setTextColor(resources.getColor(R.color.text_color))
        activity_main_toolbar.setNavigationIcon(R.mipmap.faarrowleft2x)
        findViewById<View>(R.id.iv_about_logo).setOnClickListener { onViewClicked() }
    }

    override fun clickItem(position: Int, view: View) {
    }

    fun onViewClicked() {
    }
    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener
    }
}
