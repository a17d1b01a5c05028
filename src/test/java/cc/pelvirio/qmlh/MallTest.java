/*
 * Drives the main screen, its three tabs, the mall list, the coupon product screen with its
 * exchange dialogs, the coupon order list and detail, and the me tab through Robolectric. Most
 * tests call signIn before building activities with setup(), and main() does so itself, so the
 * screens start with a stored token. Tests then use waitFor until server answers have reached the
 * views. shown switches the bottom navigation and returns the single unhidden tab fragment, which
 * lets a test check that switching tabs hides and shows fragments rather than replacing them.
 * Assertions read visible text, started intents, toasts and the stored TOKEN.
 */
package cc.pelvirio.qmlh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.pelvirio.qmlh.activity.AboutActivity;
import cc.pelvirio.qmlh.activity.AccountActivity;
import cc.pelvirio.qmlh.activity.CoinActivity;
import cc.pelvirio.qmlh.activity.CouponProductActivity;
import cc.pelvirio.qmlh.activity.CouponProductOrderActivity;
import cc.pelvirio.qmlh.activity.CouponProductOrderDetailActivity;
import cc.pelvirio.qmlh.activity.LoginActivity;
import cc.pelvirio.qmlh.activity.MainActivity;
import cc.pelvirio.qmlh.dialog.DialogInput;
import cc.pelvirio.qmlh.fragment.FragmentMall;
import cc.pelvirio.qmlh.fragment.FragmentMe;
import cc.pelvirio.qmlh.fragment.FragmentTask;
import cc.pelvirio.qmlh.util.PreferencesManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Main screen, mall tab, coupon product and order screens, and the me tab, against the backend stand-in. */
public class MallTest extends AppTest {

