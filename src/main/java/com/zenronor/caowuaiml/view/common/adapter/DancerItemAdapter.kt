/*
 * Binds one ranking row per Record: the rank number, a circular avatar, the user name and the
 * score. The adapter position decides which of two rank views is shown and which is hidden. The
 * LoadMoreModule marker lets a list page its rows with load-more.
 */
package com.zenronor.caowuaiml.view.common.adapter

import com.aleyn.mvvm.extension.gone
import com.aleyn.mvvm.extension.visible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.model.entity.Record
import com.zenronor.caowuaiml.utils.loadCircleImg
import com.zenronor.caowuaiml.utils.serverUrl
import kotlinx.android.synthetic.main.item_dancer_layout.view.*

class DancerItemAdapter :
    BaseQuickAdapter<Record, BaseViewHolder>(R.layout.item_dancer_layout), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: Record) {
        helper.itemView.run {
            //设置名次
            when (helper.layoutPosition) {
                // Position 1 and positions outside 2..5, including 0, show the rank in sort. Only
                // positions 2 to 5 show it in num.
                1 -> {
                    num.gone()
                    sort.visible()
                    sort.text = item.sort.toString()
                }
                in 2..5 -> {
                    num.visible()
                    sort.gone()
                    num.text = item.sort.toString()
                }
                else -> {
                    num.gone()
                    sort.visible()
                    sort.text = item.sort.toString()
                }
            }
            //加载头像
            userAvatar.loadCircleImg("$serverUrl${item.headImg}")
            //名字
            dancer_name.text = item.userName
            //分数
            dancer_score.text = String.format("%.0f",item.score)
        }
    }
}
