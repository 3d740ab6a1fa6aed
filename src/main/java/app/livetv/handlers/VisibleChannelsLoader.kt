/*
 * Picks the slice of the channel list to load guide data for: the visible rows padded by 20 on
 * each side and clamped to the list bounds, or an empty list when there are no streams.
 */
package app.livetv.handlers

import com.mm.droid.livetv.btvapk.data.XtreamStream
import com.mm.droid.livetv.btvapk.ui.LiveActivity

class VisibleChannelsLoader(val activity: LiveActivity) {
    fun load(): List<XtreamStream> {
        val adapter = activity.channelsAdapter
        return if (adapter.streams.isNotEmpty()) {
            // Visible rows plus a margin of 20 on each side
            var i = activity.binding.lvChannels.firstVisiblePosition - 20
            if (i < 0) i = 0
            var i2 = activity.binding.lvChannels.lastVisiblePosition + 20
            val lastIndex = adapter.streams.size - 1
            if (i2 > lastIndex) i2 = lastIndex
            // For example, visible rows 5 to 15 in a list of 30 give start -15 clamped to 0 and
            // end 35 clamped to 29, so all 30 streams are returned.
            adapter.streams.subList(i, i2 + 1)
        } else {
            adapter.streams.take(50)
        }
    }
}
