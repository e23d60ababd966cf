package threading;

import java.util.concurrent.ThreadFactory;

import worker.BackgroundThread;

public final class DefaultThreadFactory implements ThreadFactory {

  @Override
  public final Thread newThread(Runnable runnable) {
    return new BackgroundThread(runnable);
  }
}
