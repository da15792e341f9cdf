package com.zenronor.caowuaiml.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A dance video as the server sends it. time is the length in seconds; action is the JSON list of
 * ActionItem templates. Parcelable by hand, so it travels in the "video" extra between screens.
 */
data class VideoInfo(
    val id: Int,
    val title: String?,
    val cover: String?,
    val url: String?,
    val time: Long?,
    val energy: String?,
    val level: String?,
    val playCount: Int,
    val action: String?
) : Parcelable {
    constructor(p: Parcel) : this(
        p.readInt(), p.readString(), p.readString(), p.readString(),
        p.readValue(Long::class.java.classLoader) as Long?, p.readString(), p.readString(),
        p.readInt(), p.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(cover)
        dest.writeString(url)
        dest.writeValue(time)
        dest.writeString(energy)
        dest.writeString(level)
        dest.writeInt(playCount)
        dest.writeString(action)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VideoInfo> {
        override fun createFromParcel(source: Parcel) = VideoInfo(source)
        override fun newArray(size: Int) = arrayOfNulls<VideoInfo>(size)
    }
}
