/*
 * Wraps one recycler row and gives chainable setters over its child views. get() inflates the row
 * layout, and each setter finds its view through getView, which searches the row once per id and
 * then reuses the cached view. Each setter returns the holder, so calls chain, for example
 * setText(a, x).setTextColor(b, c).
 */
package com.bradano.common.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.ImageLoaderManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Row holder for the recycler adapters: caches looked-up views by id and offers chainable setters.
 */
public class PullRecylerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    /**
     * Used only to resolve colour resources in setTextColor.
     */
    private final Context context;

    public PullRecylerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public static PullRecylerViewHolder get(Context context, ViewGroup parent, int layoutId) {
        // Inflated with the parent for its layout params but not attached, since RecyclerView adds
        // the row itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new PullRecylerViewHolder(context, itemView);
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for a view as the wrong type fails with ClassCastException
        // where the result is assigned.
        return (T) view;
    }

    public PullRecylerViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * Shows the text, or hides the view when the text is empty.
     */
    public PullRecylerViewHolder setTextOrGone(int viewId, String text) {
        TextView tv = getView(viewId);
        if (text == null || text.length() == 0) {
            tv.setVisibility(View.GONE);
        } else {
            // Set back to visible each time because a recycled holder may still be hidden from an
            // earlier row.
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
        return this;
    }

    public String getText(int viewId) {
        TextView tv = getView(viewId);
        return tv.getText().toString();
    }

    public PullRecylerViewHolder setTextColor(int viewId, int colorRes) {
        TextView tv = getView(viewId);
        // colorRes is a colour resource id, not a colour value; it is resolved against this
        // holder's context.
        tv.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public PullRecylerViewHolder setTextBold(int viewId) {
        TextView tv = getView(viewId);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        return this;
    }

    public PullRecylerViewHolder setViewVisiable(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public PullRecylerViewHolder setViewBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public PullRecylerViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public PullRecylerViewHolder setImgUrl(int viewId, String url) {
        ImageView iv = getView(viewId);
        // Loads asynchronously with the options BaseApplication stores at start, which supply the
        // loading, empty-URI and failure images.
        ImageLoader.getInstance().displayImage(url, iv, ImageLoaderManager.image_options);
        return this;
    }

    public PullRecylerViewHolder setOnclickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
