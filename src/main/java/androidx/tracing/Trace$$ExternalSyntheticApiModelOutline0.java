/*
 * Groups static one-line helpers, each forwarding its arguments to a single platform or library
 * call and returning that call's result unchanged. The helpers share no state and need no call
 * order. Most are overloads of one name, told apart by parameter types. Zero-argument helpers
 * after the first carry suffixed names, because Java overloads cannot differ only by return type.
 */
package androidx.tracing;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaParser;
import android.util.AttributeSet;
import android.view.SurfaceControl;
import android.window.SurfaceSyncGroup;

import androidx.media3.session.MediaSessionService;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.LongAdder;
import java.util.concurrent.locks.StampedLock;
import java.util.function.Predicate;
import java.util.stream.Stream;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    /**
     * Returns whatever read returns, including its end-of-input value, and lets any IOException
     * propagate to the caller.
     */
    public static int m(MediaParser.InputReader inputReader, byte[] buffer, int offset, int readLength) throws java.io.IOException {
        return inputReader.read(buffer, offset, readLength);
    }

    public static long m(MediaParser.InputReader inputReader) {
        return inputReader.getLength();
    }

    /**
     * An unchecked cast, so an object of another type fails with ClassCastException here rather
     * than at a later call.
     */
    public static MediaParser.InputReader m(Object obj) {
        return (MediaParser.InputReader) obj;
    }

    public static SurfaceControl.Transaction m() {
        return new SurfaceControl.Transaction();
    }

    public static SurfaceSyncGroup m(String str) {
        return new SurfaceSyncGroup(str);
    }

    public static LongAdder m_4() {
        return new LongAdder();
    }

    public static StampedLock m_5() {
        return new StampedLock();
    }

    public static Stream m(Collection collection) {
        return collection.stream();
    }

    /**
     * The array binds directly to the varargs parameter, so the stream yields its elements rather
     * than the array as one element.
     */
    public static Stream m(Object[] values) {
        return Stream.of(values);
    }

    public static void m(MediaSessionService mediaSessionService, int notificationBehavior) {
        mediaSessionService.stopForeground(notificationBehavior);
    }

    public static void m(DefaultTimeBar defaultTimeBar, List list) {
        defaultTimeBar.setSystemGestureExclusionRects(list);
    }

    public static void m(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        viewPager2.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }

    public static boolean m(Predicate predicate, Object obj) {
        return predicate.test(obj);
    }
}
