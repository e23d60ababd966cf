/*
 * Function0 singleton that returns the Android Keystore KeyStore when invoked. getInstance does
 * not load the store, so the caller must call load(null) before reading keys. A KeyStoreException
 * is rethrown unchecked.
 */
package encryption;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.security.KeyStore;

public final class KeyStoreFactory extends Lambda implements Function0 {
  public static final KeyStoreFactory INSTANCE = new KeyStoreFactory(0);

  @Override
  public final Object invoke() {
    try {
      return KeyStore.getInstance("AndroidKeyStore");
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public KeyStoreFactory(int arity) {
    super(arity);
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
