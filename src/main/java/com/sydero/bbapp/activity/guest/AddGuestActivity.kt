/*
 * Lets the user pick a guest category for the groom's or the bride's side, then moves on to name
 * entry. Categories for the current guestType come from guestCateList and fill a two-column grid
 * that always ends with a "+ Add" tile. That tile opens AddRelationshipPopWindow, whose submit
 * saves through guestCateSave and reloads the grid. The picked bean waits in guestRelationshipBean
 * until onNext hands it to AddGuestNameActivity, and a RequestCode_UpdataGuestInfo result from
 * there closes this screen too.
 */
package com.sydero.bbapp.activity.guest

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.guest.adapter.RelationshipListAdapter
import com.sydero.bbapp.bean.GuestRelationshipBean
import com.sydero.bbapp.utils.AppConfig
import com.sydero.bbapp.utils.NormalVerGLRVDecoration

import kotlinx.android.synthetic.main.act_guest_add.*

class AddGuestActivity : BaseActivity() {
    override fun setTopTitle(): String {
        return getString(R.string.add_guest);
    }

    override fun setLayout(): Int {
        return R.layout.act_guest_add;
    }

    override fun init() {
        loadAagin();
        // initRv must run before loadData, because loadData's success handler casts
        // rv_types.adapter to RelationshipListAdapter and would throw on a missing adapter.
        initRv();
        loadData();
    }

    private var guestRelationshipBean: GuestRelationshipBean? = null;
    // Side whose categories are shown: "2" at start and after groomClick, "1" after brideClick,
    // passed unchanged to guestCateList.
    private var guestType = "2";

    private fun initRv() {
        val listType = arrayListOf<GuestRelationshipBean>()
        // Until the first fetch returns, the grid holds only the "+ Add" tile.
        listType.add(GuestRelationshipBean("+ Add"))
        rv_types.layoutManager = GridLayoutManager(this, 2)
        val mAdapter = RelationshipListAdapter(this, R.layout.item_relationship, listType)
        rv_types.adapter = mAdapter;
        // A picked category is only stored here for onNext, while a tap on the add tile opens the
        // popup anchored to the grid.
        mAdapter.onRelationshipClick = object : OnRelationshipClick {
            override fun chooseRelationship(bean: GuestRelationshipBean) {
                guestRelationshipBean = bean;
            }

            override fun addRelationship() {
                addRelationshipPopWindow?.showAddDialog(rv_types);
            }
        }
        rv_types.addItemDecoration(
            NormalVerGLRVDecoration(
                resources.getDimensionPixelSize(R.dimen.spacing_normal),
                ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray))
            )
        );
        addRelationshipPopWindow = AddRelationshipPopWindow(this);
        // Every dismiss resets the window alpha to full opacity.
        addRelationshipPopWindow?.setOnDismissListener {
            val lp: WindowManager.LayoutParams = window.attributes
            lp.alpha = 1.0f
            window.attributes = lp
        }
        addRelationshipPopWindow?.setSubmitClickListener(object :
            AddRelationshipPopWindow.SubmitClickListener {
            override fun submit(type: String, title: String) {
                // An empty title stops with a toast, so guestCateSave is only reached with a name,
                // and from this popup always with an empty id.
                if (title.isEmpty()) {
                    showToast("Please enter a name for the relationship.")
                    return
                }
                addRelationship("", type, title);

            }


            override fun updata(id: String, type: String, title: String) {

            }
        })

    }

    override fun loadData() {
        onDialogStart()

        ApiActionImpl(this).guestCateList(
            BaseApplication.user_id,
            guestType
        ).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(s: String?, data: Any?) {
                // Only the "list" tag updates the grid. Any other tag leaves the rows as they
                // were, but the dialog is closed either way.
                when (s) {
                    "list" -> {
                        // The payload is cast unchecked to an ArrayList of GuestRelationshipBean
                        // and the "+ Add" tile is appended last, so 3 fetched categories reach
                        // updatalist as 4 tiles.
                        val list = data as ArrayList<GuestRelationshipBean>
                        val adpter = rv_types.adapter as RelationshipListAdapter
                        val addNewBean = GuestRelationshipBean();
                        addNewBean.title = "+ Add";
                        list.add(addNewBean)
                        adpter.updatalist(list)
                    }

                }
                onDialogEnd();
            }

            override fun onError(message: String?) {
                onDialogEnd();
                showToast(message);
            }

            override fun onFailure(code: Int, message: String?) {
                onDialogEnd();
                showToast(message)
            }
        });
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener;
    }


    // Continue to the guest name step with the selected category
    fun onNext(v: View) {
        // Without a picked category nothing opens; otherwise the bean travels as a Serializable
        // under the "guestRelationship" key.
        if (guestRelationshipBean != null) {
            val bundle = Bundle();
            bundle.putSerializable("guestRelationship", guestRelationshipBean);
            openActivityForResult(AddGuestNameActivity::class.java, bundle);
        } else {
            showToast(getString(R.string.please_select_your_guest_categories));

        }
    }

    /**
     * Closes this screen once the guest info has been updated
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code, not the request code, is checked, and the same code is passed back to
        // this screen's caller.
        if (resultCode == AppConfig.RequestCode_UpdataGuestInfo) {
            setResult(AppConfig.RequestCode_UpdataGuestInfo);
            finish();
        }

    }

    private var addRelationshipPopWindow: AddRelationshipPopWindow? = null;

    fun groomClick(v: View) {
        // Card styling changes first, then the list reloads for the new side.
        groomChange(true);
        guestType = "2"
        loadData();
    }

    fun brideClick(v: View) {
        groomChange(false);
        guestType = "1"

        loadData();
    }

    // true gives the groom card the accent background, white text and second icon while the bride
    // card goes white; false swaps the two.
    fun groomChange(click: Boolean) {
        if (click) {
            iv_groom.setImageResource(R.mipmap.event_groom_icon2);
            tv_groom.setTextColor(ContextCompat.getColor(this, R.color.white));
            layout_groom.setCardBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
            );

            iv_brides.setImageResource(R.mipmap.event_bride_icon);
            tv_brides.setTextColor(ContextCompat.getColor(this, R.color.text_color));
            layout_bride.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
        } else {
            iv_groom.setImageResource(R.mipmap.event_groom_icon);
            tv_groom.setTextColor(ContextCompat.getColor(this, R.color.text_color));
            layout_groom.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));

            iv_brides.setImageResource(R.mipmap.event_bride_icon2);
            tv_brides.setTextColor(ContextCompat.getColor(this, R.color.white));
            layout_bride.setCardBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
            );

        }

    }

    fun addRelationship(id: String, type: String, title: String) {
        // On success the popup closes and the grid reloads for the current guestType, so a new
        // category shows only after that fetch.
        onDialogStart();
        ApiActionImpl(this).guestCateSave(BaseApplication.user_id, id, type, title)
            .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                override fun onSuccess(s: String?, data: Any?) {

                    if (addRelationshipPopWindow != null) {
                        addRelationshipPopWindow?.dismiss();
                    }


                    loadData();
                    onDialogEnd();
                }

                override fun onError(message: String?) {
                    onDialogEnd();
                    showToast(message);
                }

                override fun onFailure(code: Int, message: String?) {
                    onDialogEnd();
                    showToast(message)
                }
            });
    }
}
