/*
 * Unchecked error for a missing attribute, carrying its name in the message.
 */
package com.zentetro.common.jsoup.exceptions;

public class AttributeNotFoundException extends NullPointerException {

    public AttributeNotFoundException(String attr) {
        super("Attribute not found. [" + attr + "]");
    }

}
