/*
 * Screen for composing and posting a request. On start it loads category data and subcategory
 * tips. The user picks a category in ChooseCategoryActivity and a date from a popup, and both are
 * stored in postBean. Choosing a category shows that subcategory's tips and input hint. commit
 * then checks that every field is filled and posts postBean as JSON. The category JSON and the
 * tips list stay empty until the load answers, so opening the chooser or choosing a category
 * before then passes an empty string or finds no tips.
 */
package com.bradano.kotlinapp.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView

import com.google.gson.Gson
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.utils.DialogUtil
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.demand.ChooseCategoryActivity
import com.sydero.bbapp.bean.CategoryBean
import com.sydero.bbapp.bean.DemandBean
import com.sydero.bbapp.bean.JsonMessage
import com.sydero.bbapp.bean.TipsBean
import com.sydero.bbapp.utils.AppConfig
import com.sydero.bbapp.weiget.TimePickPopwindow
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import kotlinx.android.synthetic.main.act_post_demand.*

//我的需求发布页
class DamendPostActivity : BaseActivity(), View.OnClickListener {
    // Empty until onActivityResult receives a category id, and commit refuses to post while it is
    // empty.
    private  var chooseTypeId:String=""

    override fun setLayout(): Int {
        return R.layout.act_post_demand
    }
    override fun setTopTitle(): String {
        return "Post Your Request"
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener
    }
    // Set only by the date picker callback; commit checks that it is non-empty.
    private var chooseDate: String = ""

    // The toolbar back arrow opens the confirmation dialog with hasResult false, so leaving that
    // way finishes without setting a result.
    override fun init() {
        getCateLists()
        loadAagin()
        btn_post.setOnClickListener(this)
        layout_chooseType.setOnClickListener(this)
        layout_chooseDate.setOnClickListener(this)
        getActivity_main_toolbar().setNavigationOnClickListener { showMessage(getString(R.string.wantToLeave), false) }

    }

    // Stays an empty list until the "post_subcategory_list" response arrives, so chooseTips finds
    // no match before then.
    var  post_subcategory_list:List<TipsBean> = arrayListOf<TipsBean>()
    // Gson JSON of the category list, handed to ChooseCategoryActivity as the "json" extra.
    private var chooseTypeJson: String =""

    private fun getCateLists() {
        onDialogStart()
        // One listener serves this request, and onSuccess uses the tag to decide which field the
        // payload fills: categories become chooseTypeJson and tips replace post_subcategory_list.
        ApiActionImpl(this).demandList("","","").setiRequestListener(object :
                RequestBean.IRequestListener<Any> {
            override fun onSuccess(tag: String?, t: Any?) {
                onDialogEnd()
                if(tag.equals("subcategory_list")){
                    val dataList = t as List<CategoryBean>
                    chooseTypeJson= Gson().toJson(dataList)
                }
                if(tag.equals("post_subcategory_list")){
                    post_subcategory_list=t as List<TipsBean>
                }
            }
            override fun onError(errorMessage: String?) {
                onDialogEnd()
                showToast(errorMessage)
            }
            override fun onFailure(code: Int, message: String?) {
                onDialogEnd()
                showToast(message)
            }
        })
    }

