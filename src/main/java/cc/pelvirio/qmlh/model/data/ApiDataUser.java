/*
 * Adds the signed-in User to ApiData's success flag and message; ApiTest reads the avatar from it.
 */
package cc.pelvirio.qmlh.model.data;

import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.User;

/**
 * Reply of /user/info.
 */
public class ApiDataUser extends ApiData {
    private User user;

    public User getUser() {
        return user;
    }
}
