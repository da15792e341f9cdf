// Stand-in for XPopup's builder (com.lxj.xpopup.XPopup): the popups are Android dialogs.
package com.lxj.xpopup

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.interfaces.XPopupImageLoader

class XPopup {
    class Builder(private val context: Context) {
        /** OK calls [listener]; cancel only closes. */
        fun asConfirm(title: CharSequence?, content: CharSequence?, listener: OnConfirmListener) =
            BasePopupView(AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(android.R.string.ok) { _, _ -> listener.onConfirm() }
                .setNegativeButton(android.R.string.cancel, null).create())

        /** A tap on row i calls onSelect(i, items[i]) and closes the list. */
        fun asCenterList(title: CharSequence?, items: Array<String>, listener: OnSelectListener) =
            BasePopupView(AlertDialog.Builder(context).setTitle(title)
                .setItems(items) { _, i -> listener.onSelect(i, items[i]) }.create())

        /** A full-screen image filled by [loader]; a tap closes it. */
        fun asImageViewer(srcView: ImageView?, image: Any?, loader: XPopupImageLoader): BasePopupView {
            val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            val view = ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                setOnClickListener { dialog.dismiss() }
            }
            if (image != null) loader.loadImage(0, image, view) else view.setImageDrawable(srcView?.drawable)
            dialog.setContentView(view)
            return BasePopupView(dialog)
        }
    }
}
