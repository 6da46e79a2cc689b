/*
 * Declares a single setter for handing a SAX EntityResolver to implementers.
 */
package app.xml.entity;

import org.xml.sax.EntityResolver;

public interface EntityResolverHolder {

    void setEntityResolver(final EntityResolver resolver);
}
