/*
 * Read-only holder for a user, returned in ApiDataUser and nested as Task.owner; avatar can be a
 * relative path such as "/images/avatar1.png", which PathUtils.loadImageUrl completes.
 */
package cc.pelvirio.qmlh.model;

/**
 * The logged-in user, or a task owner.
 */
public class User {
    private String id;
    private String phone;
    private String nickname;
    private String avatar;
    private String alipayName;
    private String alipayAccount;

    public String getAlipayName() {
        return alipayName;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getAvatar() {
        return avatar;
    }
}
