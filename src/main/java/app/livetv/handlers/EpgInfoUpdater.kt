/*
 * Fills the live screen's programme panel from the current and next EPG entries: current title, a
 * percentage progress bar, start and end times, and the next title, with placeholder texts when
 * either entry is null.
 */
package app.livetv.handlers

import com.mm.droid.livetv.btvapk.data.local.EpgEntity
import com.mm.droid.livetv.btvapk.ui.LiveActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EpgInfoUpdater(
    val currentEntity: EpgEntity?,
    val activity: LiveActivity,
    val nowSeconds: Long,
    val nextEntity: EpgEntity?
) {
    public fun update() {
        if (currentEntity != null) {
            val text = "Atual: " + currentEntity.title
            activity.binding.tvCurrentProgram.setText(text)
            val entity = currentEntity
            val calculatedSeconds = (entity.stop_timestamp - entity.start_timestamp).toFloat()
            // Progress is elapsed time over programme length as a percentage, capped at 100: start
            // 1000, stop 4600, now 2800 gives 1800 / 3600 * 100 = 50.
            val seconds = (((nowSeconds - entity.start_timestamp) / calculatedSeconds.toFloat()) * 100).toInt()
            val i = seconds.coerceAtMost(100)
            activity.binding.progressBar.setProgress(i)
            val formatter: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            // Timestamps are in seconds and are multiplied by 1000 for Date; both times are shown
            // as 24-hour HH:mm in the device locale.
            val multiplied = entity.start_timestamp * 1000
            activity.binding.programStart.setText(formatter.format(Date(multiplied)))
            activity.binding.programEnd.setText(formatter.format(Date(entity.stop_timestamp * 1000)))
        } else {
            val noProgramText = "Atual: Sem programação"
            activity.binding.tvCurrentProgram.setText(noProgramText)
            // With no current entry the start and end labels keep whatever text they showed
            // before.
            activity.binding.progressBar.setProgress(0)
        }
        if (nextEntity != null) {
            activity.binding.tvNextProgram.setText("Próximo: " + nextEntity.title)
        } else {
            activity.binding.tvNextProgram.setText("Próximo: ...")
        }
    }
}
