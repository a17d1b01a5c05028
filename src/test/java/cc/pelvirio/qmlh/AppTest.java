package cc.pelvirio.qmlh;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.data.ApiDataLogin;
import cc.pelvirio.qmlh.util.Api;
import cc.pelvirio.qmlh.util.PreferencesManager;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Base of the app's tests: each test starts on the backend stand-in's seed state, replies are
 * waited for by idling the main looper, and {@link #signIn()} stores a token as phone sign-in does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The seed user's phone. */
    protected static final String PHONE = "13800138000";

    @Before
    public void resetBackend() {
        BackendServer.reset();
    }

    @After
    public void tearDownGlide() {
        // Glide keeps the first test's application otherwise.
        Glide.tearDown();
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the action and returns the code of the SMS the backend prints on standard output for the phone. */
    protected static String smsCode(String phone, Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        Pattern line = Pattern.compile("SMS to " + phone + ": (\\d{6})");
        System.setOut(new PrintStream(copy, true));
        try {
            action.run();
            waitFor(() -> line.matcher(copy.toString()).find());
        } finally {
            System.setOut(out);
        }
        Matcher m = line.matcher(copy.toString());
        assertTrue(m.find());
        return m.group(1);
    }

    /** Idles the main looper for half a second, so that a late reply would have arrived. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** How many replies of the path Api has logged. */
    protected static long replies(String path) {
        return ShadowLog.getLogsForTag("qmlh").stream().filter(l -> path.equals(l.msg)).count();
    }

    /** Binds row pos of the adapter, as scrolling to it would, into a plain parent; returns the row. */
    @SuppressWarnings("unchecked")
    protected static View bind(RecyclerView.Adapter<?> adapter, int pos) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        RecyclerView.ViewHolder holder = a.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        a.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Runs an Api request and returns its outcome: the ApiData on success, the message on error. */
    protected static Object call(Consumer<Api.ApiListener> request) {
        AtomicReference<Object> outcome = new AtomicReference<>();
        request.accept(new Api.ApiListener() {
            @Override
            public void onSuccess(ApiData apiData) {
                outcome.set(apiData);
            }

            @Override
            public void onError(String msg) {
                outcome.set(msg);
            }
        });
        waitFor(() -> outcome.get() != null);
        return outcome.get();
    }

    /** Signs the phone's user in through Api and stores the token where LoginPhoneActivity keeps it. */
    protected static void signIn(String phone) {
        String code = smsCode(phone, () -> Api.reqGetCode(phone, null));
        ApiDataLogin login = (ApiDataLogin) call(l -> Api.loginPhone(phone, code, l));
        setToken(login.getToken());
    }

    /** The stored token that signs requests in. */
    protected static String token() {
        return PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).getString("TOKEN");
    }

    /** Stores the token where LoginPhoneActivity keeps it; "" signs requests out. */
    protected static void setToken(String token) {
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).setString("TOKEN", token);
    }

    protected static void signIn() {
        signIn(PHONE);
    }

    /** The next activity the given one started, checked to be of the expected class. */
    protected static Intent nextStarted(Activity activity, Class<? extends Activity> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue("expected " + expected.getSimpleName() + ", got " + next,
                next != null && expected.getName().equals(next.getComponent().getClassName()));
        return next;
    }
}
