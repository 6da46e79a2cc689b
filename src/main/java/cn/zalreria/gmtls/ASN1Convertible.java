package cn.zalreria.gmtls;

import java.io.IOException;

public interface ASN1Convertible {
    public ASN1Primitive loadPrimitive() throws IOException;
}
