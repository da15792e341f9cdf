/*
 * Used as the item listener of the video grids (ProjectFragment sets it on its HomeItemAdapter); a
 * tap hands DanceInfoActivity only the video's id.
 */
package com.zenronor.caowuaiml.view.home

import android.view.View
import androidx.fragment.app.Fragment
import com.aleyn.mvvm.extension.activityTo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zenronor.caowuaiml.model.entity.VideoInfo
import com.zenronor.caowuaiml.view.common.DanceInfoActivity

/**
 * A tapped video row opens DanceInfoActivity with the video's id in the "video" extra.
 */
class HomeItemClickListener(private val fragment: Fragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        fragment.activityTo(DanceInfoActivity::class.java) {
            // The cast assumes every item of the adapter is a VideoInfo; a row of any other type
            // throws ClassCastException.
            putExtra("video", (adapter.data[position] as VideoInfo).id)
        }
    }
}
