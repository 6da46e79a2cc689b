/*
 * Pairs an optional INTEGER version with an OCTET STRING payload as an ASN.1 sequence.
 * toASN1Primitive writes the version only when it is present. The sequence constructor tells the
 * two shapes apart by size: one element is the payload alone, otherwise element 0 is the version
 * and element 1 the payload.
 */
package cn.zalreria.gmtls;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public class VersionedOctetString extends ASN1Object {
    public ASN1Integer version;
    public ASN1OctetString payload;

    public VersionedOctetString(byte[] payload) {
        this.version = null;
        this.payload = new DEROctetString(payload);
    }

    @Override
    public ASN1Primitive toASN1Primitive()  {
        ASN1EncodableVector v = new ASN1EncodableVector(2);

        if(this.version != null) {
            v.add(version);
        }
        v.add(payload);
        return new DERSequence(v);
    }
    public VersionedOctetString(int version, byte[] payload) {
        this.version = new ASN1Integer(version);
        this.payload = new DEROctetString(payload);
    }

    /**
     * Elements of other types fail the casts with ClassCastException, and any elements after the
     * second are ignored.
     */
    public VersionedOctetString(ASN1Sequence sequence){
        if(sequence.size() == 1){
            this.version = null;
            this.payload = (ASN1OctetString)sequence.getObjectAt(0);
        }
        else{
            this.version = (ASN1Integer)sequence.getObjectAt(0);
            this.payload = (ASN1OctetString)sequence.getObjectAt(1);
        }
    }

}
