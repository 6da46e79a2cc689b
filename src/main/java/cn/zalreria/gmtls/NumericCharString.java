/*
 * Holds raw bytes as an ASN.1 primitive under universal tag 18, NumericString. Encoding writes the
 * bytes unchanged, and encodedLength adds one tag byte plus the length field sized by
 * LengthEncoder. getText maps each byte to one character through ISO-8859-1. Equality and hash
 * depend only on the byte contents, and toString gives hex rather than text.
 */
package cn.zalreria.gmtls;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class NumericCharString
        extends ASN1Primitive
        implements StringConvertible {
    public final byte[] bytes;

    public NumericCharString(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public void encode(ASN1OutputStream out, boolean chunkedIfNecessary) throws IOException {
        // tag 18
        out.writeEncodedIndef(chunkedIfNecessary, 18, this.bytes);
    }

    @Override
    public String getText() {
        return new String(this.bytes, StandardCharsets.ISO_8859_1);
    }

    @Override
    public int encodedLength() {
        return 1 + LengthEncoder.lengthOf(this.bytes.length) + this.bytes.length;
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public int hashCode() {
        return ByteCodec.arrayHash(bytes);
    }

    @Override
    public String toString() {
        return HexEncoder.toHex(bytes);
    }

    @Override
    public boolean asn1Equals(ASN1Primitive other) {
        if (!(other instanceof NumericCharString)) {
            return false;
        }
        final NumericCharString that = (NumericCharString) other;
        return Arrays.equals(this.bytes, that.bytes);
    }
}
