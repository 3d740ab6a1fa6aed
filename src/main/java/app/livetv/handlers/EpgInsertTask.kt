/*
 * Writes a batch of guide entries for a stream to the local database, then posts a PlayerLoadTask
 * for that same stream, with argument 1, to the main looper.
 */
package app.livetv.handlers

import android.os.Handler
import android.os.Looper
import com.mm.droid.livetv.btvapk.data.local.AppDatabase
import com.mm.droid.livetv.btvapk.data.local.EpgEntity
import com.mm.droid.livetv.btvapk.ui.PlayerActivity

class EpgInsertTask(
                                                            private val database: AppDatabase,
                                                            private val epgListings: List<EpgEntity>,
                                                            private val activity: PlayerActivity,
                                                            private val streamId: Int) {
    suspend operator fun invoke() {
                        database.epgDao().insertAll(epgListings)
                                        // The post runs only once the suspending insert has
                                        // returned, so a failed insert throws before any task is
                                        // queued.
                                        Handler(Looper.getMainLooper()).post(PlayerLoadTask(activity, streamId, 1))
    }
}