    /**
     * Signs in before the activity is built, so the tab fragments created during setup already
     * find the token.
     */
    private static MainActivity main() {
        signIn();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static CouponProductActivity product(String id) {
        // The product screen reads its product from the id extra; a build without the extra is
        // checked at the end of productRefusedWhenCoinsShortAndClosedWithoutId.
        return Robolectric.buildActivity(CouponProductActivity.class, new Intent().putExtra("id", id)).setup().get();
    }

    /** The one tab fragment that is not hidden. */
    private static Fragment shown(MainActivity a, int tab) {
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        // The condition is already true; the call comes between the tab change and the fragment
        // query so that the switch has been carried out before the fragments are listed.
        waitFor(() -> true);
        // Tabs are kept as hidden fragments, so exactly one must be unhidden; none or two visible
        // fails the size check.
        List<Fragment> shown = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> !f.isHidden()).collect(Collectors.toList());
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    @Test
    public void mainOpensOnMallKeepsTabsAndAsksBeforeExit() {
        MainActivity a = main();
        Fragment mall = shown(a, R.id.tab_mall);
        assertTrue(mall instanceof FragmentMall);
        assertTrue(shown(a, R.id.tab_task) instanceof FragmentTask);
        assertTrue(shown(a, R.id.tab_me) instanceof FragmentMe);
        // Getting the same instance back on returning to the mall tab shows that the first
        // fragment is reused, not rebuilt.
        assertSame(mall, shown(a, R.id.tab_mall));
        // One back press only shows the exit hint toast and leaves the activity open.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void mallPagesUntilShortPageAndOpensTappedProduct() {
        MainActivity a = main();
        RecyclerView r = a.findViewById(R.id.mall_recycler);
        waitFor(() -> r.getAdapter().getItemCount() > 0);
        // The first page holds 20 rows.
        assertEquals(20, r.getAdapter().getItemCount());
        // Binding the last row of the first page, index 19, makes the list ask for the next page,
        // which brings it to 25, so page two carries 5 rows.
        bind(r.getAdapter(), 19);
        waitFor(() -> r.getAdapter().getItemCount() == 25);
        // Binding the new last row, index 24, of a short page must not ask again: after settle the
        // list path has been answered twice in all and the count stays 25.
        bind(r.getAdapter(), 24);
        settle();
        assertEquals(2, replies("/coupon/product/list"));
        assertEquals(25, r.getAdapter().getItemCount());
        View row = bind(r.getAdapter(), 0);
        assertEquals("瑞幸咖啡20元券", text(row, R.id.item_product_name));
        row.performClick();
        // A tap on row 0 starts the product screen with that product's id, "1", as a string extra.
        assertEquals("1", nextStarted(a, CouponProductActivity.class).getStringExtra("id"));
    }

    @Test
    public void productExchangeShowsSuccessWhoseButtonCloses() {
        signIn();
        CouponProductActivity a = product("7");
        // Waits until product 7 has loaded and shows its name before tapping the footer, which
        // opens the input dialog.
        waitFor(() -> text(a, R.id.activity_product_name).equals("美团外卖满减券"));
        a.findViewById(R.id.activity_product_footer).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof DialogInput);
        input.findViewById(R.id.dialog_input_confirm).performClick();
        // Confirming the input sends the exchange; the result dialog is told apart from the input
        // dialog by having a dialog_confirm_title view.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_title) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("兑换成功", text(done.getWindow().getDecorView(), R.id.dialog_confirm_title));
        // The yes button of the success dialog also finishes the product screen.
        done.findViewById(R.id.dialog_confirm_yes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void productRefusedWhenCoinsShortAndClosedWithoutId() {
        signIn();
        // For product 25 the exchange is refused with the 金币不足 toast, and the screen stays open.
        CouponProductActivity a = product("25");
        a.findViewById(R.id.activity_product_footer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_confirm).performClick();
        waitFor(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // Built without an id extra, the screen is already finishing after create() alone.
        assertTrue(Robolectric.buildActivity(CouponProductActivity.class).create().get().isFinishing());
    }

    @Test
    public void ordersShowStatesAndCodesEndPagingAndEmptyForNewUser() {
        signIn();
        CouponProductOrderActivity a = Robolectric.buildActivity(CouponProductOrderActivity.class).setup().get();
        RecyclerView r = a.findViewById(R.id.order_product_recycler);
        // The recycler becomes visible only after the orders arrive, so its visibility is the
        // signal to read the count.
        waitFor(() -> r.getVisibility() == View.VISIBLE);
        assertEquals(2, r.getAdapter().getItemCount());
        View first = bind(r.getAdapter(), 0);
        View last = bind(r.getAdapter(), 1);
        // Each row joins a state label and a code; the first order is 待使用 and the second 已核销.
        assertEquals("待使用 508211934670", text(first, R.id.item_product_order_state) + " " + text(first, R.id.item_product_order_code));
        assertEquals("已核销 823640192217", text(last, R.id.item_product_order_state) + " " + text(last, R.id.item_product_order_code));
        settle();
        // Two rows are a short page, so binding the last row asked for nothing more and only one
        // list answer is counted.
        assertEquals(1, replies("/coupon/product/order/list"));

        // Signed in as another number with no orders, the screen shows the empty view and hides
        // the recycler as GONE.
        signIn("13900000001");
        CouponProductOrderActivity b = Robolectric.buildActivity(CouponProductOrderActivity.class).setup().get();
        waitFor(() -> b.findViewById(R.id.order_product_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, b.findViewById(R.id.order_product_recycler).getVisibility());
    }

    @Test
    public void orderDetailShowsItsLayout() {
        // Built without extras and without signing in, the detail screen still lays out its 订单详情
        // title.
        Activity a = Robolectric.buildActivity(CouponProductOrderDetailActivity.class).setup().get();
        assertTrue(shadowOf((ViewGroup) a.findViewById(android.R.id.content)).innerText().contains("订单详情"));
    }

    @Test
    public void meRowsOpenTheirScreensAndLogoutSignsOut() {
        MainActivity a = main();
        shown(a, R.id.tab_me);
        // rows and screens are parallel arrays: the me row at index i must start the activity at
        // the same index.
        int[] rows = {R.id.me_about, R.id.me_account, R.id.me_coin, R.id.me_order};
        List<Class<? extends Activity>> screens = Arrays.asList(
                AboutActivity.class, AccountActivity.class, CoinActivity.class, CouponProductOrderActivity.class);
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            nextStarted(a, screens.get(i));
        }
        // Logout must start login with both NEW_TASK and CLEAR_TASK set, as the masked compare
        // checks, empty the stored TOKEN and finish main.
        a.findViewById(R.id.me_logout).performClick();
        Intent login = nextStarted(a, LoginActivity.class);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, login.getFlags() & flags);
        assertEquals("", PreferencesManager.getInstance(a).getString("TOKEN"));
        assertTrue(a.isFinishing());
    }
}
