/*
 * Moves focus to the list's row at adapter position 0 when run. It is meant to be posted after the
 * scroll so the row has been laid out by then.
 */
package views;

import androidx.recyclerview.widget.RecyclerView;

/** Focuses the first row of a list after it has been scrolled to the top. */
public final class FirstRowFocusRunnable implements Runnable {
    public final int mode;
    public final RecyclerView list;

    public FirstRowFocusRunnable(int mode, RecyclerView list) {
        this.mode = mode;
        this.list = list;
    }

    @Override
    public void run() {
        // The holder is null when position 0 has no laid-out view yet; the run then does nothing
        // and does not retry.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }
}
