// Stand-in for MVVMLin's BaseViewModel / NoViewModel (library not served here): UI events in defUI, requests in lifeScope.
package com.aleyn.mvvm.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aleyn.mvvm.event.Message
import com.aleyn.mvvm.event.SingleLiveEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    /** Events the screen acts on: loading dialog, toasts and messages for handleEvent. */
    class UIChange {
        val showDialog = SingleLiveEvent<String>()
        val dismissDialog = SingleLiveEvent<Void>()
        val toastEvent = SingleLiveEvent<String>()
        val msgEvent = SingleLiveEvent<Message>()
    }

    @get:JvmName("defUI")
    val defUI = UIChange()

    fun getDefUI() = defUI

    fun lifeScope(request: suspend CoroutineScope.() -> Unit) = lifeScope(request, true)

    /** Runs [request] in viewModelScope on Main; a failure's message becomes a toast. */
    fun lifeScope(request: suspend CoroutineScope.() -> Unit, showDialog: Boolean = true): Job = viewModelScope.launch {
        if (showDialog) defUI.showDialog.call()
        try {
            request()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            defUI.toastEvent.value = e.message ?: e.toString()
        } finally {
            if (showDialog) defUI.dismissDialog.call()
        }
    }
}

class NoViewModel : BaseViewModel()
