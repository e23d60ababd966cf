/*
 * Creates plain threads whose name and settings are Java's defaults.
 */
package threading;

import java.util.concurrent.ThreadFactory;

public final class DefaultThreadFactory implements ThreadFactory {

  @Override
  public final Thread newThread(Runnable runnable) {
    return new Thread(runnable);
  }
}
