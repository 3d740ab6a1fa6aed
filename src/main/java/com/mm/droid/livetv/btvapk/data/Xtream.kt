/*
 * Gson models of the Xtream panel's player API: channels, categories, the login answer and the
 * short EPG.
 */
package com.mm.droid.livetv.btvapk.data

import com.google.gson.annotations.SerializedName
import com.mm.droid.livetv.btvapk.data.local.EpgEntity

/**
 * isFavorite has no SerializedName and isn't sent by the panel; XtreamDao fills it from its own
 * column.
 */
data class XtreamStream(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("stream_id")
    val streamId: Int? = null,
    @SerializedName("stream_icon")
    val streamIcon: String? = null,
    @SerializedName("epg_channel_id")
    val epgChannelId: String? = null,
    @SerializedName("category_id")
    val categoryId: String? = null,
    @SerializedName("tv_archive")
    val tvArchive: Int? = null,
    @SerializedName("tv_archive_duration")
    val tvArchiveDuration: Int? = null,
    var isFavorite: Boolean = false,
)

/** A live category of the Xtream panel. */
data class XtreamGroup(
    @SerializedName("category_id")
    val categoryId: String = "",
    @SerializedName("category_name")
    val categoryName: String = "",
)

data class XtreamLoginResponse(
    @SerializedName("user_info")
    val userInfo: XtreamUserInfo? = null,
)

/**
 * LiveRequestCallback treats auth 1 with status "Active" as a valid account.
 */
data class XtreamUserInfo(
    @SerializedName("auth")
    val auth: Int = 0,
    @SerializedName("status")
    val status: String? = null,
)

/**
 * Listings parse straight into EpgEntity, whose channelId is not in the JSON and stays 0 until
 * set.
 */
data class ShortEpgResponse(
    @SerializedName("epg_listings")
    val epgListings: List<EpgEntity>? = null,
)
