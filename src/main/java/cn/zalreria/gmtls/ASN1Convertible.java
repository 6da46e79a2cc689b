/*
 * Lets an object produce its ASN.1 primitive, possibly throwing IOException.
 */
package cn.zalreria.gmtls;

import org.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

public interface ASN1Convertible {
    public ASN1Primitive loadPrimitive() throws IOException;
}
