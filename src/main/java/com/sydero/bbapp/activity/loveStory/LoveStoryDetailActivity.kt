/*
 * Shows one story's detail screen: the text blocks in one list, the comments in another, plus like
 * and comment controls. init builds both adapters first, and only then calls loadData, because the
 * response handler fills those adapters. Every server action (liking, commenting, replying,
 * deleting a comment) shows a loading dialog and a toast. Each one that succeeds then calls
 * loadData again, so the counts, the like state and the lists are redrawn from the server. The
 * fields storyID and aid are shared between the click handlers and the requests.
 */
package com.sydero.bbapp.activity.loveStory

import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bradano.common.base.BaseApplication
import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.adapter.StoryCommentsAdapter
import com.sydero.bbapp.adapter.StoryContentAdapter
import com.sydero.bbapp.bean.CommentsBean
import com.sydero.bbapp.bean.JsonMessage
import com.sydero.bbapp.bean.LoveStoryDetail
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.NormalLLRVDecoration

import kotlinx.android.synthetic.main.act_love_story_detail.*

class LoveStoryDetailActivity : NoTitleBaseActivity() {
    private var storyID: String? = null //文章 ID
    private var aid: String = "" //回复的评论 ID
    private lateinit var apiAction: ApiActionImpl
    private lateinit var storyContentAdapter: StoryContentAdapter
    private lateinit var storyCommentsAdapter: StoryCommentsAdapter
    // Assigned only when loadData succeeds, so reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var loveDetailBean: LoveStoryDetail

    override fun init() {
        apiAction = ApiActionImpl(this)

        // Without a bundle, no adapter is built and nothing is loaded, so storyID stays null.
        if (bundle != null) {
            storyID = bundle.getString("id")

            initContent()

            initComments("")
            loadData()
        }
    }

    /** 喜爱的故事 -- 内容 */
    private fun initContent() {
        storyContentAdapter = StoryContentAdapter(
            this,
            R.layout.item_story_content,
            mutableListOf<LoveStoryDetail.ContentBean>()
        )

        rv_content.adapter = storyContentAdapter
        rv_content.layoutManager = LinearLayoutManager(this)
        // Nested scrolling is turned off, so this list does not start its own nested scroll with a
        // parent view.
        rv_content.isNestedScrollingEnabled = false
    }

