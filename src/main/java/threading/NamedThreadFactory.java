/*
 * Wraps another ThreadFactory and renames each thread it makes with a prefix and a running number.
 */
package threading;

import com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

  public final ThreadFactory delegate;
  public final UncaughtThrowableStrategy policy;
  public final boolean daemon;
  public final String prefix;
  public final AtomicInteger threadCounter = new AtomicInteger();

  public NamedThreadFactory(ThreadFactory factory, String name, boolean isDaemon) {
    this.delegate = factory;
    this.prefix = name;
    this.policy = UncaughtThrowableStrategy.DEFAULT;
    this.daemon = isDaemon;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    Thread thread = delegate.newThread(runnable);
    // getAndIncrement gives distinct numbers from 0 even under concurrent calls, so prefix
    // "source" yields glide-source-thread-0, then glide-source-thread-1.
    thread.setName("glide-" + prefix + "-thread-" + threadCounter.getAndIncrement());
    return thread;
  }
}
