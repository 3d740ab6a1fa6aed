/*
 * Loads every stored EPG entry for one stream from the local database into activity.sidebarEpg,
 * then reloads the EPG for the current date on the main thread; any exception is logged rather
 * than thrown.
 */
package app.livetv.handlers

import android.util.Log
import com.mm.droid.livetv.btvapk.data.local.AppDatabase
import com.mm.droid.livetv.btvapk.ui.LiveActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SidebarEpgLoader(
    val activity: LiveActivity,
    val streamId: Int
) {
    public suspend fun load() {
        try {
            // The query runs on the caller's dispatcher; only the refresh switches to Main.
            val db = AppDatabase.Companion.getDatabase(activity)
            val list = db.epgDao().getEpgByStreamId(streamId)
            activity.sidebarEpg = list
            withContext(Dispatchers.Main) {
                DateRefreshCoroutine(activity).refresh()
            }
        } catch (e: Exception) {
            Log.e("LiveActivity", "Erro carregando sidebar EPG: ", e)
        }
    }
}
