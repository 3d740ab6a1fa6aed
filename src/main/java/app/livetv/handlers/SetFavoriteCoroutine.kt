/*
 * Saves a stream's favourite flag through the database DAO, using id 0 when the stream id is null,
 * and logs any exception instead of rethrowing it.
 */
package app.livetv.handlers

import com.mm.droid.livetv.btvapk.data.XtreamStream
import com.mm.droid.livetv.btvapk.data.local.AppDatabase
import com.mm.droid.livetv.btvapk.ui.LiveActivity

suspend fun LiveActivity.SetFavoriteCoroutine(stream: XtreamStream, isFav: Boolean): Unit {
    try {
        val db = AppDatabase.getDatabase(this)
        val dao = db.xtreamDao()
        dao.setFavorite(stream.streamId ?: 0, isFav)
    } catch (e: Exception) {
        android.util.Log.e("LiveActivity", "Erro Favorite Channels DB: ", e)
    }
}
