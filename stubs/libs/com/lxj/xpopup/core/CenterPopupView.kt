// Stand-in for XPopup's popup views (com.lxj.xpopup.core): a popup wraps an Android dialog.
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.widget.FrameLayout

class BasePopupView(private val dialog: Dialog) {
    fun show(): BasePopupView = apply { dialog.show() }
}

/** Base for a custom centred popup: [getImplLayoutId] is its content, [onCreate] runs once it is built. */
open class CenterPopupView(context: Context) : FrameLayout(context) {
    protected open fun getImplLayoutId(): Int = 0

    protected open fun onCreate() {}
}
