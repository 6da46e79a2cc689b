/*
 * Wraps an ASN.1 tagged object so it can be handled as an ASN1Object. getInstance reuses an
 * existing wrapper, parses other input through ASN1TaggedObject.getInstance and maps null to null.
 * toASN1Primitive returns the tagged object itself.
 */
package cn.zalreria.gmtls;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;

public class WrappedElement extends ASN1Object {
    public ASN1TaggedObject element;

    public WrappedElement(ASN1TaggedObject element) {
        this.element = element;
    }

    public static WrappedElement getInstance(Object obj) {
        if (obj instanceof WrappedElement) {
            return (WrappedElement) obj;
        }

        if (obj != null) {
            return new WrappedElement(ASN1TaggedObject.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return element;
    }
}
