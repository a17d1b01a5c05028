/*
 * Small static helpers over a context's display metrics and a view's parent.
 */
package cc.pelvirio.qmlh.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Screen and view helpers.
 */
public class UIUtils {

    public static int getScreenWidthInPx(Context context) {
        // Read from the resources' DisplayMetrics, so the value follows the current configuration,
        // such as rotation.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Detaches the view from its parent, if it has one.
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only a ViewGroup parent can remove a child; a view with no parent, or whose parent is
        // not a ViewGroup, is left alone, so a second call does nothing.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

}
