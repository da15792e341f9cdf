/*
 * Binds each Long in the list to an item_bitmap row, showing it as a formatted time and as a frame
 * read from the video at AddVideoActivity.VIDEO_PATH.
 */
package com.zenronor.caowuaiml.view.admin.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.utils.VideoScreen
import com.zenronor.caowuaiml.utils.stringForTime
import com.zenronor.caowuaiml.view.admin.AddVideoActivity

class ImageAdapter : BaseQuickAdapter<Long, BaseViewHolder>(R.layout.item_bitmap){
    override fun convert(holder: BaseViewHolder, item: Long) {
        with(holder.itemView){
            findViewById<TextView>(R.id.time).text = stringForTime(item)
            // The frame time is the item scaled by one million in Long arithmetic, so an item of 3
            // requests 3000000.
            VideoScreen.loadVideoScreenshot(context,AddVideoActivity.VIDEO_PATH,
                findViewById(R.id.image), item*1000*1000)
        }
    }
}
