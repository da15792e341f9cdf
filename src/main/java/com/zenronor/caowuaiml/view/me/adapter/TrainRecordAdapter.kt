/*
 * Binds each training record to one item_train_record row in a list that supports load-more
 * paging. It queues a Coil load of the record's cover from the server into the head image, then
 * fills in the video name, the formatted train time and a summary line with score, duration and
 * calories.
 */
package com.zenronor.caowuaiml.view.me.adapter

import android.widget.ImageView
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.model.entity.UserTrainRecordListEntity
import com.zenronor.caowuaiml.utils.serverUrl
import com.zenronor.caowuaiml.utils.timeToTime

class TrainRecordAdapter : BaseQuickAdapter<UserTrainRecordListEntity, BaseViewHolder>(
    R.layout.item_train_record
), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: UserTrainRecordListEntity) {
        with(holder) {
            with(item) {
                val head: ImageView = getView(R.id.headImg)
                // The cover path is appended straight after serverUrl with no separator added, so
                // it must already fit onto that base.
                val coverImg = "$serverUrl$cover"
                Coil.imageLoader(head.context).enqueue(
                    ImageRequest.Builder(head.context).data(coverImg).target(head).build()
                )
                getView<TextView>(R.id.videoName).text = videoName
                getView<TextView>(R.id.trainDuration).text = timeToTime(trainTime)
                // The duration is divided by 60 and shown as minutes with two decimals; for
                // example, 150 gives "2.50".
                val minute = String.format("%.2f",trainDuration/60.0)
                // The score is formatted with no decimals, so 87.6 shows as "88分".
                getView<TextView>(R.id.score).text = "${String.format("%.0f", score)}分 · ${minute}分钟 · ${cost}千卡"
            }
        }
    }
}
