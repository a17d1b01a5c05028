/*
 * Stores the application context in a static field when the app process starts.
 */
package cc.pelvirio.qmlh;

import android.app.Application;
import android.content.Context;

public class JTApplication extends Application {
    /**
     * Null until onCreate has run.
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
