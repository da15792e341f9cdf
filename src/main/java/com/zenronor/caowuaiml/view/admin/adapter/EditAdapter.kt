/*
 * Binds each ListVideoBean to an item_edit row with its title, its upload time and a cover image
 * that Glide fetches from the server.
 */
package com.zenronor.caowuaiml.view.admin.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.model.entity.ListVideoBean
import com.zenronor.caowuaiml.utils.serverUrl

class EditAdapter : BaseQuickAdapter<ListVideoBean, BaseViewHolder>(R.layout.item_edit) {

    override fun convert(holder: BaseViewHolder, item: ListVideoBean) {
        with(holder.itemView) {
            findViewById<TextView>(R.id.tvTitle).text = item.title
            findViewById<TextView>(R.id.tvTime).text = item.uploadTime

            // Plain string join: serverUrl plus a cover of /a.jpg gives serverUrl followed
            // directly by /a.jpg, with no separator added or removed.
            Glide.with(context).load(serverUrl + item.cover)
                .into(findViewById<ImageView>(R.id.ivCover))
        }
    }
}
