/*
 * Checks BackKeyListener under Robolectric, which provides working KeyEvent objects. Only a BACK
 * key release is consumed; the press of BACK and any other key pass through. The view argument is
 * null, so the listener must decide from key code and action alone.
 */
package app.epg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackKeyListenerTest {
    @Test
    public void onlyTheBackReleaseIsConsumed() {
        BackKeyListener listener = new BackKeyListener();
        assertTrue(listener.onKey(null, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(listener.onKey(null, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(listener.onKey(null, KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)));
    }
}
