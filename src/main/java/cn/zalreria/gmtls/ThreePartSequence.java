/*
 * Holds three ASN.1 INTEGERs in the fields first, second and third, and converts between them and
 * a DER SEQUENCE of exactly three elements. Instances are built from three BigIntegers or parsed
 * from an Asn1Sequence. fromObject also accepts an existing instance or anything
 * Asn1Sequence.getInstance takes. toPrimitive writes the INTEGERs back in the same order.
 */
package cn.zalreria.gmtls;

import java.math.BigInteger;
import java.util.Enumeration;

public class ThreePartSequence
    extends Asn1Object
{
    public Asn1Integer first;
    public Asn1Integer second;
    public Asn1Integer third;

    public BigInteger getThird() {
        return third.getValue();
    }

    public BigInteger getFirst() {
        return first.getValue();
    }

    public BigInteger getSecond() {
        return second.getValue();
    }

    /**
     * Returns the argument unchanged if it already has this type, and null for null.
     */
    public static ThreePartSequence fromObject(Object o) {
        if (o instanceof ThreePartSequence) {
            return (ThreePartSequence) o;
        }

        if (o != null) {
            return new ThreePartSequence(Asn1Sequence.getInstance(o));
        }

        return null;
    }

    public ThreePartSequence(BigInteger a, BigInteger b, BigInteger c) {
        first = new Asn1Integer(a);
        second = new Asn1Integer(b);
        third = new Asn1Integer(c);
    }

    public ThreePartSequence(Asn1Sequence seq)
    {
        // Only three-element sequences are accepted; a two-element one, for example, throws "Bad
        // sequence size: 2".
        if (seq.size() != 3)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration e = seq.getObjects();

        // Elements map to first, second and third in encoding order, each through
        // Asn1Integer.getInstance.
        first = Asn1Integer.getInstance(e.nextElement());
        second = Asn1Integer.getInstance(e.nextElement());
        third = Asn1Integer.getInstance(e.nextElement());
    }

    @Override
    public Asn1Primitive toPrimitive()
    {
        EncodableVector v = new EncodableVector(3);

        v.add(first);
        v.add(second);
        v.add(third);

        return new DerSequence(v);
    }

}
