/*
 * Binds video entries to challenge list rows, with load-more support. Each row shows the cover
 * image, the title and a participation count, all read from the bound entry.
 */
package com.zenronor.caowuaiml.view.home.apapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.model.entity.VideoInfo
import com.zenronor.caowuaiml.utils.loadUrl

class HomeChallengeItemAdapter :
    BaseQuickAdapter<VideoInfo, BaseViewHolder>(R.layout.item_home_chall_layout),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: VideoInfo) {
        helper.itemView.run {
            val cover = findViewById<ImageView>(R.id.challenge_cover)
            // A null cover becomes an empty URL, which is passed to loadUrl together with the
            // home_action_3 drawable.
            cover.loadUrl(item.cover ?: "", R.drawable.home_action_3)

            val challengeName = findViewById<TextView>(R.id.challenge_name)
            challengeName.text = item.title

            val challengeCount = findViewById<TextView>(R.id.challenge_count)
            // The play count is followed by a fixed participation phrase, so a count of 12 gives
            // 12人参与挑战.
            challengeCount.text = "${item.playCount}人参与挑战"
        }
    }
}
