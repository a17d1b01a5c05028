package cc.pelvirio.qmlh.model.data;

import cc.pelvirio.qmlh.model.ApiData;

/**
 * Reply of the login and SMS calls.
 */
public class ApiDataLogin extends ApiData {
    private String token;

    public String getToken() {
        return token;
    }
}
