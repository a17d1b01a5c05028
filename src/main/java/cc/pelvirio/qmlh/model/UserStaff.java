/*
 * Holder for one staff member, read from ApiDataStaff replies. Name, phone and remark have
 * setters, so the object can also be filled in locally. Id, createTime and link have no setters
 * and can only be read.
 */
package cc.pelvirio.qmlh.model;

/**
 * A staff member (contact) of the user; link is the member's own link.
 */
public class UserStaff {
    private String id;
    private String name;
    private String phone;
    private String remark;
    private String createTime;
    private String link;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLink() {
        return link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
