/*
 * Reloads the activity's EPG for the present moment by passing a fresh Date to loadEpgForDate.
 */
package app.livetv.handlers

import com.mm.droid.livetv.btvapk.ui.LiveActivity
import java.util.Date

class DateRefreshCoroutine(val activity: LiveActivity) {
    fun refresh() {
        val currentTime = Date()
        activity.loadEpgForDate(currentTime)
    }
}
