/*
 * Binds each question to a list row in a quick adapter with load-more support. The title gets a
 * one-based index prefix. On API 24 and later the answer is rendered as HTML; on older devices it
 * is shown as plain text. Each image in the answer gets its own download thread, and the result is
 * posted to the main thread, which switches a level-list drawable to the fetched bitmap and
 * re-sets the content text so the row picks it up.
 */
package com.zenronor.caowuaiml.view.home.apapter

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.os.Build
import android.text.Html
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.model.entity.Question
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InstructionItemAdapter : BaseQuickAdapter<Question, BaseViewHolder>(R.layout.item_instruction_layout),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: Question) {
        val itemView = helper.itemView
        // layoutPosition is zero-based, so the row at position 0 reads "1." followed by the
        // question.
        itemView.findViewById<TextView>(R.id.item_title).text =
            (helper.layoutPosition + 1).toString() + "." + item.question

        // The fromHtml overload with flags exists only from API 24 (N), so older devices get the
        // answer string set directly, markup and all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            itemView.findViewById<TextView>(R.id.item_content).text = Html.fromHtml(item.answer, Html.FROM_HTML_MODE_COMPACT, object : Html.ImageGetter {
                override fun getDrawable(source: String?): Drawable {
                    // Each image of the answer gets its own drawable.
                    val drawable: LevelListDrawable = LevelListDrawable()
                    // Level 0 shows a placeholder; the downloaded image is added as level 1 on the main thread
                    val runnable = Runnable {
                        drawable.addLevel(0, 0, itemView.resources.getDrawable(R.mipmap.ic_launcher))
                        // These 200 by 200 placeholder bounds give the span a size until a decoded
                        // bitmap replaces them with its own width and height.
                        drawable.setBounds(0, 0, 200, 200)
                        try {
                            // use closes the stream once decoding ends; decodeStream yields null
                            // for data it cannot decode, which ends the runnable before any level
                            // switch.
                            val bitmap = URL(source).openStream().use { BitmapFactory.decodeStream(it) }
                                ?: return@Runnable
                            // Drawable and view changes are posted to the main thread, since the
                            // download runs on a plain worker thread.
                            GlobalScope.launch(Dispatchers.Main) {
                                drawable.addLevel(1, 1, BitmapDrawable(null,bitmap ))
                                drawable.setBounds(0, 0, bitmap.width, bitmap.height)
                                drawable.level = 1
                                // Re-assigning the existing text makes the TextView lay out again,
                                // so the span picks up the new drawable bounds and level.
                                val text =
                                    itemView.findViewById<TextView>(R.id.item_content).text
                                itemView.findViewById<TextView>(R.id.item_content).text = text
                                itemView.findViewById<TextView>(R.id.item_content).invalidate()
                            }

                        } catch (e: Exception) {
                            // Any fetch failure leaves the placeholder at level 0, as does data
                            // that does not decode (returned above).
                            e.printStackTrace()
                        }
                    }
                    Thread(runnable).start()
                    // This returns at once, before the download finishes; Html keeps this same
                    // instance, and it is later switched to level 1.
                    return drawable
                }
            }, null)



        } else {
            itemView.findViewById<TextView>(R.id.item_content).text = item.answer
        }

    }
}
