/*
 * Shows one event's details by reading an id from the launch bundle, requesting that event from
 * the API, and routing each tagged response to the matching screen section: the related events
 * row, the gallery strip, or the detail fields. The detail HTML is converted to plain text on a
 * background thread, and a progress dialog is shown around both the request and that conversion.
 * Gallery taps open the image browser with every banner URL and the tapped index. Click handlers
 * open the RSVP screen with the same event id, or send users who are not logged in to the login
 * screen.
 */
package com.sydero.bbapp.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.common.utils.ImageUtil
import com.bradano.common.utils.LoginUtil
import com.bradano.common.utils.MyUtil
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.user.LoginActivity
import com.sydero.bbapp.adapter.EventDetailListsAdapter
import com.sydero.bbapp.adapter.GalleryAdapter
import com.sydero.bbapp.bean.BannerBean
import com.sydero.bbapp.bean.EventBean
import com.sydero.bbapp.myinterface.ItemClickListener
import kotlinx.android.synthetic.main.act_events_detail.*
import net.nightwhistler.htmlspanner.HtmlSpanner

class EventDetailActivity : NoTitleBaseActivity() {
    private var eventsListAdapter: EventDetailListsAdapter? = null
    private var galleryAdapter: GalleryAdapter? = null
    private lateinit var imgUrl:Array<String>
    /**
     * Starts as "1" but is overwritten in init with the bundle's "id" value, which may be null if
     * the key is absent.
     */
    private var eventsID: String? = "1"

    private var apiAction: ApiActionImpl? = null

    override fun setLayout(): Int {
        return R.layout.act_events_detail
    }

    override fun init() {
        apiAction = ApiActionImpl(this)
        // From API 21 on, these flags let the layout draw under the status bar for a full-screen
        // header image.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
        }

