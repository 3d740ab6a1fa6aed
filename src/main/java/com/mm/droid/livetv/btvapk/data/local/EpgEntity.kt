package com.mm.droid.livetv.btvapk.data.local

import com.google.gson.annotations.SerializedName

/** One programme of a channel's guide; times in epoch seconds. Also the short-EPG listing of the Xtream API. */
data class EpgEntity(
    @Transient
    val id: Long = 0,
    var channelId: Int = 0,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("start_timestamp")
    val start_timestamp: Long = 0,
    @SerializedName("stop_timestamp")
    val stop_timestamp: Long = 0,
    @SerializedName("start")
    val startTimeStr: String? = null,
    @SerializedName("end")
    val endTimeStr: String? = null,
)
