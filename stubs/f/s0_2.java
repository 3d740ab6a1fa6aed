package f;

import android.view.View;

/** Stand-in for AppCompat's window action bar (an AAR): t is the container view that holds the bar. */
public class s0_2 {
    public final View t;

    public s0_2(View t) {
        this.t = t;
    }
}
