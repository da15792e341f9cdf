package com.zenronor.caowuaiml.widget

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/**
 * A SurfaceView whose size can be set in code (resize), e.g. to the camera preview's aspect.
 */
class ResizeAbleSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SurfaceView(context, attrs) {
    private var fixedWidth = 0
    private var fixedHeight = 0

    fun resize(width: Int, height: Int) {
        fixedWidth = width
        fixedHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (fixedWidth > 0 && fixedHeight > 0) setMeasuredDimension(fixedWidth, fixedHeight)
        else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
