/*
 * Shows a comments screen: a list of comment rows under three filter tags (all, good, bad). init
 * wires the three tag views to their click handlers, then fills the RecyclerView with three
 * default CommentsBean items through CommentsAdapter. Each tag handler records the chosen filter
 * in comentTAGs and restyles all three tags so that only the chosen one is highlighted. No request
 * is made here and loadData is empty, so the list content stays the same whichever tag is chosen.
 */
package com.sydero.bbapp.activity

import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bradano.common.base.BaseActivity
import com.sydero.bbapp.R
import com.sydero.bbapp.adapter.CommentsAdapter
import com.sydero.bbapp.bean.CommentsBean
import com.sydero.bbapp.utils.NormalLLRVDecoration

class CommentsActivity : BaseActivity() {
    private val commentsBeanLists = ArrayList<CommentsBean>()
    private lateinit var commentsAdapter : CommentsAdapter

    /**
     * Filter choices for the three tag views; the one picked last is kept in comentTAGs.
     */
    enum class comentTAG{
        All,Goods,Bad
    }

    /**
     * Stays null until the first tag click, so no filter counts as chosen when the screen opens;
     * each handler overwrites it.
     */
    private var comentTAGs : comentTAG ?= null
    override fun setLayout(): Int {
        // Sets the window background to white as a side effect of supplying the layout id.
        window.setBackgroundDrawableResource(R.color.white)
        return R.layout.act_comments
    }

    override fun setTopTitle(): String {
        return getString(R.string.Comments)
    }

    override fun init() {
        loadAagin()
        findViewById<TextView>(R.id.tv_comments_tags_all).setOnClickListener { onTvCommentsTagsAllClicked() }
        findViewById<TextView>(R.id.tv_comments_tags_good).setOnClickListener { onTvCommentsTagsGoodClicked() }
        findViewById<TextView>(R.id.tv_comments_tags_bad).setOnClickListener { onTvCommentsTagsBadClicked() }
        // initList runs after the listeners are attached and is the only place commentsAdapter is
        // assigned, so nothing may use the adapter before this call.
        initList()
    }

    private fun initList() {
        // Three default-constructed beans give the list exactly three rows before any data exists.
        commentsBeanLists.add(CommentsBean())
        commentsBeanLists.add(CommentsBean())
        commentsBeanLists.add(CommentsBean())
        commentsAdapter = CommentsAdapter(this,R.layout.item_comments,commentsBeanLists)
        findViewById<RecyclerView>(R.id.rv_comments).adapter = commentsAdapter
        // Divider height comes from spacing_line and is painted in the Bg_gray colour between
        // rows.
        findViewById<RecyclerView>(R.id.rv_comments).addItemDecoration(NormalLLRVDecoration(resources.getDimensionPixelSize(R.dimen.spacing_line),
            ColorDrawable(ContextCompat.getColor(this,R.color.Bg_gray))))
        findViewById<RecyclerView>(R.id.rv_comments).layoutManager = LinearLayoutManager(this)
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    override fun loadData() {
    }

    /**
     * The chosen tag gets the tag-border background and comments_tag_bg text, and the other two
     * get the plain border and text_color; for example, clicking All after Bad moves the highlight
     * from the bad tag to the all tag and resets the bad tag's text colour.
     */
    fun onTvCommentsTagsAllClicked() {
        comentTAGs = comentTAG.All
        findViewById<TextView>(R.id.tv_comments_tags_all).setBackgroundResource(R.drawable.white_background_tag_border_16r)
        findViewById<TextView>(R.id.tv_comments_tags_all).setTextColor(resources.getColor(R.color.comments_tag_bg))
        findViewById<TextView>(R.id.tv_comments_tags_good).setBackgroundResource(R.drawable.white_background_border_16r)
        findViewById<TextView>(R.id.tv_comments_tags_good).setTextColor(resources.getColor(R.color.text_color))
        findViewById<TextView>(R.id.tv_comments_tags_bad).setBackgroundResource(R.drawable.white_background_border_16r)
        findViewById<TextView>(R.id.tv_comments_tags_bad).setTextColor(resources.getColor(R.color.text_color))

    }
    /**
     * Same restyle as the All handler with the good tag highlighted; all six properties are set,
     * so the result does not depend on which tag was chosen before.
     */
    fun onTvCommentsTagsGoodClicked() {
        comentTAGs = comentTAG.Goods
        findViewById<TextView>(R.id.tv_comments_tags_all).setBackgroundResource(R.drawable.white_background_border_16r)
        findViewById<TextView>(R.id.tv_comments_tags_good).setBackgroundResource(R.drawable.white_background_tag_border_16r)
        findViewById<TextView>(R.id.tv_comments_tags_bad).setBackgroundResource(R.drawable.white_background_border_16r)
        findViewById<TextView>(R.id.tv_comments_tags_bad).setTextColor(resources.getColor(R.color.text_color))
        findViewById<TextView>(R.id.tv_comments_tags_all).setTextColor(resources.getColor(R.color.text_color))
        findViewById<TextView>(R.id.tv_comments_tags_good).setTextColor(resources.getColor(R.color.comments_tag_bg))
    }
    /**
     * Highlights the bad tag and resets the other two, in the same way as the other handlers.
     */
    fun onTvCommentsTagsBadClicked() {
        comentTAGs = comentTAG.Bad
        findViewById<TextView>(R.id.tv_comments_tags_all).setBackgroundResource(R.drawable.white_background_border_16r)
        findViewById<TextView>(R.id.tv_comments_tags_good).setBackgroundResource(R.drawable.white_background_border_16r)
        findViewById<TextView>(R.id.tv_comments_tags_bad).setBackgroundResource(R.drawable.white_background_tag_border_16r)
        findViewById<TextView>(R.id.tv_comments_tags_bad).setTextColor(resources.getColor(R.color.comments_tag_bg))
        findViewById<TextView>(R.id.tv_comments_tags_all).setTextColor(resources.getColor(R.color.text_color))
        findViewById<TextView>(R.id.tv_comments_tags_good).setTextColor(resources.getColor(R.color.text_color))

    }
}
