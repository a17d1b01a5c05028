/*
 * Covers the launch path from the splash screen's privacy dialog to login or main, the login
 * choice screen, phone sign-in with its SMS code and input checks, the WeChat answer screen, and
 * the two web screens. Stored flags are read and set through prefs(): confirm_agreement records
 * that the privacy dialog was accepted, and TOKEN holds the sign-in token, which is empty when
 * signed out. The helpers build activities with setup(), click a view in an activity or a dialog,
 * and check the url extra of the next started WebViewActivity. A test that changes shared config,
 * such as the ad app id, puts it back in a finally block.
 */
package cc.pelvirio.qmlh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cc.pelvirio.qmlh.activity.AboutActivity;
import cc.pelvirio.qmlh.activity.LoginActivity;
import cc.pelvirio.qmlh.activity.LoginPhoneActivity;
import cc.pelvirio.qmlh.activity.MainActivity;
import cc.pelvirio.qmlh.activity.SplashActivity;
import cc.pelvirio.qmlh.activity.WebViewActivity;
import cc.pelvirio.qmlh.activity.WebZQLActivity;
import cc.pelvirio.qmlh.util.Const;
import cc.pelvirio.qmlh.util.PreferencesManager;
import cc.pelvirio.qmlh.util.WXApi;
import cc.pelvirio.qmlh.wxapi.WXEntryActivity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Launch, sign-in (phone and WeChat) and the web pages. */
public class SignInTest extends AppTest {

    private static PreferencesManager prefs() {
        // Taken from the Robolectric application, so tests can seed and read flags before any
        // activity exists.
        return PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Robolectric accepts a null intent here and supplies a default one.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void click(Object in, int id) {
        // Dialog and Activity share no findViewById type, so the target is cast by its class; any
        // other object fails the Activity cast.
        View v = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((Activity) in).findViewById(id);
        v.performClick();
        waitFor(() -> true);
    }

    private static void assertWeb(Activity from, String url) {
        // Checks that the next started screen is WebViewActivity and that its url extra is the
        // expected page.
        assertEquals(url, nextStarted(from, WebViewActivity.class).getStringExtra("url"));
    }

    private static String errorText() {
        // Reads the message of the most recent dialog, and returns empty text when that dialog has
        // no message view, so the call can be polled inside waitFor while other dialogs are up.
        TextView t = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_error_message);
        return t == null ? "" : t.getText().toString();
    }

    @Test
    public void firstStartAgreeOpensLogin() {
        SplashActivity splash = start(SplashActivity.class, null);
        // Accepting stores confirm_agreement and, with no token stored, goes on to login.
        click(ShadowDialog.getLatestDialog(), R.id.dialog_privacy_yes);
        assertTrue(prefs().getBool("confirm_agreement"));
        nextStarted(splash, LoginActivity.class);
    }

