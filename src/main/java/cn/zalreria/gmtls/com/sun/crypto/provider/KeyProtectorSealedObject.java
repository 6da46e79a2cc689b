package cn.zalreria.gmtls.com.sun.crypto.provider;

import java.io.ObjectStreamException;

import javax.crypto.SealedObject;

/**
 * <p>Serialized form of a sealed key that is replaced by a
 * {@link SealedObjectForKeyProtector} on deserialization.
 *
 */
public final class KeyProtectorSealedObject extends SealedObject {

    /**
     * Must equal the value in existing serialized streams, or deserialization fails with
     * InvalidClassException.
     */
    public static final long serialVersionUID = -7051502576727967444L;

    /**
     * Replaces this object with a {@link SealedObjectForKeyProtector}
     * built from it.
     *
     * @return The replacement object.
     */
    public Object readResolve()
            throws ObjectStreamException {
        // Callers of readObject receive this replacement instead of this class.
        return new SealedObjectForKeyProtector(this);
    }

    protected KeyProtectorSealedObject() {
        super(null);
    }
}
