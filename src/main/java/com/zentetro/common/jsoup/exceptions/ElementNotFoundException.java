/*
 * Unchecked error for a CSS query with no match, naming the query.
 */
package com.zentetro.common.jsoup.exceptions;

public class ElementNotFoundException extends NullPointerException {

    public ElementNotFoundException(String query) {
        super("Element not found. [" + query + "]");
    }

}
