/*
 * Binds an existing programme-details view: the LinearLayout root and three text views for title,
 * time and description, found by their tv_program_info ids. A root of another type makes bind
 * throw ClassCastException, and a missing child leaves its field null.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.droid.livetv.tve.R;

/**
 * The programme details inside the channel guide (layout layout_program_info).
 */
public final class LayoutProgramInfoBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView time;
    public final TextView description;

    private LayoutProgramInfoBinding(LinearLayout root) {
        this.root = root;
        title = root.findViewById(R.id.tv_program_info_title);
        time = root.findViewById(R.id.tv_program_info_time);
        description = root.findViewById(R.id.tv_program_info_description);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutProgramInfoBinding bind(View view) {
        return new LayoutProgramInfoBinding((LinearLayout) view);
    }
}
