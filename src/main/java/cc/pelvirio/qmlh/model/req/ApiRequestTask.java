package cc.pelvirio.qmlh.model.req;

import cc.pelvirio.qmlh.model.ApiRequestList;

/**
 * Request of the task calls: task id or order id, staff, paging.
 */
public class ApiRequestTask extends ApiRequestList {
    private String id;
    private String staffId;

    public void setId(String id) {
        this.id = id;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }
}
