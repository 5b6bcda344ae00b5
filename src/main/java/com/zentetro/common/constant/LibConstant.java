package com.zentetro.common.constant;

public class LibConstant {

    /**
     * Rows per page of the paged lists; a shorter page means there is no next page.
     */
    public static final int PAGE_SIZ = 10;
}
