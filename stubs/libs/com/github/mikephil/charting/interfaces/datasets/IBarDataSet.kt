// Stand-in for MPAndroidChart's bar data set type (com.github.mikephil.charting.interfaces.datasets.IBarDataSet).
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.data.BarEntry

interface IBarDataSet {
    val entries: List<BarEntry>
    /** Bar i is drawn in colors[i % size]. */
    val colors: List<Int>
    val isDrawValuesEnabled: Boolean
}
