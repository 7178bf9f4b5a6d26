/*
 * Puts Universal Image Loader, Glide and HttpUtil behind one singleton, created on first use, for
 * showing remote, local and GIF images and for downloading files. The shared imageloaddingListener
 * puts a default goods icon into the view when a load starts and when it fails; on success the
 * loaded bitmap replaces it. The boolean flags decide which methods attach that listener.
 */
package com.bradano.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bradano.common.R;
import com.bradano.common.base.BaseApplication;
import com.bradano.httpapi.http.HttpUtil;
import com.bradano.httpapi.http.OnDownloadListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageUtil {
    private static ImageUtil imageUtil;
    public static ImageUtil getInstance() {
        if (imageUtil == null) imageUtil = new ImageUtil();
        return imageUtil;
    }

    private ImageUtil() {}

    /**
     * 加载列表使用
     * @param url
     * @param imageview
     * @param disk_cache true 时使用 BaseApplication.options 加载
     */
    public void loadListImage(String url, ImageView imageview, boolean disk_cache) {
        // true applies BaseApplication.options as display options; both branches attach the
        // placeholder listener.
        if (disk_cache) {
            ImageLoader.getInstance().displayImage(url, imageview, BaseApplication.options,
                    imageloaddingListener);
        } else {
            ImageLoader.getInstance().displayImage(url, imageview,
                    imageloaddingListener);
        }
    }

    /**
     * 加载本地相册图片
     *
     * @param url
     * @param imageview
     * @param disk_cache true 时不设置默认图片监听
     */
    public void loadImagePath(String url, ImageView imageview, boolean disk_cache) {
        if (disk_cache) {
            ImageLoader.getInstance().displayImage("file://" + url, imageview);
        } else {
            ImageLoader.getInstance().displayImage("file://" + url, imageview,
                    imageloaddingListener);
        }
    }

    /**
     * 加载网络图片
     */
    public void loadImage(String url, ImageView imageview) {
        // No listener is attached, so this class sets no placeholder on start or on failure.
        ImageLoader.getInstance().displayImage(url, imageview);
    }

    /**
     * 下载网络文件
     */
    public void downloadImage(String url, String dirName, String fileName, OnDownloadListener listener) {
        // Delegates to HttpUtil, and the result arrives through listener.
        HttpUtil.getInstance().download(url, dirName, fileName, listener);
    }

    /**
     * 加载GIF图片
     */
    public void loadGif(Activity context, String url, ImageView imageview) {
        // Glide ties the request to the activity's lifecycle.
        Glide.with(context).load(url).into(imageview);
    }


    ImageLoadingListener imageloaddingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // The cast relies on the target being an ImageView, as it is in every display call
            // here.
            ImageView imageView = (ImageView) view;
            if (imageView != null){
                imageView.setImageResource(R.drawable.defult_goods__icon_48dp);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            ImageView imageView = (ImageView) view;
            if (imageView != null){
                // After a failure the placeholder stays in the view.
                imageView.setImageResource(R.drawable.defult_goods__icon_48dp);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {}

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {}
    };

    public Bitmap getBitmap(String url){
        // Blocks the calling thread until the image has loaded or failed.
        return ImageLoader.getInstance().loadImageSync(url);
    }
}
