package cc.pelvirio.qmlh.model;

/**
 * Paging part of a list request; page counts from 1.
 */
public class ApiRequestList {
    private int page;
    private int pageSize;

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
