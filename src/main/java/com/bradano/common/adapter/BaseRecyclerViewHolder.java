/*
 * Wraps one inflated RecyclerView item and gives helpers that act on its child views by id.
 * getView looks each id up once and caches it in a SparseArray, while setText, setImageResource
 * and setImage search the item view on every call. The image setters pass a URL to the Universal
 * Image Loader singleton, with either the shared ImageLoaderManager.image_options or options the
 * caller supplies.
 */
package com.bradano.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.ImageLoaderManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews;
    View convertView;
    Context context;

    public BaseRecyclerViewHolder(View itemView, Context context) {
        super(itemView);
        mViews = new SparseArray<View>();
        this.convertView = itemView;
        // Tagging the item view with its holder lets code that only has the view recover the
        // holder through getTag().
        this.convertView.setTag(this);
        this.context = context;
    }

    public <T extends View> T getView(int viewId) {

        // A null lookup result is cached as well, and mViews.get returns null for it again, so an
        // id missing from the layout is searched for on each call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // caller assigns the result, not here.
        return (T) view;
    }

    public void setText(int textViewId, String text) {

        // If the id is not in this item's layout, findViewById returns null and the setText call
        // throws NullPointerException.
        TextView textView = (TextView) convertView.findViewById(textViewId);
        textView.setText(text);
    }

    public void setImageResource(int ImageViewId, int imageResoureId) {

        ImageView imageView = (ImageView) convertView
                .findViewById(ImageViewId);

        imageView.setImageResource(imageResoureId);
    }

    public void setImage(int ImageViewId, String url) {
        ImageView image = (ImageView) convertView.findViewById(ImageViewId);
        ImageLoader.getInstance().displayImage(url, image,
                ImageLoaderManager.image_options);
    }

    public void setImage(int ImageViewId, String url,
                         DisplayImageOptions image_options) {
        ImageView image = (ImageView) convertView.findViewById(ImageViewId);
        ImageLoader.getInstance().displayImage(url, image,
                image_options);
    }

}
