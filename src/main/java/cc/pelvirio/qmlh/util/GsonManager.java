/*
 * Hands out one Gson for the whole app; a built Gson is safe to share across threads.
 */
package cc.pelvirio.qmlh.util;

import com.google.gson.Gson;

/**
 * One shared Gson.
 */
public class GsonManager {

    private static final Gson gson = new Gson();

    public static Gson getInstance() {
        return gson;
    }

}
