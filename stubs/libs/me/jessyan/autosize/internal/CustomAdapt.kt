// Stand-in for AndroidAutoSize's per-screen size settings (me.jessyan.autosize.internal.CustomAdapt).
package me.jessyan.autosize.internal

/** A screen that gives its own design size: [getSizeInDp] along the width (or the height). */
interface CustomAdapt {
    fun isBaseOnWidth(): Boolean

    fun getSizeInDp(): Float
}
