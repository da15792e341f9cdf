/*
 * Fills each meeting row with the title, the remark and a start–end time range. It then sets a
 * status label chosen by the adapter-wide type.
 */
package com.zenronor.caowuaiml.view.meet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.model.entity.MeetListItem
import kotlinx.android.synthetic.main.item_meet_layout.view.*

class MeetingItemAdapter : BaseQuickAdapter<MeetListItem, BaseViewHolder>(R.layout.item_meet_layout),
    LoadMoreModule {

    // Selects the label scheme for all rows: 0 and 1 give fixed labels, 2 takes the label from
    // each item's status, and any other value sets none. Rows read it only when they bind, so rows
    // already shown keep their labels.
    var type = 0

    override fun convert(helper: BaseViewHolder, item: MeetListItem) {

        with(helper.itemView) {
            meetTitle.text = item.title
            meetContent.text = item.remark
            // dropLast(5) removes the last five characters of each time string, so a 20-character
            // value keeps its first 15. Strings of five or fewer characters become empty.
            meetTime.text = item.startTime.dropLast(5) + " - " + item.endTime.dropLast(5)
            when (type) {
                0 -> {
                    meetStatus.text = "加入"
                }
                1 -> {
                    meetStatus.text = "视频会议"
                }
                2 -> {
                    // A status other than 0, 1 or 2 leaves meetStatus untouched, so a recycled row
                    // keeps the label of the item it showed before.
                    when (item.status) {
                        0 -> {
                            meetStatus.text = "开始会议"
                        }
                        1 -> {
                            meetStatus.text = "会议中"
                        }
                        2 -> {
                            meetStatus.text = "已结束"
                        }
                    }
                }
            }
        }
    }
}
