/*
 * Watches a list view's scroll state and only writes warning-level log lines. One line is logged
 * when scrolling comes to rest and another when a touch-driven scroll begins. Fling state logs
 * nothing, and the per-item onScroll callback has an empty body.
 */
package app.livetv.handlers;

import android.util.Log;

public final class EpgScrollListener implements android.widget.AbsListView.OnScrollListener {

    @Override
    public final void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
        if (scrollState == android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            Log.w("SplashActivity", "▶️▶️▶️ EPG RETOMADO após navegação ▶️▶️▶️");
        } else if (scrollState == android.widget.AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            Log.w("SplashActivity", "⏸️⏸️⏸️ EPG PAUSADO durante navegação ⏸️⏸️⏸️");
        }
    }
}
