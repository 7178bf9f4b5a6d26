/*
 * Runs once at process start, before any screen. It records the screen size in pixels, builds one
 * set of image display options and hands it both to ImageLoaderManager and to the image loader as
 * its default. It then installs a log adapter controlled by isDebug.
 */
package com.bradano.common.base;

import android.app.Application;
import android.util.DisplayMetrics;

import com.bradano.common.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * Holds the app-wide state read through static fields (logged-in user, screen size, image
 * options) and sets up the image loader at start.
 */
public class BaseApplication extends Application {
    /**
     * These start empty and are shared by every reader through static fields.
     */
    public static String user_id = "";
    public static String userVIP = "";
    public static String userPhone = "";
    public static String userNRIC = "";
    public static boolean isDebug = false;
    public static int screenWidth;
    public static int screenHeight;
    public static DisplayImageOptions options;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // Taken only here, so these values are not refreshed after a rotation.
        screenHeight = dm.heightPixels;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.defult_goods__icon_48dp)
                .showImageForEmptyUri(R.drawable.defult_goods__icon_48dp)
                .showImageOnFail(R.drawable.defult_goods__icon_48dp)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderManager.image_options = options;
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build());

        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Read on every log call, so changing isDebug later takes effect at once.
                return isDebug;
            }
        });
    }
}