    /** 喜爱的故事 -- 评论 */
    private fun initComments(requestTag: String) {
        storyCommentsAdapter = StoryCommentsAdapter(
            this,
            R.layout.item_story_comment,
            mutableListOf<CommentsBean>()
        )

        rv_comments.adapter = storyCommentsAdapter
        rv_comments.layoutManager = LinearLayoutManager(this)
        rv_comments.addItemDecoration(
            NormalLLRVDecoration(
                resources.getDimensionPixelSize(R.dimen.spacing_line),
                ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray))
            )
        )
        rv_comments.isNestedScrollingEnabled = false

        storyCommentsAdapter.setItemClickListener(object : ItemClickListener {
            override fun clickItem(position: Int, layoutView: View?) {
                // The tag on the clicked child view picks the action. Tag 1 deletes the comment at
                // that position. Tag 2 prepares a reply to it. Any other tag does nothing.
                when (layoutView?.getTag() as Int) {
                    1 -> {
                        CommetmDelete((storyCommentsAdapter.getDatas()[position] as CommentsBean).id!!)
                    }
                    2 -> {
                        et_content.hint = "Reply " + (storyCommentsAdapter.getDatas()[position] as CommentsBean).name
                        // Saving the comment id here makes the next send go out as a reply to this
                        // comment and not as a new top-level comment.
                        aid = (storyCommentsAdapter.getDatas()[position] as CommentsBean).id

                        // Tapping reply again on an open input bar hides it, but aid keeps the
                        // reply target.
                        if (layout_send.visibility == View.VISIBLE) {
                            layout_send.visibility = View.GONE
                        } else {
                            layout_send.visibility = View.VISIBLE
                        }
                    }
                }
            }

        })
    }

    override fun setLayout(): Int {
        return R.layout.act_love_story_detail
    }

    override fun loadData() {
        // Every outcome below calls onDialogEnd, so the dialog opened here is always closed.
        onDialogStart()
        apiAction.loveStoryInfo(storyID, BaseApplication.user_id
        ).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(requestTag: String, data: Any) {
                loveDetailBean = data as LoveStoryDetail

                initViewData(loveDetailBean)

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

    // Copies the story fields into the header views. It then swaps the contents of both adapters
    // for the server's lists.
    private fun initViewData(loveDetailBean: LoveStoryDetail?) {
        tv_name.text = loveDetailBean!!.stories_detailed!!.name
        tv_portfolios.text = loveDetailBean!!.stories_detailed!!.up_time
        tv_title.text = loveDetailBean!!.stories_detailed!!.title

        tv_detail_comment_num.text = loveDetailBean!!.stories_detailed!!.comment_count
        tv_detail_likes_num.text = loveDetailBean!!.stories_detailed!!.total

        // The server marks a liked story with the string "1". The 1 or 0 tag stored on both icons
        // is what StoryLike reads to decide which way to flip them.
        if ("1" == loveDetailBean!!.stories_detailed!!.is_praise) {
            iv_like.tag = 1
            iv_srcoll_like.tag = 1
            iv_like.setImageResource(R.mipmap.article_favor_o2x)
            iv_srcoll_like.setImageResource(R.mipmap.article_favor_o2x)
        } else {
            iv_like.tag = 0
            iv_srcoll_like.tag = 0
            iv_like.setImageResource(R.mipmap.favorblack2x)
            iv_srcoll_like.setImageResource(R.mipmap.favorblack2x)
        }

        storyContentAdapter.updatalist(loveDetailBean.content_list)
        storyCommentsAdapter.updatalist(loveDetailBean!!.comment_list)
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.layout_back -> finish()
            R.id.iv_chat -> {
                et_content.hint = "input message"
                // Clearing aid makes the next send a top-level comment, not a reply.
                aid = ""

                if (layout_send.visibility == View.VISIBLE) {
                    layout_send.visibility = View.GONE
                } else {
                    layout_send.visibility = View.VISIBLE
                }
            }
            // Toggles the input bar but leaves hint and aid unchanged, so an earlier reply target
            // is still in effect.
            R.id.layout_srcoll_message -> {
                if (layout_send.visibility == View.VISIBLE) {
                    layout_send.visibility = View.GONE
                } else {
                    layout_send.visibility = View.VISIBLE
                }
            }
            R.id.iv_like, R.id.layout_srcoll_like -> {
                StoryLike(storyID)
            }
            R.id.iv_send -> {
                // Trimming drops leading and trailing characters up to a space, control characters
                // included. So "  hi \n" becomes "hi", and input made only of spaces becomes empty
                // and is rejected.
                val str = et_content.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(str)) {
                    showToast(getString(R.string.please_et_content))
                } else {
                    ComentsStory(storyID, aid, str)
                }
            }
        }
    }

    /** 喜爱的故事 详情 添加评论 */
    private fun ComentsStory(storyID: String?, aid: String, str: String) {
        onDialogStart()
        // aid is empty for a new comment, or the id of the comment being answered.
        apiAction.loveStoryComment(storyID, aid, BaseApplication.user_id, str
        ).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(requestTag: String, data: Any) {
                showToast((data as JsonMessage).message)
                onDialogEnd()
                // The dialog is closed before the reload, and the reload opens its own dialog.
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

    /** 喜爱的故事 详情 点赞、取消赞 */
    private fun StoryLike(storyID: String?) {
        onDialogStart()
        apiAction.loveStoryPraise(storyID, BaseApplication.user_id
        ).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(requestTag: String, data: Any) {
                showToast((data as JsonMessage).message)

                // The tag still holds the state from before the request, so a tag of 1 (liked)
                // shows the unliked icon. The reload that follows resets both tags and icons from
                // the server's is_praise.
                if (iv_like.tag as Int == 1) {
                    iv_like.setImageResource(R.mipmap.favorblack2x)
                    iv_srcoll_like.setImageResource(R.mipmap.favorblack2x)
                } else {
                    iv_like.setImageResource(R.mipmap.article_favor_o2x)
                    iv_srcoll_like.setImageResource(R.mipmap.article_favor_o2x)
                }

                onDialogEnd()

                loadData()
            }

            // On error or failure the icons and tags are left as they were.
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

    /** 喜爱的故事 详情 删除评论 */
    private fun CommetmDelete(commentid: String) {
        // Uses the current user's id with the comment id. The server's message is shown whatever
        // it decides.
        onDialogStart()
        apiAction.loveStoryCommentDel(commentid, BaseApplication.user_id
        ).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(requestTag: String, data: Any) {
                showToast((data as JsonMessage).message)

                onDialogEnd()

                // Reloading brings back a comment list without the deleted entry and an updated
                // comment count.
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

}
