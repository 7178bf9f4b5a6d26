package com.bradano.common.base;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Shared image options for list holders; BaseApplication sets them at start.
 */
public class ImageLoaderManager {
    public static DisplayImageOptions image_options;
}
