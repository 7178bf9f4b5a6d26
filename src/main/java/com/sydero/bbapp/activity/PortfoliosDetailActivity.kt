/*
 * Shows one portfolio case, taking its id from the launch bundle. It sets up a vertical image
 * gallery and a horizontal row of related cases, then requests the case from the API and fills the
 * views with the result. init must run first, because it creates apiAction and both adapters,
 * which later calls dereference with !!. The response sets portfoliosBean, imgUrl, merchantID and
 * merchantPhone, which the click handlers then read to open the image browser, the merchant page,
 * a message web view or a phone call. Liking a case posts to the server and then reloads the whole
 * case, so the heart icon follows the server's state.
 */
package com.sydero.bbapp.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.Spannable
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.common.utils.DialogUtil
import com.bradano.common.utils.ImageUtil
import com.bradano.common.utils.LoginUtil
import com.bradano.common.utils.MyUtil
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.user.LoginActivity
import com.sydero.bbapp.adapter.GalleryAdapter
import com.sydero.bbapp.adapter.PortfoliosAdapter
import com.sydero.bbapp.bean.BannerBean
import com.sydero.bbapp.bean.JsonMessage
import com.sydero.bbapp.bean.PortfoliosBean
import com.sydero.bbapp.myinterface.ItemClickListener
import kotlinx.android.synthetic.main.act_portfoliosdetail.*
import net.nightwhistler.htmlspanner.HtmlSpanner

class PortfoliosDetailActivity : NoTitleBaseActivity() {
    private var galleryAdapter: GalleryAdapter? = null
    private var portfoliosAdapter: PortfoliosAdapter? = null
    lateinit var portfoliosBean: PortfoliosBean
    private var apiAction: ApiActionImpl? = null
    private var portfoliosID: String? = null
    private val galleryLists: ArrayList<BannerBean> = ArrayList()
    private val portfoliosBeanLists: ArrayList<PortfoliosBean> = ArrayList()

    private var merchantID=""
    /**
     * Assigned only when the case has a non-empty img_list. The gallery gets items only in that
     * same branch, so a gallery tap finds it set.
     */
    lateinit var imgUrl:Array<String>
    private var merchantPhone=""

    override fun init() {
        // On API 21 and above, these flags let the layout draw behind the system bars while
        // keeping the insets stable.
        if (Build.VERSION.SDK_INT >= 21) {
            val window: Window = window;
            val decorView: View = window.decorView
            val option: Int = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option;
        }
        apiAction = ApiActionImpl(this)
        // Without a launch bundle, no adapter is created and no request is sent.
        bundle?.let {
            portfoliosID = it.getString("id")
            // The adapters must exist before loadData, because its success path calls updatalist
            // on both of them.
            initGrallery("")
            initMightLikes("")
            loadData()
        }

    }

