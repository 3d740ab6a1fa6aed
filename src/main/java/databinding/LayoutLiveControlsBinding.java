/*
 * Holds only the FrameLayout root of the controls and looks up no children, so bind with null
 * gives a binding whose root is null instead of throwing.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

/**
 * The playback controls overlay of the live screen (layout layout_live_controls).
 */
public final class LayoutLiveControlsBinding {
    public final FrameLayout root;

    private LayoutLiveControlsBinding(FrameLayout root) {
        this.root = root;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static LayoutLiveControlsBinding bind(View view) {
        return new LayoutLiveControlsBinding((FrameLayout) view);
    }
}
