// Stand-in for MVVMLin's SingleLiveEvent (library not served here): each set reaches the app's observers once, never replayed later.
package com.aleyn.mvvm.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class SingleLiveEvent<T> : MutableLiveData<T>() {
    private var pending = false
    private var dispatching = false
    private var delivered = false

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Data binding's own observers keep plain LiveData behaviour, so bound views follow every value.
        if (observer.javaClass.name.startsWith("androidx.databinding.")) return super.observe(owner, observer)
        // All observers active while a value is set get it; else the first one to become active does.
        super.observe(owner, Observer<T> {
            if (pending) {
                if (dispatching) delivered = true else pending = false
                observer.onChanged(it)
            }
        })
    }

    override fun setValue(value: T?) {
        pending = true
        dispatching = true
        delivered = false
        super.setValue(value)
        dispatching = false
        if (delivered) pending = false
    }

    fun call() {
        value = null
    }
}
