package com.zenronor.caowuaiml.utils.skeleton.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.huawei.hms.mlsdk.skeleton.MLSkeleton

/**
 * Draws the joints of the latest analysed skeletons over the camera view, scaled from the camera
 * frame (setCameraInfo) to this view; a front camera's picture is mirrored.
 */
class GraphicOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private var cameraWidth = 0
    private var cameraHeight = 0
    private var facing = 0

    @Volatile
    private var skeletons: List<MLSkeleton> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GREEN }

    /** Size of the analysed camera frames and the lens (1 = front, mirrored). */
    fun setCameraInfo(width: Int, height: Int, facing: Int) {
        cameraWidth = width
        cameraHeight = height
        this.facing = facing
        postInvalidate()
    }

    /** Called from the analysis thread with each frame's skeletons. */
    fun setSkeletons(list: List<MLSkeleton>) {
        skeletons = list
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (cameraWidth <= 0 || cameraHeight <= 0) return
        val sx = width.toFloat() / cameraWidth
        val sy = height.toFloat() / cameraHeight
        val radius = 6 * resources.displayMetrics.density
        skeletons.forEach { skeleton ->
            skeleton.joints.orEmpty().filter { it.score > 0 }.forEach {
                val x = it.pointX * sx
                canvas.drawCircle(if (facing == 1) width - x else x, it.pointY * sy, radius, paint)
            }
        }
    }
}
