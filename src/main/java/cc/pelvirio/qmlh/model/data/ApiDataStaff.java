/*
 * Adds one UserStaff and a UserStaff list to ApiData, so replies about a single member and replies
 * with a list share this type.
 */
package cc.pelvirio.qmlh.model.data;

import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.UserStaff;
import java.util.List;

/**
 * Reply of the staff calls.
 */
public class ApiDataStaff extends ApiData {
    private UserStaff userStaff;
    private List<UserStaff> userStaffs;

    public UserStaff getUserStaff() {
        return userStaff;
    }

    public List<UserStaff> getUserStaffs() {
        return userStaffs;
    }
}
