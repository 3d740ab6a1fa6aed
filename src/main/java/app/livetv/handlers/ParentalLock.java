/*
 * Static, so the flag is shared by the whole process and starts false again in each new process.
 */
package app.livetv.handlers;

/** The session's adult-channel unlock flag, set once the parental PIN is confirmed. */
public final class ParentalLock {
    public static boolean adultUnlocked;
}
