/*
 * Creates each thread through the JDK default thread factory, then gives it the fixed name passed
 * to the constructor. Every thread it makes therefore shares that one name.
 */
package app.threading;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    /**
     * The group, priority and daemon setting chosen by Executors.defaultThreadFactory are kept;
     * only the name is replaced.
     */
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(runnable);
        thread.setName(this.name);
        return thread;
    }
}
