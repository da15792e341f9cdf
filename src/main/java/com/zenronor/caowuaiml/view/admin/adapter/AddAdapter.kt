/*
 * Binds each AddBitmapBean to a row showing a thumbnail, a formatted time and a checkbox. The
 * thumbnail is the bean's analyseBitmap when set, otherwise a frame read from the video at
 * AddVideoActivity.VIDEO_PATH.
 */
package com.zenronor.caowuaiml.view.admin.adapter

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.model.AddBitmapBean
import com.zenronor.caowuaiml.utils.VideoScreen
import com.zenronor.caowuaiml.utils.stringForTime
import com.zenronor.caowuaiml.view.admin.AddVideoActivity

class AddAdapter : BaseQuickAdapter<AddBitmapBean, BaseViewHolder>(R.layout.item_add_bitmap) {

    override fun convert(holder: BaseViewHolder, item: AddBitmapBean) {
        with(holder.itemView){
            if(item.analyseBitmap != null) findViewById<ImageView>(R.id.image).load(item.analyseBitmap)
            else{
                // Position is scaled by 1000 for the frame lookup, so position 5 requests 5000,
                // while the time label below uses position unscaled.
                VideoScreen.loadVideoScreenshot(context,AddVideoActivity.VIDEO_PATH,
                    findViewById(R.id.image), item.position*1000L)
            }
            findViewById<TextView>(R.id.time).text = stringForTime(item.position, true)
            findViewById<CheckBox>(R.id.ck).isChecked = item.isCheck
        }
    }
}
