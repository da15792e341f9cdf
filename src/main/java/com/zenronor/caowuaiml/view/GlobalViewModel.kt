/*
 * Holds a single-delivery LiveData event that carries a search string.
 */
package com.zenronor.caowuaiml.view

import com.aleyn.mvvm.base.BaseViewModel
import com.aleyn.mvvm.event.SingleLiveEvent

class GlobalViewModel : BaseViewModel() {

    val searchStr = SingleLiveEvent<String>()

}
