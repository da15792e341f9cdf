/*
 * Binds each Action into an item_create_meet_layout row: it loads the picture, shows the name and
 * mirrors the checked flag in a checkbox, with paging support from LoadMoreModule.
 */
package com.zenronor.caowuaiml.view.meet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.model.entity.Action
import com.zenronor.caowuaiml.utils.loadUrl
import kotlinx.android.synthetic.main.item_create_meet_layout.view.*

class CreateMeetAdapter : BaseQuickAdapter<Action, BaseViewHolder>(R.layout.item_create_meet_layout),
    LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: Action) {

        with(helper.itemView) {
            picture.loadUrl(item.picture)

            action.text = item.name

            // The box shows item.checked, and item.checked follows the box when the user taps it.
            check.isChecked = item.checked
            // This listener is set on every bind and replaces the one from the row's previous
            // item, so a tap on a recycled row changes only the Action it now shows.
            check.setOnClickListener {
                item.checked = check.isChecked
            }
        }
    }
}