    // Built up over several steps: the picker sets wedding_date, the category result sets
    // category, and commit fills the rest before serialising.
    private var postBean=DemandBean.DemandPost();
    // Views are compared by reference, and each check runs separately, so at most one branch
    // matches a given view.
    override fun onClick(v: View?) {
        if (v==btn_post){
            commit()
        }

        if (v== layout_chooseType){
            val bundle = Bundle()
            bundle.putString("json",chooseTypeJson)
            openActivityForResult(ChooseCategoryActivity::class.java, bundle);

        }

        if (v== layout_chooseDate){
            // The window is dimmed to alpha 0.5 while the popup shows; the dismiss listener below
            // restores 1, whether or not a date was picked.
            val lp = window.attributes
            lp.alpha = 0.5f
            window.attributes = lp
            val timePickPopwindow = TimePickPopwindow(this, BaseApplication.screenWidth, 0)
            timePickPopwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0)
            timePickPopwindow.setOnDataPickListener(object : TimePickPopwindow.OnDataPickListener {
                // Keeps the picked date in chooseDate for validation and in postBean for sending,
                // and shows it in tv_chooseDate.
                override fun onDataPick(data: String) {
                    chooseDate = data
                    postBean.wedding_date=chooseDate
                    tv_chooseDate.text = data
                }
            })
            timePickPopwindow.setOnDismissListener {
                val lp = window.attributes
                lp.alpha = 1f
                window.attributes = lp
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked; requestCode is ignored. The !! below requires the
        // result to carry an "id" extra.
        if (resultCode == AppConfig.RequestCode_UpdataInfo) {
            val typeName = data?.getStringExtra("name")
            val id = data?.getStringExtra("id")
            postBean.category=id
            chooseTypeId=id!!
            tv_choosetType.text =typeName
            chooseTips(id)
        }
    }
    // Scans every entry whose sub_category_id equals id. A prompt list shows the tags, otherwise
    // they are hidden, and tv_tips appears only when a placeholder exists. If nothing matches, the
    // earlier visibility stays as it was.
    private fun chooseTips(id: String) {
        for (i in post_subcategory_list.indices){
            if(id.equals(post_subcategory_list.get(i).sub_category_id)){
                if (post_subcategory_list.get(i).prompt!= null) {
                    rv_tips.visibility = View.VISIBLE;
                    val tipsLists = post_subcategory_list.get(i).prompt
                    initTips(tipsLists)
                } else {
                    rv_tips.visibility = View.GONE;
                }
                if (post_subcategory_list.get(i).placeholder!= null) {
                    var placeholder = tv_tips;
                    placeholder.visibility = View.VISIBLE;
                    // The placeholder is set as a hint, not as real text, so typed content is
                    // kept and an empty et_Content still fails the content check in commit.
                    et_Content.hint = post_subcategory_list.get(i).placeholder
                } else {
                    var placeholder = tv_tips;
                    placeholder.visibility = View.GONE;
                }
            }
        }
    }

    // Each tip string becomes a CheckedTextView inflated from item_demand_tips and placed in the
    // flow layout.
    private fun initTips(tipsLists:List<String>){
        rv_tips.setAdapter(object :
                TagAdapter<String>(tipsLists) {
            override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    o: String
            ): View {
                val tv = LayoutInflater.from(this@DamendPostActivity).inflate(
                        R.layout.item_demand_tips,
                        parent, false
                ) as CheckedTextView
                if (TextUtils.isEmpty(o)) {
                    tv.text = o
                } else {
                    tv.text = o
                }
                return tv
            }
        })
    }

    // Checks fields in order and stops at the first empty one with a toast. For example, with
    // content and title filled but no date picked, it returns at the date check and sends nothing.
    private fun commit() {
        if(et_Content.text.toString().length==0){
            showToast(this@DamendPostActivity,getString(R.string.please_et_content))
            return
        }
        if(et_requestTitle.text.toString().length==0){
            showToast(this@DamendPostActivity,getString(R.string.please_et_content))
            return
        }
        if(chooseDate.length==0){
            showToast(this@DamendPostActivity,getString(R.string.please_et_content))
            return
        }
        if(chooseTypeId.length==0){
            showToast(this@DamendPostActivity,getString(R.string.please_et_content))
            return
        }
        if(et_minBudget.text.toString().length==0){
            showToast(this@DamendPostActivity,getString(R.string.please_et_content))
            return
        }
        if(et_maxBudget.text.toString().length==0){
            showToast(this@DamendPostActivity,getString(R.string.please_et_content))
            return
        }

        // Both budgets are sent as the raw typed text, with no number conversion or min/max
        // comparison.
        postBean.user_id= BaseApplication.user_id
        postBean.content=et_Content.text.toString()
        postBean.category=chooseTypeId
        postBean.title=et_requestTitle.text.toString()
        postBean.min_money=et_minBudget.text.toString()
        postBean.max_money=et_maxBudget.text.toString()
        // status and isdebug are always set to "1" for every post.
        postBean.status="1"
        postBean.isdebug="1"
        var json= Gson().toJson(postBean);
        onDialogStart()
        // On success the payload is cast to JsonMessage and the confirmation dialog opens with
        // hasResult true. Confirming it sets RequestCode_UpdataInfo as the result and finishes the
        // activity. Both failure paths only show a toast and close the loading dialog.
        ApiActionImpl(this@DamendPostActivity).postJson("https://www.app.example/api/demand-save", json).setiRequestListener(object :
                RequestBean.IRequestListener<Any> {
            override fun onSuccess(tag: String?, t: Any?) {
                var jsonMessage=t as JsonMessage
                showMessage("Your request was submitter successfully",true)
                onDialogEnd()
            }
            override fun onError(errorMessage: String?) {
                showToast(errorMessage)
                onDialogEnd()
            }
            override fun onFailure(code: Int, message: String?) {
                showToast(message)
                onDialogEnd()
            }
        })
    }
    override fun loadData() {
    }
    // Used both for leaving (hasResult false) and after a successful post (hasResult true). The
    // dialog's button always finishes the activity and sets a result only when hasResult is true.
    fun showMessage(message: String, hasResult: Boolean) {
        DialogUtil.getInstance()
                .showMessageDialog(this, "Tips", message, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (hasResult) setResult(AppConfig.RequestCode_UpdataInfo)
                        finish()
                    }
                })
    }

}
