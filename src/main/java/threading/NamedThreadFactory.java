package threading;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        runtime.KotlinIntrinsics.checkNotNullParameter("$name", this.name);
        // Every thread gets the same name, with no number added to tell them apart.
        Thread thread = new Thread(runnable, this.name);
        // Daemon threads do not keep the JVM alive at exit.
        thread.setDaemon(this.daemon);
        return thread;
    }
}
