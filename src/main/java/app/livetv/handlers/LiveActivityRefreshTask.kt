/*
 * Runs EpgMaintenanceJob for the live activity on the IO dispatcher, suspending the caller until
 * the job's run call returns.
 */
package app.livetv.handlers

import app.epg.EpgMaintenanceJob
import com.mm.droid.livetv.btvapk.ui.LiveActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LiveActivityRefreshTask(private val activity: LiveActivity) {
    suspend operator fun invoke() {
                    withContext(Dispatchers.IO) {
                                                EpgMaintenanceJob(activity).run()
                    }
    }
}
