/*
 * Builds the static key-type objects for the XChaCha20Poly1305 key type once, when the class
 * loads. One type URL byte sequence is created first and shared by the type holder and the keyset
 * factory. The keyset factory is also given a fixed size of 32.
 */
package app.crypto2;

import bytedata.ByteSequence;
import keyformats.KeysetFactory;
import keyformats.ManagerWrapper;
import keyformats.PrimitiveManager;
import keyformats.TypeHolder;
import keyformats.TypeUrls;
import keysizes.FixedSize;

public abstract class AeadKeys {

    public static final PrimitiveManager primitiveKeyManager;

    public static final TypeHolder keyTypeHolder;
    public static final ManagerWrapper aeadKeyManagerWrapper;
    public static final KeysetFactory keysetFactory;

    static {
        ByteSequence typeUrl = TypeUrls.toBytes("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        primitiveKeyManager = new PrimitiveManager(XChaChaConfig.class);
        keyTypeHolder = new TypeHolder(typeUrl);
        aeadKeyManagerWrapper = new ManagerWrapper(RegistrationState.class);
        FixedSize keySize = new FixedSize(32);
        keysetFactory = new KeysetFactory(typeUrl, keySize);
    }
}
