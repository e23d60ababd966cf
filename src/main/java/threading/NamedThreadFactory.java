package threading;

import task.DelegatingRunnable;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

  public final ThreadFactory delegate;
  public final ErrorPolicy policy;
  public final boolean daemon;
  public final String prefix;
  public final AtomicInteger threadCounter = new AtomicInteger();

  public NamedThreadFactory(DefaultThreadFactory factory, String name, boolean isDaemon) {
    ErrorPolicy defaultPolicy = ErrorPolicy.DEFAULT;
    this.delegate = factory;
    this.prefix = name;
    this.policy = defaultPolicy;
    this.daemon = isDaemon;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    Thread t = delegate.newThread(new DelegatingRunnable(this, 1, runnable));
    t.setName("glide-" + prefix + "-thread-" + threadCounter.getAndIncrement());
    return t;
  }
}
