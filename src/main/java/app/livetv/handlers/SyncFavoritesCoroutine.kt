package app.livetv.handlers

import com.mm.droid.livetv.btvapk.data.local.AppDatabase
import com.mm.droid.livetv.btvapk.ui.LiveActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * SUSPEND FUNCTION - SyncFavoritesCoroutine
 *
 * Sincroniza favoritos do banco de dados com os canais carregados
 *
 * @receiver Instância da LiveActivity
 */
suspend fun LiveActivity.SyncFavoritesCoroutine(): Unit {
    try {
        val matchedCount = run {
            val db = AppDatabase.getDatabase(this@SyncFavoritesCoroutine)
            val dao = db.xtreamDao()

            // Filtra canais favoritos do banco
            val favorites = dao.getAllStreams().filter { it.isFavorite }
            // Keyed by streamId, so lookup per channel is constant time; duplicate ids collapse to
            // one entry.
            val favSet = favorites.associateBy { it.streamId }

            // Sincroniza status de favorito nos canais carregados
            var count = 0
            // This only ever sets the flag to true; channels with no favorite row keep their
            // current flag.
            streams.forEach { channel ->
                if (favSet.containsKey(channel.streamId)) {
                    channel.isFavorite = true
                    count++
                }
            }

            count
        }

        // Atualizar UI apenas se houver mudanças
        if (matchedCount > 0) {
            withContext(Dispatchers.Main) {
                ChannelAdapterRefreshTask(this@SyncFavoritesCoroutine)()
            }
        }
    } catch (e: Exception) {
        android.util.Log.e("LiveActivity", "Erro Sync Channels DB: ", e)
    }
}
