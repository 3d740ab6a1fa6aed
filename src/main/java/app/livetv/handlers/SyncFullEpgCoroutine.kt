/*
 * Runs the full EPG sync with the application context and drops any exception it throws.
 */
package app.livetv.handlers

import com.mm.droid.livetv.btvapk.data.ChannelManager
import com.mm.droid.livetv.btvapk.ui.SplashActivity

suspend fun SplashActivity.SyncFullEpgCoroutine() {
    try {
        ChannelManager.syncFullEpg(applicationContext)
    } catch (e: Exception) {
        // Falha silenciosa
    }
}
