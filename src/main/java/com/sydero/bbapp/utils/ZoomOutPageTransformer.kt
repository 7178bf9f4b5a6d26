package com.sydero.bbapp.utils

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * page切换的动画
 */

class ZoomOutPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.getWidth()
        val pageHeight = view.getHeight()

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0f)
        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            val scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position))
            // Example: at position 0.1, scaleFactor is 0.9, so a 1000 px wide page gets horzMargin
            // 50.
            val vertMargin: Float = pageHeight * (1 - scaleFactor) / 2
            val horzMargin: Float = pageWidth * (1 - scaleFactor) / 2
            if (position < 0) {
                // Pages left of centre are pushed right and pages to the right are pushed left,
                // pulling the shrunken page toward the middle.
                view.setTranslationX(horzMargin - vertMargin / 2)
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2)
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor)
            // The scale bottoms out at 0.85 once |position| passes 0.15, and alpha then sits at
            // 0.5. At position 0 both are 1.
            view.setScaleY(scaleFactor)

            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                    (1 - MIN_SCALE) * (1 - MIN_ALPHA))

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0f)
        }
    }

    companion object {
        private var MIN_SCALE = 0.85f
        private var MIN_ALPHA = 0.5f
    }
}
