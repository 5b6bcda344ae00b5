/*
 * Receives the total page count and the current page index.
 */
package com.zentetro.common.view.banner.page;

public interface Pageable {
    void setTotalPage(int totalPage);

    void setCurrentPage(int currentPage);
}
