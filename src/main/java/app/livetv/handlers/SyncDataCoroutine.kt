/*
 * Passes the earlier streams and groups to ChannelManager.syncData with the splash activity as
 * context, and lets exceptions reach the caller.
 */
package app.livetv.handlers

import com.mm.droid.livetv.btvapk.data.ChannelManager
import com.mm.droid.livetv.btvapk.data.XtreamGroup
import com.mm.droid.livetv.btvapk.data.XtreamStream
import com.mm.droid.livetv.btvapk.ui.SplashActivity

suspend fun SplashActivity.SyncDataCoroutine(oldList: List<XtreamStream>, oldGroups: List<XtreamGroup>) {
    ChannelManager.syncData(this@SyncDataCoroutine, oldList, oldGroups)
}
