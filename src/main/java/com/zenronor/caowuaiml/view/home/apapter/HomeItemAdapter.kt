/*
 * Binds video entries to home list rows, with load-more support. Each row requests its cover from
 * the server through Coil and then fills in duration, energy, title, difficulty and a play count.
 * The cover request is built directly here rather than through a shared image helper.
 */
package com.zenronor.caowuaiml.view.home.apapter

import android.widget.ImageView
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.model.entity.VideoInfo
import com.zenronor.caowuaiml.utils.serverUrl
import com.zenronor.caowuaiml.utils.stringForTime

class HomeItemAdapter : BaseQuickAdapter<VideoInfo, BaseViewHolder>(R.layout.item_home_layout),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: VideoInfo) {
        helper.itemView.run {
            val cover = findViewById<ImageView>(R.id.video_img)
            // The cover is treated as a path appended to serverUrl. A null cover would produce
            // serverUrl followed by the text null.
            val url = "$serverUrl${item.cover}"
            // The request is enqueued on the shared Coil image loader, and the result reaches the
            // ImageView asynchronously after convert returns.
            Coil.imageLoader(cover.context).enqueue(
                ImageRequest.Builder(cover.context)
                    .data(url)
                    .target(cover)
                    .build()
            )

            val time = findViewById<TextView>(R.id.time)
            // A null time falls back to 0 before stringForTime formats it.
            time.text = (item.time?.toLong() ?: 0).stringForTime()

            val energy = findViewById<TextView>(R.id.energy)
            // Energy gets a kilocalorie suffix, so 120 gives 120千卡.
            energy.text = "${item.energy}千卡"

            val videoName = findViewById<TextView>(R.id.video_name)
            videoName.text = item.title

            val videoDifficulty = findViewById<TextView>(R.id.video_difficulty)
            videoDifficulty.text = item.level

            val playCount = findViewById<TextView>(R.id.video_play_count)
            // The play count gets a fixed suffix, so 30 gives 30次跳过.
            playCount.text = "${item.playCount}次跳过"
        }
    }
}