    @Test
    public void privacyDialogLinksOpenPagesAndDeclineCloses() {
        SplashActivity splash = start(SplashActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.dialog_privacy_service);
        // The same dialog object is used for every link, so the two page links are tapped before
        // the decline button.
        assertWeb(splash, Const.config.getUrlService());
        click(dialog, R.id.dialog_privacy_privacy);
        assertWeb(splash, Const.config.getUrlPrivacy());
        // Declining finishes the splash without storing agreement and starts no further screen.
        click(dialog, R.id.dialog_privacy_no);
        assertTrue(splash.isFinishing());
        assertFalse(prefs().getBool("confirm_agreement"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterStartWithTokenOpensMain() {
        // With agreement already stored and a token present, no privacy dialog appears and the
        // splash goes straight to main.
        prefs().setBool("confirm_agreement", true);
        signIn();
        SplashActivity splash = start(SplashActivity.class, null);
        waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
        nextStarted(splash, MainActivity.class);
    }

    @Test
    public void adPathGoesOnToNextScreen() {
        prefs().setBool("confirm_agreement", true);
        // A non-empty ad app id sends the splash down its ad path; config is shared between tests,
        // so the empty id is restored in finally.
        Const.config.setCsjAppId("some id");
        try {
            SplashActivity splash = start(SplashActivity.class, null);
            waitFor(() -> true);
            // The ad SDK has been started, and with no token the splash still moves on to login.
            assertTrue(TTAdSdk.isSdkReady());
            nextStarted(splash, LoginActivity.class);
        } finally {
            Const.config.setCsjAppId("");
        }
    }

    @Test
    public void loginChoice() {
        // The controller is kept so that the activity can be paused and resumed at the end.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = c.get();
        TextView wechat = login.findViewById(R.id.activity_login_text_wechat);
        assertEquals(View.VISIBLE, wechat.getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.activity_login_text_phone).getVisibility());

        // WeChat sign-in is refused with a toast until the agreement box is checked.
        click(login, R.id.activity_login_text_wechat);
        assertEquals("请勾选并同意用户协议和隐私协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.activity_login_checkbox_agree)).setChecked(true);
        // Clearing the api first lets the assertion below show that the second tap created it,
        // while the toast count staying at 1 shows that no new refusal was toasted.
        WXApi.api = null;
        click(login, R.id.activity_login_text_wechat);
        assertEquals(1, ShadowToast.shownToastCount());
        assertNotNull(WXApi.api);

        click(login, R.id.activity_login_text_service);
        assertWeb(login, Const.config.getUrlService());
        click(login, R.id.activity_login_text_privacy);
        assertWeb(login, Const.config.getUrlPrivacy());
        click(login, R.id.activity_login_text_phone);
        nextStarted(login, LoginPhoneActivity.class);

        // With a token stored, a pause and resume makes login finish itself and start main.
        signIn();
        c.pause().resume();
        assertTrue(login.isFinishing());
        nextStarted(login, MainActivity.class);
    }

    @Test
    public void phoneSignIn() {
        LoginPhoneActivity a = start(LoginPhoneActivity.class, null);
        ((EditText) a.findViewById(R.id.activity_login_phone_text_phone)).setText(PHONE);
        ((CheckBox) a.findViewById(R.id.activity_login_phone_checkbox_agree)).setChecked(true);
        TextView get = a.findViewById(R.id.login_get);
        // The code returned is the one sent for PHONE when the get button is clicked.
        String code = smsCode(PHONE, get::performClick);
        // After sending, the button counts down with 秒后可重新获取 and stays disabled.
        waitFor(() -> get.getText().toString().endsWith("秒后可重新获取"));
        assertFalse(get.isEnabled());

        EditText editCode = a.findViewById(R.id.activity_login_phone_text_code);
        // Makes a wrong code of the same length by changing only the first digit: a code starting
        // with 0 gets 1, any other gets 0, so 482913 becomes 082913.
        editCode.setText((code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
        click(a, R.id.activity_login_phone_confirm);
        waitFor(() -> "验证码错误".equals(errorText()));
        // A wrong code stores no token.
        assertEquals("", prefs().getString("TOKEN"));

        editCode.setText(code);
        click(a, R.id.activity_login_phone_confirm);
        // The right code finishes the screen, stores a token and starts main.
        waitFor(a::isFinishing);
        assertFalse(prefs().getString("TOKEN").isEmpty());
        nextStarted(a, MainActivity.class);
    }

    @Test
    public void phoneSignInChecks() {
        LoginPhoneActivity a = start(LoginPhoneActivity.class, null);
        EditText phone = a.findViewById(R.id.activity_login_phone_text_phone);
        EditText code = a.findViewById(R.id.activity_login_phone_text_code);
        // Ten digits, which the get-code check refuses.
        phone.setText("1380013800");
        click(a, R.id.login_get);
        assertEquals("请输入正确的手机号", errorText());
        code.setText("123456");
        click(a, R.id.activity_login_phone_confirm);
        // The checks run in a fixed order: agreement, then phone, then an empty code, then the
        // code itself, so each fix exposes the next message.
        assertEquals("请勾选并同意用户协议和隐私协议", errorText());
        ((CheckBox) a.findViewById(R.id.activity_login_phone_checkbox_agree)).setChecked(true);
        click(a, R.id.activity_login_phone_confirm);
        assertEquals("请输入正确的手机号", errorText());
        phone.setText(PHONE);
        code.setText("");
        click(a, R.id.activity_login_phone_confirm);
        assertEquals("验证码不能为空", errorText());
        // A five-digit code passes the empty check but is refused as wrong, and still no token is
        // stored.
        code.setText("12345");
        click(a, R.id.activity_login_phone_confirm);
        assertEquals("验证码错误", errorText());
        assertEquals("", prefs().getString("TOKEN"));
        click(a, R.id.activity_login_phone_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void wechatAnswer() {
        WXEntryActivity refused = start(WXEntryActivity.class, null);
        // A cancelled WeChat answer finishes the entry screen and stores nothing.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        refused.onResp(resp);
        waitFor(refused::isFinishing);
        assertEquals("", prefs().getString("TOKEN"));

        // A new entry screen is needed because the first has finished; the same response object is
        // reused with ERR_OK and a code.
        WXEntryActivity a = start(WXEntryActivity.class, null);
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        a.onResp(resp);
        waitFor(a::isFinishing);
        assertFalse(prefs().getString("TOKEN").isEmpty());
        nextStarted(a, MainActivity.class);
    }

    @Test
    public void webViewShowsPageAndToolbarCloses() {
        String url = Const.config.getUrlService();
        WebViewActivity a = start(WebViewActivity.class, new Intent().putExtra("url", url));
        WebView web = a.findViewById(R.id.activity_webview_view);
        // The url extra is loaded as given, and JavaScript is enabled.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        Toolbar bar = a.findViewById(R.id.activity_webview_toolbar);
        // The toolbar's navigation button is an ImageButton child, so clicking every such child
        // closes the screen.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void aboutRowsOpenPages() {
        AboutActivity a = start(AboutActivity.class, null);
        click(a, R.id.activity_about_privacy);
        assertWeb(a, Const.config.getUrlPrivacy());
        click(a, R.id.activity_about_service);
        assertWeb(a, Const.config.getUrlService());
    }

    @Test
    public void webZqlLoadsShowsBarsAndWalksBack() {
        String url = Const.config.getUrlPrivacy();
        WebZQLActivity a = start(WebZQLActivity.class, new Intent().putExtra("url", url));
        // A loading dialog is up from the start until the page finishes.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        WebView web = a.findViewById(R.id.activity_web_zql_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        // Finishing the page through the screen's own client hides the loading dialog and shows
        // both bars.
        shadow.getWebViewClient().onPageFinished(web, url);
        assertFalse(loading.isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.activity_web_zql_top).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.activity_web_zql_bottom).getVisibility());

        // A cancelled file chooser is answered with no file.
        boolean[] answered = {false};
        // The screen is expected to start the intent from createIntent; receiveResult finds that
        // start by the same Intent object.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        shadow.getWebChromeClient().onShowFileChooser(web, files -> answered[0] = files == null,
                new WebChromeClient.FileChooserParams() {
                    @Override
                    public Intent createIntent() {
                        return pick;
                    }

                    @Override
                    public int getMode() {
                        return MODE_OPEN;
                    }

                    @Override
                    public String[] getAcceptTypes() {
                        return new String[0];
                    }

                    @Override
                    public boolean isCaptureEnabled() {
                        return false;
                    }

                    @Override
                    public CharSequence getTitle() {
                        return null;
                    }

                    @Override
                    public String getFilenameHint() {
                        return null;
                    }
                });
        // A RESULT_CANCELED answer must reach the callback as a null file list.
        shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(answered[0]);

        // With two history entries canGoBack is true, so the first back goes back in the page and
        // keeps the screen; the second back, with nothing left to go back to, finishes it.
        shadow.pushEntryToHistory(url);
        shadow.pushEntryToHistory(Const.config.getUrlService());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void webZqlBlankUrlCloses() {
        // Without a url extra the screen finishes during setup; destroy then ends the controller's
        // lifecycle.
        ActivityController<WebZQLActivity> c = Robolectric.buildActivity(WebZQLActivity.class).setup();
        assertTrue(c.get().isFinishing());
        c.destroy();
    }
}
