/*
 * Holds the chosen video path and per-template skeleton results as single-shot events the activity
 * observes.
 */
package com.zenronor.caowuaiml.view.meet

import com.aleyn.mvvm.base.BaseViewModel
import com.aleyn.mvvm.event.SingleLiveEvent

class UpMeetVideoViewModel : BaseViewModel() {
    var videoPath: SingleLiveEvent<String> = SingleLiveEvent()
    var analyseData: SingleLiveEvent<String> = SingleLiveEvent()
}
