/*
 * Holds two DigestAlgorithm values plus an optional third, and converts them to and from an ASN.1
 * sequence. toPrimitive writes a DER sequence of two or three elements, leaving out the third when
 * it is null. The sequence constructor reads elements 0 and 1, and element 2 only when the size
 * exceeds 2, so both shapes round-trip.
 */
package cn.zalreria.gmtls;

public class TripleSequence extends ASN1Object {
    public DigestAlgorithm firstItem;
    public DigestAlgorithm secondItem;
    public DigestAlgorithm optionalItem;

    public TripleSequence(DigestAlgorithm firstItem, DigestAlgorithm secondItem) {
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.optionalItem = null;
    }

    /**
     * Returns the same object when it already is one, parses anything else through
     * ASN1Sequence.getInstance, and returns null for null.
     */
    public static TripleSequence getInstance(Object obj) {
        if (obj instanceof TripleSequence) {
            return (TripleSequence) obj;
        }

        if (obj != null) {
            return new TripleSequence(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toPrimitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(3);

        v.add(firstItem);
        v.add(secondItem);
        if (this.optionalItem != null) {
            v.add(optionalItem);
        }
        return new DERSequence(v);
    }

    public TripleSequence(DigestAlgorithm firstItem, DigestAlgorithm secondItem, DigestAlgorithm optionalItem) {
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.optionalItem = optionalItem;
    }

    public TripleSequence(ASN1Sequence seq) {
        this.firstItem = DigestAlgorithm.getInstance(seq.getObjectAt(0));
        this.secondItem = DigestAlgorithm.getInstance(seq.getObjectAt(1));
        if (seq.size() > 2) {
            this.optionalItem = DigestAlgorithm.getInstance(seq.getObjectAt(2));
        }
    }

}
