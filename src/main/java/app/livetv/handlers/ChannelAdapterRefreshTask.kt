/*
 * Forces the activity's channel list adapter to rebind every row after its data changed.
 */
package app.livetv.handlers

import com.mm.droid.livetv.btvapk.ui.LiveActivity

class ChannelAdapterRefreshTask(private val activity: LiveActivity) {
    operator fun invoke() {
                                            activity.channelsAdapter.notifyDataSetChanged()
    }
}
