package com.zenronor.caowuaiml.view.home

import android.content.Intent
import com.zenronor.caowuaiml.utils.serverUrl

/** The course page (舞动课堂) opened in WebActivity; its address is HomeItemViewModel.protocol()'s course. */
val DanceTeachingIntent: Intent.() -> Unit = {
    putExtra("title", "舞动课堂")
    putExtra("url", HomeItemViewModel().apply { protocol() }.course)
}

/** The daily challenge page (每日挑战) opened in WebActivity. */
val LlDayIntent: Intent.() -> Unit = {
    putExtra("title", "每日挑战")
    putExtra("url", "$serverUrl/view/richText?type=2")
}
