package cn.zalreria.gmtls;

public class WrappedElement extends ASN1Object {
    public ASN1Tagged element;

    public WrappedElement(ASN1Tagged element) {
        this.element = element;
    }

    public static WrappedElement getInstance(Object obj) {
        if (obj instanceof WrappedElement) {
            return (WrappedElement) obj;
        }

        if (obj != null) {
            return new WrappedElement(ASN1Tagged.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toPrimitive() {
        return element;
    }
}
