/*
 * Lists cast devices of the ClingDevice type, one text row for each. It uses the same row layout
 * as the Lelink list.
 */
package com.zenronor.caowuaiml.view.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenronor.caowuaiml.R
import com.yanbo.lib_screen.entity.ClingDevice
import kotlinx.android.synthetic.main.item_tv_list.view.*

class TvListDirectlyAdapter :
    BaseQuickAdapter<ClingDevice, BaseViewHolder>(R.layout.item_tv_list) {
    override fun convert(holder: BaseViewHolder, item: ClingDevice) {
        // The row shows the device's friendly name, then its base URL in full-width brackets.
        holder.itemView.tvTV.text =
            "${item.device.details.friendlyName}（${item.device.details.baseURL}）"
    }
}
