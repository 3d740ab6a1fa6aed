/*
 * Pushes a map of stream id to current programme title into the channel list adapter, and into the
 * search and favourites adapters when they exist, so each list refreshes the guide text on its
 * rows.
 */
package app.livetv.handlers

import com.mm.droid.livetv.btvapk.ui.LiveActivity

class ChannelListUpdater(
    val activity: LiveActivity,
    val channelMap: Map<Int, String>
) {
    fun update() {
        // Nothing is updated once the activity is finishing, so a late result from a background
        // load does not touch views that are being torn down.
        if (!activity.isFinishing) {
            activity.channelsAdapter.updateVisibleGuide(channelMap, activity.binding.lvChannels)
            if (activity.searchAdapter != null) {
                val adapter = activity.searchAdapter!!
                adapter.updateVisibleGuide(channelMap, activity.binding.menuContent.searchResults)
            }
            if (activity.menuFavoritesAdapter != null) {
                val adapter2 = activity.menuFavoritesAdapter!!
                adapter2.updateVisibleGuide(channelMap, activity.binding.menuContent.lvFavoritos)
            }
        }
    }
}
