/*
 * Binds each User into a member row showing the avatar, the name, the practice duration formatted
 * by stringForTime, the average similarity, the count of qualifying attempts and the join time.
 */
package com.zenronor.caowuaiml.view.meet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.model.entity.User
import com.zenronor.caowuaiml.utils.loadUrl
import com.zenronor.caowuaiml.utils.stringForTime
import kotlinx.android.synthetic.main.item_meet_member_layout.view.*

class MeetingMemberAdapter : BaseQuickAdapter<User, BaseViewHolder>(R.layout.item_meet_member_layout),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: User) {
        with(helper.itemView) {
            ivCover.loadUrl(item.headImg)
            userName.text = item.userName
            testLong.text = "练习时长: ${stringForTime(item.duration)}"
            // A null similarity is shown as 0 instead of the text null.
            similarity.text = "平均相似度: ${item.similarity ?: "0"}"
            sameCount.text = "达标次数: ${item.sameCount}"
            // dropLast(11) keeps all but the last eleven characters of joinTime. A string of
            // eleven or fewer characters becomes empty.
            joinTime.text = item.joinTime.dropLast(11)
        }
    }
}
