package com.example.ooq.bean;

/**
 * Paging block sent with a request (pageNumber, pageSize) and returned with a reply (also
 * totalCount, totalPage).
 */
public class PageBean {

    private int pageNumber;
    private int pageSize;
    private int totalCount;
    private int totalPage;

    public PageBean(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
