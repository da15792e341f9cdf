package com.zenronor.caowuaiml.model

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Every instance hands out the same store, so view models got through any of them (GlobalViewModel's
 * search) are shared between the screens that ask.
 */
class MyViewModelStoreOwner : ViewModelStoreOwner {
    override fun getViewModelStore(): ViewModelStore = store

    companion object {
        private val store = ViewModelStore()
    }
}
