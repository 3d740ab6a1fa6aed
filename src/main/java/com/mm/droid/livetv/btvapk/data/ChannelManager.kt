/*
 * Pulls the account's data from its Xtream panel with blocking calls, so callers must be off the
 * main thread. Both entry points first read the stored credentials and throw IllegalStateException
 * when any is missing. Any non-2xx answer throws IOException before anything is written. syncData
 * replaces the channel and category tables, while syncFullEpg appends guide rows without clearing
 * the old ones.
 */
package com.mm.droid.livetv.btvapk.data

import android.content.Context
import app.epg.SessionStore
import app.epg.XmltvParser
import com.mm.droid.livetv.btvapk.data.local.AppDatabase
import java.io.IOException
import retrofit2.Call

/** Syncs the Xtream account's channels, categories and full guide into the local database. */
object ChannelManager {

    /** Fetches categories and channels and stores them; an empty answer keeps the lists given. */
    fun syncData(context: Context, oldList: List<XtreamStream>, oldGroups: List<XtreamGroup>) {
        val (user, pass, url) = credentials(context)
        val api = ApiClient.getXtreamService(url)
        // Example: a null or empty body becomes an empty list and then the given oldGroups, so an
        // empty answer doesn't wipe the table.
        val groups = fetch(api.getLiveCategories(user, pass)).orEmpty().ifEmpty { oldGroups }
        val streams = fetch(api.getLiveStreams(user, pass)).orEmpty().ifEmpty { oldList }
        val dao = AppDatabase.getDatabase(context).xtreamDao()
        // Categories and streams are replaced in separate transactions, so a failure between them
        // leaves new categories with old streams.
        dao.replaceCategories(groups)
        dao.replaceStreams(streams)
    }

    /** Downloads the server's XMLTV and imports it, matched to the stored channels, in the parser's batches. */
    suspend fun syncFullEpg(context: Context) {
        val (user, pass, url) = credentials(context)
        val db = AppDatabase.getDatabase(context)
        // Maps each lowercased EPG id or channel name to every stream id that carries it; one key
        // can map to several streams.
        val index = HashMap<String, MutableList<Int>>()
        for (stream in db.xtreamDao().getAllStreams()) {
            // Channels without a stream id can't be matched and are left out.
            val id = stream.streamId ?: continue
            // Example: epgChannelId "Globo.br" and name "Globo" add the stream under "globo.br"
            // and "globo"; blank or null values add nothing.
            listOfNotNull(stream.epgChannelId, stream.name).filter { it.isNotBlank() }
                .forEach { index.getOrPut(it.lowercase()) { mutableListOf() }.add(id) }
        }
        val body = fetch(ApiClient.getXtreamService(url).getXmltv(user, pass)) ?: throw IOException("XMLTV vazio")
        // The parser hands rows over in batches, and each batch is inserted in its own
        // transaction.
        XmltvParser().parse2(body.byteStream(), index) { db.epgDao().insertAll(it) }
    }

    fun getAllStreams(context: Context): List<XtreamStream> = AppDatabase.getDatabase(context).xtreamDao().getAllStreams()

    fun getCategories(context: Context): List<XtreamGroup> = AppDatabase.getDatabase(context).xtreamDao().getCategories()

    private fun credentials(context: Context): Triple<String, String, String> {
        val details = SessionStore(context).accountDetails
        val user = details["username"] as String?
        val pass = details["password"] as String?
        val url = details["serverUrl"] as String?
        if (user == null || pass == null || url == null) throw IllegalStateException("Sessão ausente")
        return Triple(user, pass, url)
    }

    private fun <T> fetch(call: Call<T>): T? {
        // execute blocks until the answer arrives or the client's timeout throws.
        val response = call.execute()
        if (!response.isSuccessful) throw IOException("HTTP ${response.code()}")
        // A 2xx answer can still have a null body, which callers treat as empty or as an error.
        return response.body()
    }
}
