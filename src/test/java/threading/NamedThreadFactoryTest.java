/*
 * Checks that NamedThreadFactory names each thread exactly as given, with nothing appended, and
 * takes the daemon flag from its second argument.
 */
package threading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NamedThreadFactoryTest {
    @Test
    public void threadsGetTheNameAndDaemonFlag() {
        Thread daemon = new NamedThreadFactory("OkHttp Dispatcher", true).newThread(() -> { });
        assertEquals("OkHttp Dispatcher", daemon.getName());
        assertTrue(daemon.isDaemon());
        assertFalse(new NamedThreadFactory("worker", false).newThread(() -> { }).isDaemon());
    }
}
