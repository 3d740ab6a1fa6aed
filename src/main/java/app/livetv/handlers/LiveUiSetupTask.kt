/*
 * Loads streams and categories off the main thread, stores them on the activity, and then builds
 * its channel screen in a fixed order. Stored favourite ids mark matching streams, the loading
 * state is hidden, and an EPG maintenance job starts in the background. A category tab adapter and
 * five channel adapters are attached before the ready flags are set and a category is selected.
 * Content refresh and the default-channel choice follow. Any exception is logged and hides the
 * loading state instead of propagating.
 */
package app.livetv.handlers

import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.leagues.LeagueTabAdapter
import com.mm.droid.livetv.btvapk.data.ChannelManager
import com.mm.droid.livetv.btvapk.ui.LiveActivity
import com.mm.droid.livetv.btvapk.ui.TvChannelListView
import com.mm.droid.livetv.tve.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Carrega canais e categorias em Dispatchers.IO e depois configura a interface da LiveActivity.
 */
class LiveUiSetupTask(private val activity: LiveActivity) {
    suspend operator fun invoke() {
        // Every exit below hides this again, either in a catch block or right after the data is
        // stored.
        activity.showLoading()
                    // If either list fails to load, the activity's fields are left untouched and
                    // the method returns early.
                    val streamsAndCategories = try {
            withContext(Dispatchers.IO) {
                                val sports = ChannelManager.getAllStreams(activity)
                val cats = ChannelManager.getCategories(activity)
                Pair(sports, cats)
            }
        } catch (e: Exception) {
            Log.e("LiveActivity", "Erro ao configurar a Interface UI: ", e)
            LiveActivity.hideLoading(activity)
            return
        }

        try {
            val (sports, cats) = streamsAndCategories
            activity.streams = sports
            activity.categories = cats
            
            activity.featuredCategoryIds = cats.filter { LiveActivity.isFeaturedCategory(activity, it.categoryName) }
                .map { it.categoryId }
                .toMutableList()

            // Initial favorites loading
            val favPrefs = activity.getSharedPreferences("app_favorites", Context.MODE_PRIVATE)
            // A missing set falls back to empty. Ids are compared as strings, and a stream with a
            // null streamId is checked against the empty string. A match only sets isFavorite to
            // true and never clears it.
            val favIds = favPrefs.getStringSet("favorite_stream_ids", mutableSetOf()) ?: mutableSetOf()
            activity.streams.forEach { sports ->
                if (favIds.contains(sports.streamId?.toString() ?: "")) sports.isFavorite = true
            }
            LiveActivity.hideLoading(activity)

                        // Launched without waiting, so the maintenance job runs alongside the rest
                        // of the setup, even when the stream list turns out to be empty.
                        activity.lifecycleScope.launch(Dispatchers.IO) {
                LiveActivityRefreshTask(activity).invoke()
            }

            // With no streams, no adapters are built, the ready flags are not set, and the main
            // content stays hidden.
            if (activity.streams.isEmpty()) return

                                    // Setup filter adapter
                        val categoryNames = ArrayList<String>().apply {
                add("TODOS")
                add("FAVORITOS")
                // The two fixed tabs come first, then every category with featured ones ahead of
                // the rest. sortedByDescending is stable, so [A, B(featured), C] becomes [B, A,
                // C].
                addAll(cats.sortedByDescending { LiveActivity.isFeaturedCategory(activity, it.categoryName) }.map { it.categoryName })
            }
            
            val adapter = LeagueTabAdapter(categoryNames, LiveActionHandler(activity, 1, cats))
            activity.binding.rvCategories.layoutManager = LinearLayoutManager(activity)
            activity.binding.rvCategories.adapter = adapter
            
            // Otimizações de Performance
            activity.binding.rvCategories.setHasFixedSize(true)
            // Up to 20 off-screen tab views stay bound, and with nested scrolling and the item
            // animator turned off, tab updates redraw without animation.
            activity.binding.rvCategories.setItemViewCacheSize(20)
            activity.binding.rvCategories.isNestedScrollingEnabled = false
            activity.binding.rvCategories.itemAnimator = null

                                    // Setup channel adapter
            activity.channelsAdapter = ChannelListAdapter(
                                                                context = activity,
                channelSource = LiveActivityAction(activity, 10),
                                                handler1 = LiveActivityAction(activity, 11),
                                                handler2 = LiveActivityAction(activity, 12)
            )
            // Each of the five adapters gets its own triple of LiveActivityAction codes for its
            // source and two handlers. No code is shared between adapters.
            activity.binding.lvChannels.adapter = activity.channelsAdapter
            
                        activity.topRowAdapter = ChannelListAdapter(
                                                                context = activity,
                channelSource = LiveActivityAction(activity, 13),
                                                handler1 = LiveActivityAction(activity, 14),
                                                handler2 = LiveActivityAction(activity, 15)
            )
            activity.binding.homeRows.rvTopRow.adapter = activity.topRowAdapter
            
                        activity.middleRowAdapter = ChannelListAdapter(
                                                                context = activity,
                channelSource = LiveActivityAction(activity, 16),
                                                handler1 = LiveActivityAction(activity, 17),
                                                handler2 = LiveActivityAction(activity, 18)
            )
            activity.binding.homeRows.rvMiddleRow.adapter = activity.middleRowAdapter

                        activity.bottomRowAdapter = ChannelListAdapter(
                                                                context = activity,
                channelSource = LiveActivityAction(activity, 4),
                                                handler1 = LiveActivityAction(activity, 5),
                                                handler2 = LiveActivityAction(activity, 6)
            )
            activity.binding.homeRows.rvBottomRow.adapter = activity.bottomRowAdapter
            
            
                        // The side panel's list is cast to TvChannelListView to set its adapter.
                        // Any other view type throws into the outer catch after the other four
                        // adapters are already attached.
                        activity.sidePanelAdapter = ChannelListAdapter(
                activity, 
                channelSource = LiveActivityAction(activity, 7),
                handler1 = LiveActivityAction(activity, 8),
                handler2 = LiveActivityAction(activity, 9)
            )
            (activity.binding.sidePanel.channelList as TvChannelListView).adapter = activity.sidePanelAdapter

            // Both flags are set only after all five adapters are attached, and before
            // selectCategory runs.
            activity.channelsReady = true
            activity.uiInitialized = true
            activity.selectCategory(null)

            // Visible EPG loading is launched on IO and not awaited, so refreshContent and the
            // default channel choice run before it finishes.
            if (activity.streams.isNotEmpty()) {
                                                                activity.lifecycleScope.launch(Dispatchers.IO) {
                    VisibleEpgLoader(activity).load()
                }
            }

            activity.refreshContent()
            // A currentStreamId of -1 means no channel is chosen yet. Any other value is kept as
            // is.
            if (activity.currentStreamId == -1) {
                activity.selectDefaultChannel()
            }

            // Init UI for Tab
            activity.setActiveMenuButton(R.id.btn_canais)
            // The main content becomes visible last, and only if every earlier step succeeded.
            activity.binding.mainContent.visibility = View.VISIBLE
            
            
        } catch (e: Exception) {
            // Fields and adapters assigned before the failure keep their values; only the loading
            // state is reset.
            Log.e("LiveActivity", "Erro ao configurar a Interface UI: ", e)
            LiveActivity.hideLoading(activity)
        }
    }
}
