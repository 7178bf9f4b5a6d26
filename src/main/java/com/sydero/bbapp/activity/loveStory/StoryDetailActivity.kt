/*
 * Shows one story whose id comes from the launching bundle. It shows a header image, title, date
 * and an HTML body, plus a horizontal list of related stories. init reads the id, builds the
 * related-stories adapter and requests the story; initViewData then fills the simple views at
 * once. The HTML is parsed on a background thread and the result is posted to the handler as
 * message 1. The handler sets the body text after wrapping each link in a span that opens
 * WebViewActivity. Tapping a related story opens another instance of this activity with that
 * story's id.
 */
package com.sydero.bbapp.activity.loveStory

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bradano.common.base.BaseApplication
import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.common.utils.ImageUtil
import com.bradano.common.utils.WebViewUtil
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.WebViewActivity
import com.sydero.bbapp.adapter.StoryAdapter
import com.sydero.bbapp.bean.StoryBean
import com.sydero.bbapp.bean.StoryDetailBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.HttpSpannerImagHandle

import net.nightwhistler.htmlspanner.HtmlSpanner

/**
 * @Description:  故事详细
 */
class StoryDetailActivity : NoTitleBaseActivity() {


    private var apiAction: ApiActionImpl? = null
    private val storyBeanList = ArrayList<StoryBean>()
    lateinit var storyDetailBean: StoryDetailBean
    private var storyAdapter: StoryAdapter? = null

    private var storyID = ""
    override fun init() {
        // On API 21 and above, content is laid out behind the system bars while keeping stable
        // insets.
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option
        }
        apiAction = ApiActionImpl(this)
        // Without a bundle nothing is requested and storyID stays at its initial value. The
        // adapter is built before loadData because initViewData uses it with !!.
        if (bundle != null) {
            storyID = bundle.getString("id")
            initMightLikes("")
            loadData()
        }
    }

    private fun initMightLikes(category: String) {
        storyAdapter = StoryAdapter(this!!, storyBeanList!!)
        findViewById<RecyclerView>(R.id.rv_migetlikes)!!.adapter = storyAdapter
        findViewById<RecyclerView>(R.id.rv_migetlikes)!!.layoutManager = LinearLayoutManager(this!!, LinearLayoutManager.HORIZONTAL, false)

    }

    //获取htnl a属性链接，并设置点击事件
    private fun setLinkClickable(clickableHtmlBuilder: SpannableStringBuilder, urlSpan: URLSpan) {
        // Reuses the link's exact range and flags for a new ClickableSpan. The URLSpan is left in
        // place, so both spans cover the same text.
        val start = clickableHtmlBuilder.getSpanStart(urlSpan)
        val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
        val flags = clickableHtmlBuilder.getSpanFlags(urlSpan)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                var url = urlSpan.url
                val mIntent = Intent(this@StoryDetailActivity, WebViewActivity::class.java)
                mIntent.putExtra("url", url)
                mIntent.putExtra("title", "")
                startActivity(mIntent)
            }
        }
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags)
    }

    override fun loadData() {
        onDialogStart()
        // onSuccess casts the data to StoryDetailBean and stores it in the lateinit field before
        // filling the views.
        apiAction!!.storiesInfo(storyID!!).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(tag: String, data: Any) {
                storyDetailBean = data as StoryDetailBean
                initViewData(storyDetailBean)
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

    private fun initViewData(detailBean: StoryDetailBean?) {
        if (detailBean == null) {
            showToast(getString(R.string.json_error))
            return
        }
        // The image address is built by prefixing a fixed base address to post_list_image.
        ImageUtil.getInstance().loadImage("https://www.wedding-portal.example/"+detailBean!!.post_list_image, findViewById<ImageView>(R.id.layout_imageView))
        findViewById<TextView>(R.id.tv_title)!!.text = detailBean!!.post_name
        findViewById<TextView>(R.id.tv_portfolios)!!.text = detailBean!!.post_date

        //富文本
        Thread(Runnable {
            // Parsing runs off the main thread, so the result is not applied to views here. It is
            // handed to the handler instead. img tags go through HttpSpannerImagHandle, which is
            // given the handler and the screen width.
            var html = WebViewUtil.getNewContent(detailBean!!.post_content)
            val htmlSpanner = HtmlSpanner()
            htmlSpanner.registerHandler("img", HttpSpannerImagHandle(this@StoryDetailActivity, handler, BaseApplication.screenWidth))
            val spandHtml=htmlSpanner.fromHtml(html)
            // obtainMessage ties the message to this handler, so sendMessage delivers it on the
            // handler's thread with what = 1.
            val message = handler.obtainMessage()
            message.what = 1
            message.obj = spandHtml
            handler.sendMessage(message)
        }).start()

        //可能喜欢
        storyAdapter!!.updatalist(detailBean!!.sub_list)
        // A tap reads post_id from the adapter's current datas and starts a new detail screen.
        // Repeated taps stack more detail screens.
        storyAdapter!!.setItemClickListener(object : ItemClickListener {
            override fun clickItem(position: Int, view: View?) {
                val bundle = Bundle()
                bundle.putString("id", (storyAdapter!!.datas[position] as StoryBean).post_id)
                openActivity(StoryDetailActivity::class.java,bundle)
            }
        })
    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity.
     * Only what == 1 is acted on; any other message is ignored.
     */
    @SuppressLint("HandlerLeak")
    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    val builder = msg.obj as Spannable
                    // The text is only set if the layout actually contains tv_content.
                    // LinkMovementMethod is what lets the added ClickableSpans respond to taps.
                    if (findViewById<TextView>(R.id.tv_content) != null) {
                        findViewById<TextView>(R.id.tv_content)!!.text = getClickableHtml(builder)
                        findViewById<TextView>(R.id.tv_content)!!.movementMethod = LinkMovementMethod.getInstance()
                    }
                }
                else ->{

                }
            }
        }
    }

    /**
     * The spanned result is copied into a SpannableStringBuilder so that new spans can be added.
     * All URLSpans across the full length are collected and each gets a clickable span.
     */
    private fun getClickableHtml(spannedHtml: Spannable): CharSequence {
        val clickableHtmlBuilder = SpannableStringBuilder(spannedHtml)
        val urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length, URLSpan::class.java)
        for (span in urls) {
            setLinkClickable(clickableHtmlBuilder, span)
        }
        return clickableHtmlBuilder
    }

    fun onViewClicked(view: View) {
        // Only ll_back is handled; it closes the screen.
        when (view.id) {
            R.id.ll_back -> {
                finish()
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.act_storydetail
    }


}
