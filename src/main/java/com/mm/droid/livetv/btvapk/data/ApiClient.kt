/*
 * Builds Retrofit services for the app's server, its scoreboards and any Xtream panel. All of them
 * share one OkHttpClient with a 15 s connect and 60 s read timeout. The base URL is read from the
 * livetv.api.url system property on every access, so a change applies to the next service
 * requested.
 */
package com.mm.droid.livetv.btvapk.data

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /** Every server of the app hangs off this one setting. */
    val baseUrl: String
        get() = withSlash(System.getProperty("livetv.api.url", "http://localhost:8080/"))

    val logoBaseUrl: String
        get() = baseUrl + "logos/"

    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()
    private val retrofits = ConcurrentHashMap<String, Retrofit>()

    val instance: ApiService
        get() = retrofit(baseUrl).create(ApiService::class.java)

    val espnService: EspnService
        get() = retrofit(baseUrl).create(EspnService::class.java)

    fun getXtreamService(serverUrl: String): XtreamService =
        retrofit(withSlash(serverUrl)).create(XtreamService::class.java)

    /**
     * One Retrofit per distinct URL is kept for the process, while each getter still creates a
     * fresh service proxy from it.
     */
    private fun retrofit(url: String): Retrofit = retrofits.getOrPut(url) {
        Retrofit.Builder().baseUrl(url).client(client)
            // Answers reach the main thread, as Retrofit does on Android.
            .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }.addConverterFactory(GsonConverterFactory.create()).build()
    }

    private fun withSlash(url: String) = if (url.endsWith("/")) url else "$url/"
}
