/*
 * Reads the programme on air and the next one to start for the activity's current stream, using
 * times in seconds, and passes both to EpgInfoUpdater on the main dispatcher.
 */
package app.livetv.handlers

import android.util.Log
import com.mm.droid.livetv.btvapk.data.local.AppDatabase
import com.mm.droid.livetv.btvapk.ui.LiveActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LiveEpgLoader(private val activity: LiveActivity) {
    suspend operator fun invoke() {
        try {
                                val db = AppDatabase.getDatabase(activity)
                                val now = System.currentTimeMillis() / 1000
                                val nowProgram = db.epgDao().getCurrentProgram(activity.currentStreamId, now)
                                
                                // The next programme is the earliest entry starting strictly after
                                // now, or null if none does; for example, with now 150 and starts
                                // 100, 200 and 300, it picks 200.
                                val allUpcoming = db.epgDao().getEpgByStreamId(activity.currentStreamId)
                                    .filter { it.start_timestamp > now }
                                    .sortedBy { it.start_timestamp }
                                    .firstOrNull()
                                
                                withContext(Dispatchers.Main) {
                                                EpgInfoUpdater(nowProgram, activity, now, allUpcoming).update()
            }
            
        } catch (e: Exception) {
            // A failed query or update is logged and not rethrown.
            Log.e("LiveActivity", "Erro ao carregar EPG do Player: ", e)
        }
    }
}
