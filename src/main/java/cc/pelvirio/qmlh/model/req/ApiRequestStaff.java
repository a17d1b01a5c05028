package cc.pelvirio.qmlh.model.req;

/**
 * Request naming one staff member.
 */
public class ApiRequestStaff {
    private String staffId;

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }
}
