/*
 * Looks up a stream's current and next programme in the local EPG for one moment and posts them,
 * with that moment, to the main thread, where PlayerEpgInfoUpdater shows them; invoke lets an
 * instance be called like a function.
 */
package app.livetv.handlers

import android.os.Handler
import android.os.Looper
import com.mm.droid.livetv.btvapk.data.local.AppDatabase
import com.mm.droid.livetv.btvapk.ui.PlayerActivity

class PlayerProgramLoader(private val database: AppDatabase, private val streamId: Int, private val activity: PlayerActivity) {
    suspend operator fun invoke() {
        // Epoch seconds, the unit of the EPG rows; both queries and the progress bar use this same
        // value.
        val currentTime = System.currentTimeMillis() / 1000
        val currentProgramme = database.epgDao().getCurrentProgram(streamId, currentTime)
        val nextProgramme = database.epgDao().getNextProgram(streamId, currentTime)
        Handler(Looper.getMainLooper()).post(PlayerEpgInfoUpdater(currentProgramme, activity, currentTime, nextProgramme))
    }
}
