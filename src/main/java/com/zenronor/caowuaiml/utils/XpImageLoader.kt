package com.zenronor.caowuaiml.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lxj.xpopup.interfaces.XPopupImageLoader
import java.io.File

/**
 * XPopup's image viewer loader: shows a Bitmap or an image url/file with Glide.
 */
class XpImageLoader : XPopupImageLoader {
    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        if (uri is Bitmap) Glide.with(imageView).load(uri).into(imageView)
        else Glide.with(imageView).load(uri).into(imageView)
    }

    /** The image as a file (for saving); null for a Bitmap or when the download fails. */
    override fun getImageFile(context: Context, uri: Any): File? =
        if (uri is Bitmap) null
        else try {
            Glide.with(context).downloadOnly().load(uri).submit().get()
        } catch (e: Exception) {
            null
        }
}
