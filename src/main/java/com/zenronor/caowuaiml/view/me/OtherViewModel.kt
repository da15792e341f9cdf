/*
 * Builds the rich-text page URL for a type from serverUrl and passes it straight to the callback,
 * making no request.
 */
package com.zenronor.caowuaiml.view.me

import com.aleyn.mvvm.base.BaseViewModel
import com.aleyn.mvvm.event.SingleLiveEvent
import com.zenronor.caowuaiml.model.entity.Motion
import com.zenronor.caowuaiml.utils.serverUrl

class OtherViewModel : BaseViewModel() {

    val motionInfo = SingleLiveEvent<Motion>()

    fun protocol(type:Int,callback:((String) -> Unit)) {
        callback("$serverUrl/view/richText?type=${type}")
    }
}
