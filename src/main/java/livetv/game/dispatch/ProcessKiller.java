/*
 * Runnable that ends the app's own process when run, by killing the pid of the current process.
 */
package livetv.game.dispatch;

public final class ProcessKiller implements Runnable {
    @Override
    public final void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
