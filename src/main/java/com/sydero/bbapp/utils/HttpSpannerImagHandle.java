package com.sydero.bbapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.nightwhistler.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

/**
 * Puts the picture of each img tag in the text, fetched from its src and scaled to the given
 * width. HtmlSpanner runs it on the caller's worker thread, so the picture is fetched there and
 * the caller's handler, which gets the finished text, needs no message from here.
 */
public class HttpSpannerImagHandle extends TagNodeHandler {
    private final Context context;
    private final int screenWidth;

    public HttpSpannerImagHandle(Context context, Handler handler, int screenWidth) {
        this.context = context;
        this.screenWidth = screenWidth;
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end) {
        String src = node.getAttributeByName("src");
        if (src == null || src.isEmpty() || screenWidth <= 0) {
            return;
        }
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(src);
        if (bitmap == null || bitmap.getWidth() == 0) {
            return;
        }
        int height = Math.max(1, bitmap.getHeight() * screenWidth / bitmap.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, screenWidth, height, true);
        if (start == end) {
            builder.insert(end++, "\uFFFC");
        }
        builder.setSpan(new ImageSpan(context, scaled), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
