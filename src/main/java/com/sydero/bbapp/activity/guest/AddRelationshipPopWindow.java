/*
 * A centered popup that lets the user add a guest relationship or edit an existing one. It picks
 * one of two fixed guest categories in a spinner and takes the relationship text from an edit
 * field. Submitting turns the spinner position into a type string ("1" or "2"). Then it calls
 * submit when no relationshipID is set, or updata with the id when one is. Opening dims the host
 * window to half opacity, and the wrapped dismiss listener restores it.
 */
package com.sydero.bbapp.activity.guest;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.bradano.common.adapter.BaseAppAdapter;
import com.bradano.common.adapter.BaseViewHolder;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.TypeBean;
import com.sydero.bbapp.weiget.GuestEditLayout;

import java.util.ArrayList;
import java.util.List;

public class AddRelationshipPopWindow extends PopupWindow {
    private Activity context;
    private ImageView img_goback, img_submit;
    private GuestEditLayout editLayout;
    private Spinner guestSpinnerLayout;
    private SubmitClickListener submitClickListener;
    private String relationshipID = "";

    public AddRelationshipPopWindow(final Activity context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.pop_add_managerelationship, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable so the edit field can take input. Outside touches do not dismiss it, so the
        // back arrow or a caller has to close it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(false);
        guestSpinnerLayout = view.findViewById(R.id.guest_Category_spinner);
        // Order matters: position 0 maps to type "1" and position 1 to type "2", both on submit
        // and in showUpdataDialog.
        List<TypeBean> typeBeans = new ArrayList<>();
        typeBeans.add(new TypeBean("Brides’ guest"));
        typeBeans.add(new TypeBean("Groom’ guest"));
        guestSpinnerLayout.setAdapter(new GuestSpinnerAdapter(typeBeans, context, R.layout.item_guest_spinner_type));
        editLayout = view.findViewById(R.id.guest_edit);
        editLayout.setContentText("Relationship");
        img_goback = view.findViewById(R.id.img_goback);
        img_submit = view.findViewById(R.id.img_submit);
        img_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitClickListener != null) {
                    int selectPos = guestSpinnerLayout.getSelectedItemPosition();
                    // Position 1 ("Groom’ guest") yields type 2, sent as the string "2".
                    int type = selectPos + 1;
                    // An empty id means add; the popup stays open after either callback, leaving
                    // dismissal to the listener.
                    if (TextUtils.isEmpty(relationshipID)) {
                        submitClickListener.submit(type + "", editLayout.getEtText());
                    } else {
                        submitClickListener.updata(relationshipID, type + "", editLayout.getEtText());
                    }

                }
            }
        });
        img_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void showAddDialog(View parent) {
        // Clearing the id here makes a popup reused after an edit take the add path again.
        relationshipID = "";
        editLayout.getEditText().setText("");
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.5f;
        context.getWindow().setAttributes(lp);
        this.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void showUpdataDialog(View parent, String relationship, String type) {
        // Any type other than "1", including "2", selects the second category; a null type throws.
        if (type.equals("1")) {
            guestSpinnerLayout.setSelection(0);
        } else {
            guestSpinnerLayout.setSelection(1);
        }
        // The relationship id is not set here. The caller supplies it through setRelationshipID,
        // or a submit takes the add path.
        editLayout.getEditText().setText(relationship);
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.5f;
        context.getWindow().setAttributes(lp);
        this.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the host window after showing; the two show methods set the same alpha beforehand.
        super.showAtLocation(parent, gravity, x, y);
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.5f;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void setOnDismissListener(final OnDismissListener onDismissListener) {
        // The window is restored to full opacity only through this wrapper, so a caller must
        // register a listener here, even null, for the dim to be undone.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    public String getRelationshipID() {
        return relationshipID;
    }

    public void setRelationshipID(String relationshipID) {
        this.relationshipID = relationshipID;
    }

    public SubmitClickListener getSubmitClickListener() {
        return submitClickListener;
    }

    public void setSubmitClickListener(SubmitClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }

    public void setEditText(String text) {
        editLayout.getEditText().setText(text);
    }

    private class GuestSpinnerAdapter extends BaseAppAdapter<TypeBean> {

        public GuestSpinnerAdapter(List<TypeBean> list, Context mContext, int layoutId) {
            super(list, mContext, layoutId);
        }

        @Override
        public void convert(BaseViewHolder holder, TypeBean item, int position) {
            holder.setText(R.id.guest_spinner, item.getName());
        }
    }

    /**
     * Package-private callback pair: submit for new entries, updata with the existing id for
     * edits.
     */
    interface SubmitClickListener {
        void submit(String type, String relationship);

        void updata(String relationshipId, String type, String relationship);
    }
}
