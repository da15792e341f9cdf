/*
 * Lists cast receivers found by the Lelink browse API, one text row for each device.
 */
package com.zenronor.caowuaiml.view.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.zenronor.caowuaiml.R
import kotlinx.android.synthetic.main.item_tv_list.view.*

class TvListAdapter : BaseQuickAdapter<LelinkServiceInfo, BaseViewHolder>(R.layout.item_tv_list) {
    override fun convert(holder: BaseViewHolder, item: LelinkServiceInfo) {
        holder.itemView.tvTV.text = "${item.name}（${item.ip}）"
    }
}
