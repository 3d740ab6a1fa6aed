/*
 * Gson bodies of the app's own server. Every constructor parameter has a default, so each class
 * also has a no-argument constructor, and a field missing from the JSON keeps its default, such as
 * false for success and paid.
 */
package com.mm.droid.livetv.btvapk.data

import com.google.gson.annotations.SerializedName

data class Plano(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("nome")
    val nome: String = "",
    @SerializedName("descricao")
    val descricao: String? = null,
    @SerializedName("dias")
    val dias: Int = 0,
    @SerializedName("valor")
    val valor: Double = 0.0,
)

/**
 * planos is null when the key is absent, not an empty list.
 */
data class PlanosResponse(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("planos")
    val planos: List<Plano>? = null,
)

/** A PIX charge for a plan: the copy-and-paste code the QR shows. */
data class PixResponse(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("pixCopiaCola")
    val pixCopiaCola: String? = null,
    @SerializedName("whatsapp")
    val whatsapp: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("paid")
    val paid: Boolean = false,
)

/** Account state of an activation code as the activation server sees it now. */
data class CheckCodeResponse(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("status")
    val status: String? = null,
)

/**
 * Only banners is read, and LiveRequestCallback shows them only when the list is non-empty.
 */
data class AppConfig(
    @SerializedName("banners")
    val banners: List<String>? = null,
)

/**
 * Handed whole to UpdateManager.onOta after a successful check.
 */
data class OtaResponse(
    @SerializedName("versionCode")
    val versionCode: Int = 0,
    @SerializedName("versionName")
    val versionName: String? = null,
    @SerializedName("apkUrl")
    val apkUrl: String? = null,
    @SerializedName("notes")
    val notes: String? = null,
)
