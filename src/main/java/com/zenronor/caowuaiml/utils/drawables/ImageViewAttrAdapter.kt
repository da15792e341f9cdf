/*
 * Data-binding adapters that set an ImageView's image in layouts from a Bitmap, a resource id, or
 * an imageUrl value loaded through Coil. Overloads share an attribute name, and data binding picks
 * one by the bound expression's type, so an Int imageUrl goes to the Int loader and a String to
 * the String one.
 */
package com.zenronor.caowuaiml.utils.drawables

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import coil.Coil
import coil.request.ImageRequest

import java.io.File

import kotlin.jvm.JvmStatic

/**
 *  ImageView 上面的一些注解数据绑定处理
 */
class ImageViewAttrAdapter {

    companion object {
        /**
         * image view drawable
         * @param view ImageView
         * @param bitmap Bitmap
         */
        @JvmStatic
        @BindingAdapter("android:src")
        fun setSrc(view: ImageView, bitmap: Bitmap?) {
            // A null bitmap clears the image.
            view.setImageBitmap(bitmap)
        }

        @JvmStatic
        @BindingAdapter("android:src")
        fun setSrc(view: ImageView, resId: Int) {
            view.setImageResource(resId)
        }

        @JvmStatic
        @BindingAdapter("imageUrl")
        fun loadImage(imageView: ImageView, url: Int?) {
            // A null url leaves the current image untouched and makes no request.
            url?.let {
                // Coil loads the data asynchronously into the target view, so the image appears
                // once decoding finishes; here the Int is passed to Coil as the data, as a
                // resource id.
                val request = ImageRequest.Builder(imageView.context)
                    .data(it)
                    .target(imageView)
                    .build()
                // Uses Coil's shared ImageLoader for the view's context.
                Coil.imageLoader(imageView.context).enqueue(request)
            }
        }

        @JvmStatic
        @BindingAdapter("imageUrl")
        fun loadImage(imageView: ImageView, url: String?) {
            url?.let {
                val request = ImageRequest.Builder(imageView.context)
                    .data(it)
                    .target(imageView)
                    .build()
                Coil.imageLoader(imageView.context).enqueue(request)
            }
        }

        @JvmStatic
        @BindingAdapter("imageUrl")
        fun loadImage(imageView: ImageView, url: File?) {
            url?.let {
                val request = ImageRequest.Builder(imageView.context)
                    .data(it)
                    .target(imageView)
                    .build()
                Coil.imageLoader(imageView.context).enqueue(request)
            }
        }

        @JvmStatic
        @BindingAdapter("imageUrl", "placeHolder", "error")
        fun loadImage(imageView: ImageView, url: String?, holderDrawable: Drawable?, errorDrawable: Drawable?) {
        }

        @JvmStatic
        @BindingAdapter("loadRound")
        fun loadRoundImage(imageView: ImageView, url: Any?) {
        }
    }
}
