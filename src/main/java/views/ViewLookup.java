/*
 * Searches the subtrees of root's direct children in order and returns the first view with the id,
 * skipping root itself; a non-ViewGroup root returns null.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

public final class ViewLookup {
    public static View findChildViewById(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
