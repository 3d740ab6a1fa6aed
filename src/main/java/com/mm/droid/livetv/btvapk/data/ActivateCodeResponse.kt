/*
 * Gson fills this class from an activation reply using the listed JSON keys; every field other
 * than success is nullable, so callers must handle absent values.
 */
package com.mm.droid.livetv.btvapk.data

import com.google.gson.annotations.SerializedName

data class ActivateCodeResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String?,
    @SerializedName("username")
    val username: String?,
    @SerializedName("password")
    val password: String?,
    @SerializedName("serverUrl")
    val serverUrl: String?,
    @SerializedName("expDate")
    val expDate: String?,
    @SerializedName("status")
    val status: String?,
)
