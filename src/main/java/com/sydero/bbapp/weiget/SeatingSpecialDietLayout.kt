/*
 * Shows three special-diet counts in a ConstraintLayout that inflates view_special_diet into
 * itself. Every constructor runs initContentView, so the TextViews that setTypeNums finds by id
 * exist before it runs.
 */
package com.sydero.bbapp.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.sydero.bbapp.R

class SeatingSpecialDietLayout : ConstraintLayout {
    /**
     * Because this layout is passed as the parent, inflate returns this layout itself, not the
     * inflated child.
     */
    private var contentview: View? = null

    /**
     * 有默认风格时调用
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initContentView(context)
    }

    /**
     * 有attrs设置属性注入时调用
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initContentView(context)
    }

    /**
     * 只有context直接new的时候调用
     */
    constructor(context: Context) : super(context) {
        initContentView(context)
    }

    /**
     * 初始化布局
     */
    private fun initContentView(context: Context) {
        contentview = View.inflate(context, R.layout.view_special_diet, this)
    }

    /**
     * Each count is shown as decimal text, e.g. muslim = 3 shows "3".
     */
    fun setTypeNums(muslim:Int, vegetarian:Int, other:Int){
        findViewById<TextView>(R.id.tv_muslim).setText(muslim.toString())
        findViewById<TextView>(R.id.tv_vegetarian).setText(vegetarian.toString())
        findViewById<TextView>(R.id.tv_other).setText(other.toString())
    }
}
