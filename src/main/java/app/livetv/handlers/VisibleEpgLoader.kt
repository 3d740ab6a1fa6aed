/*
 * Looks up the programme airing now for each channel around the visible part of the list and hands
 * the titles to ChannelListUpdater on the main thread.
 */
package app.livetv.handlers

import android.util.Log
import com.mm.droid.livetv.btvapk.data.local.AppDatabase
import com.mm.droid.livetv.btvapk.ui.LiveActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VisibleEpgLoader(
    val activity: LiveActivity
) {
    public suspend fun load() {
            android.os.Process.setThreadPriority(10)
            try {
                val db = AppDatabase.Companion.getDatabase(activity)
                // now is in seconds, matching the EPG timestamps that EpgInfoUpdater multiplies by
                // 1000.
                val now = System.currentTimeMillis() / 1000
                // List positions are read on Main because they belong to the UI; the database
                // lookups that follow run on the caller's dispatcher.
                val visibleChannels = withContext(Dispatchers.Main) {
                    VisibleChannelsLoader(activity).load()
                }
                if (visibleChannels.isEmpty()) return
                val streamIds = ArrayList<Int>()
                for (stream in visibleChannels) {
                    val id = stream.streamId
                    if (id != null) streamIds.add(id)
                }
                // LinkedHashMap keeps the list order; streams with no current entry or no title
                // are left out, and when none remain the UI is not touched.
                val channelMap = LinkedHashMap<Int, String>()
                for (streamId in streamIds) {
                    val epg = db.epgDao().getCurrentProgram(streamId, now)
                    val title = epg?.title
                    if (epg != null && title != null) {
                        channelMap.put(streamId, title)
                    }
                }
                if (channelMap.isEmpty()) return
                withContext(Dispatchers.Main) {
                    ChannelListUpdater(activity, channelMap).update()
                }
            } catch (e: Exception) {
                // Failures are only logged, so the rows keep their previous guide text.
                Log.e("LiveActivity", "Erro ao carregar EPG visível: ", e)
            }
        }
    }
