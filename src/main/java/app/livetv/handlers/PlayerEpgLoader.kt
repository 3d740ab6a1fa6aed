/*
 * Fills the player's programme info for one stream in two ways, and only when username, password
 * and server URL are all stored in the session preferences. It launches a local database lookup of
 * the current and next programmes, whose result is posted to the main thread through
 * PlayerEpgInfoUpdater. Meanwhile it requests a short guide from the server with the saved
 * credentials and saves any non-empty result through PlayerActivity.saveEpg.
 */
package app.livetv.handlers

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.mm.droid.livetv.btvapk.data.ApiClient
import com.mm.droid.livetv.btvapk.data.local.AppDatabase
import com.mm.droid.livetv.btvapk.ui.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerEpgLoader(private val activity: PlayerActivity, private val streamId: Int) {
    suspend operator fun invoke() {
                    val sharedPref = activity.getSharedPreferences("ApolloVivoTvSession", Context.MODE_PRIVATE)
                    val user = sharedPref.getString("username", null)
                    val pass = sharedPref.getString("password", null)
                    val serverUrl = sharedPref.getString("serverUrl", null)
                    if (user != null && pass != null && serverUrl != null) {
                        val db = AppDatabase.getDatabase(activity)
            val finalStreamId = streamId
            // The lookup runs in its own coroutine, so it is not ordered with the network call
            // below and reads whatever is already stored.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                val currentTime = System.currentTimeMillis() / 1000
                val currentProgramme = db.epgDao().getCurrentProgram(finalStreamId, currentTime)
                val nextProgramme = db.epgDao().getNextProgram(finalStreamId, currentTime)

                Handler(Looper.getMainLooper()).post(
                    PlayerEpgInfoUpdater(currentProgramme, activity, currentTime, nextProgramme)
                )
            }
            
            // Chamada síncrona da API
            try {
                val api = ApiClient.getXtreamService(serverUrl)
                // execute() blocks the calling thread until the response arrives, so invoke must
                // run off the main thread.
                val response = api.getShortEpg(user, pass, stream_id = streamId).execute()
                if (response.isSuccessful) {
                    val epgList = response.body()?.epgListings
                    // A failed HTTP status, a null body or an empty list leaves the stored guide
                    // untouched.
                    if (!epgList.isNullOrEmpty()) {
                        PlayerActivity.saveEpg(activity, streamId, epgList)
                    }
                }
            } catch (e: Exception) {
                Log.e("PlayerActivity", "Erro ao buscar EPG: ${e.message}")

                        }
                    }
    }
}
