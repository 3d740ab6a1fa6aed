/*
 * Runs EPG cleanup in a fixed order on the IO dispatcher: first duplicate removal, then deletion
 * of entries older than five days. Afterwards it logs the total EPG count and the number of
 * channels that have EPG data.
 */
package app.epg

import android.content.Context
import android.util.Log
import com.mm.droid.livetv.btvapk.data.local.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EpgMaintenanceJob(
    private val context: Context
) {
    /**
     * Remove duplicatas e EPGs antigos
     */
    suspend fun run(): Int {
        val duplicateRemover = DuplicateEpgRemover(context)
        val duplicatesRemoved = withContext(Dispatchers.IO) { duplicateRemover.remove() }

        val oldDeleter = OldEpgDeleter(context, daysToKeep = 5)
        val oldRemoved = withContext(Dispatchers.IO) { oldDeleter.delete() }

        // A failure while reading statistics is only logged and does not change the returned
        // count.
        try {
            val database = AppDatabase.getDatabase(context)

            val totalCount = database.epgDao().getTotalCount()
            val channelsWithEpg = database.epgDao().getChannelsWithEpg()

            Log.d("EpgManager", """
                    ✅ Manutenção concluída:
                    - Duplicatas removidas: $duplicatesRemoved
                    - EPGs antigos removidos: $oldRemoved
                    - Total de EPGs no banco: $totalCount
                    - Canais com EPG: ${channelsWithEpg.size}
                """.trimIndent())

        } catch (e: Exception) {
            Log.e("EpgManager", "❌ Erro ao obter estatísticas", e)
        }
        // Returns the sum of both removals. Each step yields 0 on failure, so 3 duplicates removed
        // plus a failed age cleanup returns 3.
        return duplicatesRemoved + oldRemoved
    }

}
