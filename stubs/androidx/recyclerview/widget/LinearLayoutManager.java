// Stands in for AndroidX RecyclerView's LinearLayoutManager: it gives its RecyclerView the direction of the rows
// and tells the last row in view.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    // The code asks for no reversed layout, and none is drawn here.
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Orientations other than 0 or 1 act as horizontal here; AndroidX throws
        // IllegalArgumentException.
        this.orientation = orientation;
    }

    public int findLastVisibleItemPosition() {
        return recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.lastVisiblePosition();
    }
}
