// Stand-in for AndroidAutoSize's opt-out marker (me.jessyan.autosize.internal.CancelAdapt).
package me.jessyan.autosize.internal

/** Marks a screen that keeps the system density. */
interface CancelAdapt
