/*
 * Runs the splash startup sequence. Channel data is synced on the IO dispatcher and awaited, the
 * full EPG sync starts in a detached IO scope without waiting, and InicioTask is posted to the
 * main looper after 300 ms. On failure it shows an error status and a toast and still posts
 * InicioTask, after 2000 ms.
 */
package app.livetv.handlers

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.mm.droid.livetv.btvapk.data.XtreamGroup
import com.mm.droid.livetv.btvapk.data.XtreamStream
import com.mm.droid.livetv.btvapk.ui.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun SplashActivity.StartupLoaderCoroutine(oldList: List<XtreamStream>, oldGroups: List<XtreamGroup>) {
    try {
        withContext(Dispatchers.IO) {
            SyncDataCoroutine(oldList, oldGroups)
        }
        CoroutineScope(Dispatchers.IO).launch {
            SyncFullEpgCoroutine()
        }
        setStatusText("Iniciando...")
        Handler(Looper.getMainLooper()).postDelayed({ InicioTask() }, 300)
    } catch (e: Exception) {
        setStatusText("Erro ao carregar dados")
        Toast.makeText(this@StartupLoaderCoroutine, "Erro ao carregar dados", Toast.LENGTH_SHORT).show()
        Handler(Looper.getMainLooper()).postDelayed({ InicioTask() }, 2000)
    }
}
