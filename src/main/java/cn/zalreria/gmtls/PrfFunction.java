/*
 * Derives a fixed-length pseudorandom value by hashing an encoded index, a key and an address with
 * the one digest held in mac. prf checks the input sizes and always passes index 3.
 */
package cn.zalreria.gmtls;

public final class PrfFunction {

    /**
     * One digest object serves every call, so calls on the same instance must not overlap.
     */
    public final Digest mac;

    public final int length;

    public PrfFunction(DigestAlgorithm digest, int length) {
        if (digest == null) {
            throw new NullPointerException("digest == null");
        }
        this.mac = DigestAdapter.getDigest(digest);
        this.length = length;
    }

    // Hashes the index, encoded into length bytes, followed by key and address
    public final byte[] digestWithIndex(int index, final byte[] key, final byte[] address) {
        final byte[] ai = ByteCodec.toBytes((long)index, length);
        mac.update(ai, 0, ai.length);
        mac.update(key, 0, key.length);
        mac.update(address, 0, address.length);
        final byte[] digest = new byte[length];
        // An extendable-output digest emits exactly length bytes; any other digest writes its
        // natural output size, which has to fit in length.
        if (mac instanceof ExtendableDigest) {
            ((ExtendableDigest) mac).doFinal(digest, 0, digest.length);
        } else {
            mac.doFinal(digest, 0);
        }
        return digest;
    }

    public byte[] prf(byte[] key, byte[] address) {
        if (key.length != length) {
            throw new IllegalArgumentException("wrong key length");
        }
        if (address.length != 32) {
            throw new IllegalArgumentException("wrong address length");
        }
        return digestWithIndex(3, key, address);
    }

}
