package f;

/** Stand-in for AppCompat's action-bar animation update listener (an AAR): f is the action bar it redraws. */
public final class m0_2 {
    public final Object f;

    public m0_2(s0_2 f) {
        this.f = f;
    }
}
