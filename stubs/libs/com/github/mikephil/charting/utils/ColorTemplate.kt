// Stand-in for MPAndroidChart's colour sets (com.github.mikephil.charting.utils.ColorTemplate).
package com.github.mikephil.charting.utils

import android.graphics.Color

object ColorTemplate {
    /** Five soft colours. */
    @JvmField
    val VORDIPLOM_COLORS = intArrayOf(
        Color.rgb(250, 200, 130), Color.rgb(160, 220, 150), Color.rgb(130, 190, 240),
        Color.rgb(240, 150, 170), Color.rgb(200, 170, 230)
    )
}
