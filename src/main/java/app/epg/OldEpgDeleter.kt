/*
 * Deletes EPG entries older than a cutoff of daysToKeep days before now and returns the removed
 * count, or 0 after logging a failure.
 */
package app.epg

import android.content.Context
import android.util.Log
import com.mm.droid.livetv.btvapk.data.local.AppDatabase
import java.util.Calendar

/**
 * Remove EPGs from days older than [daysToKeep].
 */
class OldEpgDeleter(
    private val context: Context,
    private val daysToKeep: Int
) {
    suspend fun delete(): Int = try {
        val database = AppDatabase.getDatabase(context)
        val calendar = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -daysToKeep)
        }

        // The cutoff is passed in seconds since the epoch, so the millisecond time is divided by
        // 1000.
        database.epgDao().deleteEpgOlderThan(calendar.timeInMillis / 1000)
    } catch (e: Exception) {
        Log.e("EpgManager", "❌ Erro ao limpar EPGs antigos", e)
        0
    }
}
