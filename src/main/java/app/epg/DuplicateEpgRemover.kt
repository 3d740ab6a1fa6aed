/*
 * Deletes duplicate EPG rows through the database DAO and returns the number removed, or 0 after
 * logging any failure.
 */
package app.epg

import android.content.Context
import android.util.Log
import com.mm.droid.livetv.btvapk.data.local.AppDatabase

/**
 * Removes duplicated EPGs.
 */
class DuplicateEpgRemover(
    private val context: Context
) {
    suspend fun remove(): Int = try {
        AppDatabase.getDatabase(context).epgDao().removeDuplicates()
    } catch (e: Exception) {
        Log.e("EpgManager", "❌ Erro ao remover duplicatas", e)
        0
    }
}
