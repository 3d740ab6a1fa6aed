package com.mm.droid.livetv.btvapk.data

import com.google.gson.annotations.SerializedName

/**
 * Modelos de dados para o sistema de ativação por código.
 */
data class ActivateCodeRequest(
    @SerializedName("code")
    val code: String,
    @SerializedName("device_id")
    val deviceId: String,
)