        // A request is made only when a bundle exists; without one, every view keeps its layout
        // defaults.
        bundle?.let {
            eventsID=bundle.getString("id")
            loadData()
        }
    }

    override fun loadData() {
        // The dialog opened here is closed in every callback, including once for each onSuccess
        // tag.
        onDialogStart()
        apiAction!!
            .eventInfo(
                eventsID,
                BaseApplication.user_id
            )
            .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                // One listener can receive several tags; each branch casts data to the type that
                // tag carries, and an unknown tag is ignored but still closes the dialog.
                override fun onSuccess(tag: String, data: Any) {
                    if ("event_list" == tag) {
                        initEvents(data as List<EventBean>)
                    }
                    if ("banner_list" == tag) {
                        initBaner(data as List<BannerBean>)
                    }
                    if ("event_info" == tag) {
                        initViewData(data as EventBean)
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

    /**
     * The first call builds the adapter and a horizontal layout manager; later calls with a
     * non-null list only refresh the existing adapter's data.
     */
    private fun initEvents(beanList: List<EventBean>?) {
        if (beanList != null && eventsListAdapter != null) {
            eventsListAdapter!!.updatalist(beanList)
            return
        }
        eventsListAdapter = EventDetailListsAdapter(this, R.layout.item_event, beanList)
        rv_migetlikes.adapter = eventsListAdapter
        rv_migetlikes.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Rebuilds imgUrl on every call so it matches the banner list by index; the click listener
     * reads the field at tap time, so it always sees the latest URLs.
     */
    private fun initBaner(bannerBeanList: List<BannerBean>) {
        imgUrl=MyUtil.setStringArray(bannerBeanList.size)
        for (i in bannerBeanList.indices) {

            // Any URL containing "https" is kept unchanged; anything else is treated as relative
            // and gets the site prefix, e.g. "a/b.jpg" becomes prefix + "a/b.jpg".
            if (bannerBeanList[i].img_url.contains("https")){
                imgUrl[i]=bannerBeanList[i].img_url
            }else{
                imgUrl[i]="https://www.wedding-app.example/" + bannerBeanList[i].img_url
            }
        }
        // Once the adapter exists, only its data is replaced; the title, layout manager and click
        // listener are set just the first time.
        if (bannerBeanList != null && galleryAdapter != null) {
            galleryAdapter!!.updatalist(bannerBeanList)
            return
        }
        tv_floor_name.text = "Gallery"
        galleryAdapter = GalleryAdapter(this, R.layout.item_gallery, bannerBeanList)
        rv_gallery.setAdapter(galleryAdapter)
        rv_gallery.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )

        galleryAdapter!!.setItemClickListener(object:ItemClickListener{
            override fun clickItem(position: Int, view: View?) {
                val intent= Intent(this@EventDetailActivity,ImageBrowserAcitvity::class.java)
                // Passes the whole URL array plus the tapped index under "imgUrl" and "position",
                // so the browser can open at that image.
                intent.putExtra("imgUrl",imgUrl)
                intent.putExtra("position",position)
                startActivity(intent)
            }
        })

    }

    @SuppressLint("SetTextI18n")
    private fun initViewData(eventBean: EventBean?) {
        // A missing bean shows the JSON error toast and leaves all fields unchanged.
        if (eventBean == null) {
            showToast(getString(R.string.json_error))
            return
        }
        // Unlike banners, the cover image path always gets the site prefix, with no check for a
        // full URL.
        ImageUtil.getInstance().loadListImage("https://www.wedding-app.example/" + eventBean.images, layout_imageView, false)

        tv_event_title.text = eventBean.title
        tv_peoples.text = eventBean.join
        tv_address.text = eventBean.address
        tv_Venue.text = eventBean.venue
        tv_Admission.text = eventBean.admission
        tv_EventData.text = eventBean.start_time + " " + eventBean.day_state
        tv_to.text = eventBean.end_time + " " + eventBean.day_end
        // Cleared first so the previous text is not shown while the background conversion runs.
        tv_event_detail.text = ""
        val details = eventBean.details
        val loadhtmlTask = LoadHtmlTask(details, tv_event_detail)
        loadhtmlTask.execute()

    }

    /**
     * An inner class so its callbacks can reach the activity's dialog methods. onPreExecute and
     * onPostExecute run on the main thread, and the HTML parse runs in doInBackground.
     */
    private inner class LoadHtmlTask
    internal constructor(internal var htmlContent: String, internal var loadTextView: TextView) :
        AsyncTask<Void, Int, String>() {

        override fun onPreExecute() {
            onDialogStart()
        }

        override fun doInBackground(vararg voids: Void): String {
            val htmlSpanner = HtmlSpanner()
            val convertHtml = htmlSpanner.fromHtml(htmlContent)
            // toString drops the spans HtmlSpanner produced, so only the plain text reaches the
            // TextView.
            return convertHtml.toString()
        }

        override fun onPostExecute(result: String) {
            onDialogEnd()
            loadTextView.text = result
        }
    }

    @OnClick(R.id.btn_like_this, R.id.iv_back_finish, R.id.tv_rsvp)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.btn_like_this -> {
                val bundle = Bundle()
                // EventRSVPActivity reads this same "id" key in its init.
                bundle.putString("id", eventsID)
                openActivity(EventRSVPActivity::class.java, bundle)
            }
            R.id.tv_rsvp -> {
                // Users who are not logged in are sent to login, and the rest of this branch is
                // skipped.
                if (!LoginUtil.isLogin(this)) {
                    openActivity(LoginActivity::class.java)
                    return
                }

            }
            R.id.iv_back_finish -> finish()
        }
    }

    /**
     * Both layouts share one login check: either id sends users who are not logged in to
     * LoginActivity.
     */
    @OnClick(R.id.constraintLayout, R.id.constraintLayout2)
    fun menuClick(view: View) {
        if (view.id == R.id.constraintLayout) {
        if (!LoginUtil.isLogin(this@EventDetailActivity)) {
            openActivity(LoginActivity::class.java)
            return
        }
        }
        if (view.id == R.id.constraintLayout2 && !LoginUtil.isLogin(this@EventDetailActivity)) {
            openActivity(LoginActivity::class.java)
            return
        }
    }
}
