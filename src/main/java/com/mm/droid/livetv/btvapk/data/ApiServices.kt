/*
 * Declares the Retrofit endpoints. No path has a leading slash, so each resolves under the base
 * URL's path, and Retrofit leaves out any query whose value is null. ApiClient builds ApiService
 * and EspnService on the app's base URL and XtreamService on the account's server.
 */
package com.mm.droid.livetv.btvapk.data

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/** The app's own server: activation, account check, config, updates, plans and PIX. */
interface ApiService {
    @POST("api/activate")
    fun activateCode(@Body request: ActivateCodeRequest): Call<ActivateCodeResponse>

    /**
     * Either query may be null and is then left out of the URL.
     */
    @GET("api/check")
    fun checkCode(@Query("code") code: String?, @Query("username") username: String?): Call<CheckCodeResponse>

    @GET("api/config")
    fun getAppConfig(): Call<AppConfig>

    @GET("api/ota")
    fun getOta(): Call<OtaResponse>

    @GET("api/planos")
    fun getPlanos(): Call<PlanosResponse>

    /**
     * The plan and the user travel as query parameters of a POST with no body.
     */
    @POST("api/pix")
    fun gerarPix(@Query("plano_id") planoId: String, @Query("username") username: String?): Call<PixResponse>

    /**
     * The charge's copy-and-paste code is the only key of this lookup.
     */
    @GET("api/pix/status")
    fun getPixStatus(@Query("pix") pixCopiaCola: String?): Call<PixResponse>
}

/** Xtream Codes panel, at the session's serverUrl. */
interface XtreamService {
    @GET("player_api.php")
    fun login(@Query("username") username: String, @Query("password") password: String): Call<XtreamLoginResponse>

    /**
     * Retrofit appends the credential queries after the fixed action query already in the path.
     */
    @GET("player_api.php?action=get_live_categories")
    fun getLiveCategories(@Query("username") username: String, @Query("password") password: String): Call<List<XtreamGroup>>

    @GET("player_api.php?action=get_live_streams")
    fun getLiveStreams(@Query("username") username: String, @Query("password") password: String): Call<List<XtreamStream>>

    @GET("player_api.php?action=get_short_epg")
    fun getShortEpg(@Query("username") username: String, @Query("password") password: String, @Query("stream_id") stream_id: Int): Call<ShortEpgResponse>

    /**
     * Streaming leaves the XMLTV body unbuffered; the caller must consume and close it.
     */
    @Streaming
    @GET("xmltv.php")
    fun getXmltv(@Query("username") username: String, @Query("password") password: String): Call<ResponseBody>
}

/** ESPN-style site scoreboards. */
interface EspnService {
    /** dates: "yyyyMMdd" or "yyyyMMdd-yyyyMMdd"; null means today. */
    @GET("apis/site/v2/sports/soccer/{league}/scoreboard")
    fun getSoccerScoreboard(@Path("league") league: String, @Query("dates") dates: String?): Call<SoccerScoreboardResponse>

    /**
     * Same answer type as the soccer call, but for any sport and with no dates parameter.
     */
    @GET("apis/site/v2/sports/{sport}/{league}/scoreboard")
    fun getScoreboard(@Path("sport") sport: String, @Path("league") league: String): Call<SoccerScoreboardResponse>
}