    private fun initMightLikes(s: String) {
        portfoliosAdapter = PortfoliosAdapter(this, R.layout.item_portfolios, portfoliosBeanLists)
        rv_migetlikes.setAdapter(portfoliosAdapter)
        rv_migetlikes.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL, false
            )
        )

    }
    private fun initGrallery(s: String) {
        galleryAdapter = GalleryAdapter(this, R.layout.item_gallery, galleryLists)
        rv_gallery.setAdapter(galleryAdapter)
        rv_gallery.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL, false
            )
        )
        // Turns off nested scrolling, so the gallery moves with the enclosing page rather than
        // scrolling on its own.
        rv_gallery.setNestedScrollingEnabled(false)
        galleryAdapter!!.setItemClickListener(object :ItemClickListener{
            override fun clickItem(position: Int, view: View?) {
                val intent:Intent= Intent(this@PortfoliosDetailActivity,ImageBrowserAcitvity::class.java)
               // Sends the full URL array and the tapped index. Index i of imgUrl matches gallery
               // position i because both are built in the same loop.
               intent.putExtra("imgUrl",imgUrl)
                intent.putExtra("position",position)
                startActivity(intent)
            }
        })
    }
    override fun loadData() {
        // Each of the three callbacks below closes the loading dialog opened here.
        onDialogStart()
        apiAction!!.merchantCaseInfo(BaseApplication.user_id,portfoliosID)
            .setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(tag: String, data: Any) {
                portfoliosBean=data as PortfoliosBean
                initViewData(portfoliosBean)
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

    private fun initViewData(portfoliosBean: PortfoliosBean?) {
        // A null result shows the JSON error toast and leaves all views as they were.
        if (portfoliosBean==null)
        {
            showToast(getString(R.string.json_error))
            return
        }
        // The API returns a relative image path, so the site base is prepended.
        ImageUtil.getInstance().loadImage("https://www.wedding-portal.example/"+portfoliosBean.image,layout_imageView)
        tv_title.setText(portfoliosBean.case_name)
        tv_portfolios.setText(Html.fromHtml(portfoliosBean.case_detile))
        merchantPhone=portfoliosBean.merchant_user.merchants_phone
        merchantID=portfoliosBean.merchant_id
        // is_collection "1" means the user has already liked the case. The tag set here, 1 or 0,
        // is what MerchantLike reads later to flip the icon.
        if ("1"==portfoliosBean.is_collection) {
            iv_like_icon.tag = 1
            iv_like_icon.setImageResource(R.mipmap.heart2x)
        } else {
            iv_like_icon.tag = 0
            iv_like_icon.setImageResource(R.mipmap.heartbig2x)
        }
        tv_content.setText("Location:"+portfoliosBean.location)
        if (portfoliosBean.img_list!=null&&portfoliosBean.img_list.size>0)
        {
            val bannerBeans=ArrayList<BannerBean>()
            imgUrl=MyUtil.setStringArray(portfoliosBean.img_list.size)
            for (i in 0 until portfoliosBean.img_list.size) {
                val bannerBean=BannerBean()
                bannerBean.img_url=portfoliosBean.img_list[i]
                bannerBeans.add(bannerBean)
                if (portfoliosBean.img_list[i].contains("https"))
                imgUrl[i]=portfoliosBean.img_list[i]
                else
                    imgUrl[i]="https://www.wedding-portal.example/"+portfoliosBean.img_list[i]
            }
            galleryAdapter!!.updatalist(bannerBeans)
        }
        else
            tv_floor_name.setText(R.string.no_gallery)
        // Replaces the related-case list on every load, so a reload after a like does not add
        // duplicates.
        portfoliosAdapter!!.updatalist(portfoliosBean.sub_list)
        portfoliosAdapter!!.setItemClickListener(object :ItemClickListener{
            override fun clickItem(position: Int, view: View?) {
                val bundle=Bundle()
                // Opens a new instance of this same screen for the tapped related case, using the
                // id from the adapter's current data.
                bundle.putString("id",(portfoliosAdapter!!.getDatas().get(position) as PortfoliosBean).id)
                openActivity(PortfoliosDetailActivity::class.java, bundle)
            }

        })
        ImageUtil.getInstance().loadImage("https://www.wedding-portal.example/"+portfoliosBean.merchant_user.merchant_pic,img_merchants)
        tv_merchants_name.setText(portfoliosBean.merchant_user.company_name)
        // Produces text such as "Package (3) Event (1) Portfolio (5)".
        tv_merchants_info.setText("Package (" +portfoliosBean.merchant_user.package_count
                + ") Event (" + portfoliosBean.merchant_user.event_count+ ") Portfolio (" + portfoliosBean.merchant_user.portfolio_count + ")")
        merchantID=portfoliosBean.merchant_id
    }

    /**
     * Dispatches by view id. Both the heart icon and the like button send a like request for the
     * current case, and the back button closes the screen.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_like_icon -> { MerchantLike(portfoliosID) }
            R.id.btn_like_back -> {finish()}
            R.id.btn_like_this -> {MerchantLike(portfoliosID)}
            2131231299 -> {
                val bundle=Bundle()
                bundle.putString("id",merchantID)
                openActivity(MerchantDetailActivity::class.java, bundle)
            }
        }
    }

    /**
     * A logged-out user only gets a toast, and no request is sent.
     */
    private  fun MerchantLike(id:String?) {
        if (!LoginUtil.isLogin(this@PortfoliosDetailActivity)) {
            showToast(getString(R.string.please_login))
            return
        }
        onDialogStart()
        apiAction!!.itemLike("https://www.wedding-portal.example/api/merchant-case-like", id, BaseApplication.user_id)
            .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                override fun onSuccess(tag: String, data: Any) {
                    val jsonMessage = data as JsonMessage
                    showToast(jsonMessage.getMessage())
                    // Flips the icon at once based on the old tag. The loadData call that follows
                    // fetches the case again, and initViewData then resets both the tag and the
                    // icon from is_collection.
                    if (( iv_like_icon.tag  as Int==1))
                        iv_like_icon.setImageResource(R.mipmap.heartbig2x)
                    else
                        iv_like_icon.setImageResource(R.mipmap.heart2x)
                    onDialogEnd()
                    loadData()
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
    /**
     * The id checks are separate ifs, and a view matches at most one of them. Unlike
     * onViewClicked, the like area sends a logged-out user to the login screen instead of showing
     * a toast.
     */
    fun menuClick(view: View) {
        if (view.id==R.id.constraintLayout2)
        {
            if (!LoginUtil.isLogin(this@PortfoliosDetailActivity)) {

                openActivity(LoginActivity::class.java)
                return
            }
            MerchantLike(portfoliosID)
        }
        if (view.id==2131231670)
        {
            val bundle=Bundle()
            bundle.putString("id",merchantID)
            openActivity(MerchantDetailActivity::class.java, bundle)
        }

        if (view.id==R.id.iv_message)
        {
            if (!LoginUtil.isLogin(this@PortfoliosDetailActivity)) {

                openActivity(LoginActivity::class.java)
                return
            }
            val userId = BaseApplication.user_id
            // The message request is built only to read its URL. The conversation is then shown in
            // WebViewActivity, titled with the merchant name currently on screen.
            val historyUrl = apiAction!!.MessageDetail(userId, merchantID).url
            val msgIntent = Intent(this@PortfoliosDetailActivity, WebViewActivity::class.java)
            msgIntent.putExtra("url", historyUrl)
            msgIntent.putExtra("title", tv_merchants_name.text.toString())
            startActivity(msgIntent)
        }
        if (view.id==R.id.constraintLayout) {
            // The call is placed only when the dialog is confirmed. It uses the phone number from
            // the last successful load, which is empty until data arrives.
            DialogUtil.getInstance().showMessageDialog(this, "Tips", "Call :$merchantPhone", object : View.OnClickListener {
                override fun onClick(v: View?) {
                    MyUtil.callphone(this@PortfoliosDetailActivity, merchantPhone)
                }
            })
        }
       }
    @SuppressLint("HandlerLeak")
    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    //得到内容
                    val descriptionSpannable = msg.obj as Spannable
                    //赋值给一个TextView
                    if (findViewById<TextView>(R.id.tv_content) != null) {

                        val htmlTextView = findViewById<TextView>(R.id.tv_content)
                        htmlTextView?.text = descriptionSpannable
                    }
                }
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.act_portfoliosdetail
    }

    //耗时的操作放在异步执行
    private inner class LoadHtmlTask(internal  var htmlContent: String // 用于显示
                                     ,
                                     internal var loadTextView: TextView
    ) : AsyncTask<Void, Int, String>() {

        override fun onPreExecute() {
            onDialogStart()
        }

        /**
         * HtmlSpanner runs off the main thread here, and only its plain-text result is returned
         * for onPostExecute to apply.
         */
        override fun doInBackground(vararg params: Void?): String {
            val spanner = HtmlSpanner()
            return spanner.fromHtml(htmlContent).toString()
        }

        /**
         * Runs on the main thread. It closes the dialog opened in onPreExecute before setting the
         * text.
         */
        override fun onPostExecute(result: String) {
            onDialogEnd() //通知信息已经加载完毕
            loadTextView.text = result
        }
    }

}
