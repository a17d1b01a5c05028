/*
 * Drives the account, withdrawal, coin and exchange screens under Robolectric after signIn() runs
 * before each test. Balances and list rows are read off the laid-out views, and waitFor blocks
 * until asynchronous replies have reached them. Helpers such as account(), coins() and exchange()
 * build a screen and return only once its data shows. submit and type fill an input and click,
 * confirm accepts the success dialog, and rows reads a RecyclerView's children. Counts from
 * replies(path) show which requests were answered. The tests rest on seed values of 123.45 cash
 * and 5000 coins.
 */
package cc.pelvirio.qmlh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.pelvirio.qmlh.activity.AccountActivity;
import cc.pelvirio.qmlh.activity.CoinActivity;
import cc.pelvirio.qmlh.activity.ExchangeActivity;
import cc.pelvirio.qmlh.activity.WithdrawalActivity;
import cc.pelvirio.qmlh.adapter.AccountDetailAdapter;
import cc.pelvirio.qmlh.adapter.CoinDetailAdapter;
import cc.pelvirio.qmlh.adapter.CouponProductOrderAdapter;
import cc.pelvirio.qmlh.adapter.ProductAdapter;
import cc.pelvirio.qmlh.model.AccountDetail;
import cc.pelvirio.qmlh.model.Ads;
import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.CoinDetail;
import cc.pelvirio.qmlh.model.CouponProduct;
import cc.pelvirio.qmlh.model.CouponProductOrder;
import cc.pelvirio.qmlh.model.data.ApiDataAdsReward;
import cc.pelvirio.qmlh.util.Api;
import cc.pelvirio.qmlh.util.GsonManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cash account, withdrawal, coins, exchange and the ad reward against the backend stand-in. */
public class WalletTest extends AppTest {

    @Before
    public void login() {
        signIn();
    }

    @Test
    public void accountShowsBalanceAndEntries() {
        AccountActivity a = account();
        assertEquals("123.45", text(a, R.id.activity_account_balance));
        // Rows come newest first, each as its info text and signed amount.
        assertEquals(Arrays.asList("任务佣金 +5.00", "提现 -20.00", "金币兑换 +8.45", "任务佣金 +130.00"),
                rows(a, R.id.activity_account_recycler));
        a.findViewById(R.id.activity_account_withdraw).performClick();
        nextStarted(a, WithdrawalActivity.class);
    }

    @Test
    public void withdrawalIsAppliedAndPayeeKept() {
        WithdrawalActivity w = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        // The balance arrives asynchronously. An amount typed before it shows meets the no-balance
        // case in enteredAmountsAreChecked and is refused with 余额不足.
        waitFor(() -> text(w, R.id.activity_withdraw_balance).equals("123.45"));
        type(w, R.id.activity_withdraw_alipay_name, "张三");
        type(w, R.id.activity_withdraw_alipay_account, "zs@example.com");
        submit(w, R.id.activity_withdraw_amount, "100", R.id.activity_exchange_apply);
        confirm(w);

        AccountActivity a = account();
        // 123.45 - 100 gives 23.45, and the withdrawal heads the list as the newest entry.
        assertEquals("23.45", text(a, R.id.activity_account_balance));
        assertEquals("提现 -100.00", rows(a, R.id.activity_account_recycler).get(0));

        WithdrawalActivity again = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        TextView name = again.findViewById(R.id.activity_withdraw_alipay_name);
        TextView account = again.findViewById(R.id.activity_withdraw_alipay_account);
        // A fresh screen fills both payee fields from the saved values and disables them. Waiting
        // for the name field to become disabled marks that this has happened.
        waitFor(() -> !name.isEnabled());
        assertEquals("张三", name.getText().toString());
        assertEquals("zs@example.com", account.getText().toString());
        assertFalse(account.isEnabled());
    }

    @Test
    public void coinsShowBalanceAndEntries() {
        CoinActivity c = coins();
        assertEquals("5000", text(c, R.id.activity_coin_num));
        List<String> rows = rows(c, R.id.activity_coin_recycler);
        // These are the seed coin entries. The later paging tests count from these 6.
        assertEquals(6, rows.size());
        assertEquals(Arrays.asList("观看广告奖励 +100", "兑换美团外卖满减券 -500"), rows.subList(0, 2));
        c.findViewById(R.id.activity_coin_exchange).performClick();
        nextStarted(c, ExchangeActivity.class);
    }

    @Test
    public void exchangeMovesCoinsToCash() {
        ExchangeActivity e = exchange();
        submit(e, R.id.activity_exchange_num, "1000", R.id.activity_exchange_footer);
        confirm(e);
        // 1000 coins become 10.00 of cash: 5000 minus 1000 leaves 4000 coins, and 123.45 plus
        // 10.00 gives 133.45.
        assertEquals("4000", text(coins(), R.id.activity_coin_num));
        assertEquals("133.45", text(account(), R.id.activity_account_balance));
    }

    @Test
    public void adRewardIsCredited() {
        // The reward size is read from the reply, not fixed, so the expected coin count is the
        // 5000 seed coins plus whatever was granted.
        int num = ((ApiDataAdsReward) recordAd()).getNum();
        assertTrue(num > 0);
        assertEquals(String.valueOf(5000 + num), text(coins(), R.id.activity_coin_num));
    }

    @Test
    public void enteredAmountsAreChecked() {
        WithdrawalActivity w = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        waitFor(() -> text(w, R.id.activity_withdraw_balance).equals("123.45"));
        // Each input is followed by its expected toast. 124 is 0.55 over the 123.45 balance, and
        // 1.5 is refused like 0, so only whole positive amounts within the balance get through.
        refused(w, R.id.activity_withdraw_amount, R.id.activity_exchange_apply, "/withdraw/apply",
                "", "请输入正确的提现金额", "1.5", "请输入正确的提现金额", "0", "请输入正确的提现金额",
                "124", "余额不足");
        // 5001 is one more coin than the 5000 held. abc and 0 share a toast, while empty input has
        // its own.
        refused(exchange(), R.id.activity_exchange_num, R.id.activity_exchange_footer, "/account/exchange",
                "", "请输入兑换数量", "abc", "请输入正确的兑换数量", "0", "请输入正确的兑换数量",
                "5001", "金币不足");

        // Signed out, no balance loads: an amount is then refused, not sent.
        setToken("");
        WithdrawalActivity noBalance = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        ExchangeActivity noCoins = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        // The three info paths must reach 6 replies, counted since the test began, so both new
        // screens' refused loads are in. The refusal below is then checked against a balance that
        // failed to load, not one still loading.
        waitFor(() -> replies("/user/info") + replies("/account/info") + replies("/coin/info") == 6);
        refused(noBalance, R.id.activity_withdraw_amount, R.id.activity_exchange_apply, "/withdraw/apply",
                "1", "余额不足");
        refused(noCoins, R.id.activity_exchange_num, R.id.activity_exchange_footer, "/account/exchange",
                "1", "金币不足");
    }

    @Test
    public void shortPageEndsPaging() {
        // Opening both lists first leaves one /account/details and one /coin/info reply. The final
        // asserts count from these.
        rows(account(), R.id.activity_account_recycler);
        rows(coins(), R.id.activity_coin_recycler);
        for (int i = 0; i < 14; i++) {
            recordAd();
        }
        CoinActivity c = coins();
        // 6 seed + 14 entries fill page 1 exactly: its last row asks for page 2, which is empty.
        waitFor(() -> rows(c, R.id.activity_coin_recycler).size() == 20 && replies("/coin/info") == 3);
        // Laying the list out again after the empty page must not trigger another request.
        // /coin/info stays at 3: this earlier screen's page 1, then page 1 and the empty page 2 of
        // this screen.
        rows(c, R.id.activity_coin_recycler);
        settle();
        assertEquals(3, replies("/coin/info"));
        assertEquals(1, replies("/account/details"));
    }

    @Test
    public void aFailedPageIsAskedForAgain() {
        // 21 exchanges make 27 coin entries and 25 account entries: two pages each.
        for (int i = 0; i < 21; i++) {
            // Each exchange adds one coin entry and one account entry: 6 + 21 = 27 and 4 + 21 =
            // 25. The 2100 coins spent stay under the 5000 held.
            call(l -> Api.coinExchange(100, l));
        }
        failedPageIsAskedForAgain(CoinActivity.class, R.id.activity_coin_recycler, "/coin/info", 27);
        failedPageIsAskedForAgain(AccountActivity.class, R.id.activity_account_recycler, "/account/details", 25);
    }

    @Test
    public void eachRowOfAPageIsReportedInserted() {
        // Every list adapter must report a whole page as one insertion at the end.
        insertsWhole(new AccountDetailAdapter(), a -> a.addData(three(AccountDetail[].class)));
        insertsWhole(new CoinDetailAdapter(), a -> a.addData(three(CoinDetail[].class)));
        insertsWhole(new CouponProductOrderAdapter(), a -> a.addData(three(CouponProductOrder[].class)));
        insertsWhole(new ProductAdapter(), a -> a.addData(three(CouponProduct[].class)));
    }

    /**
     * Page 1 is asked for signed in, and page 2, asked for when the list lays out its last row,
     * signed out: it is refused. The next load-more asks for it again and its rows show.
     */
    private static void failedPageIsAskedForAgain(Class<? extends Activity> cls, int recycler, String path, int total) {
        // The token is kept so that it can be restored after the signed-out request.
        String token = token();
        // Only create() runs signed in. The token is cleared before the remaining lifecycle steps,
        // so by the design above page 2 is refused.
        ActivityController<? extends Activity> page1 = Robolectric.buildActivity(cls).create();
        setToken("");
        Activity a = page1.start().postCreate(null).resume().visible().get();
        // Two replies: page 1 with rows, and page 2 refused.
        waitFor(() -> replies(path) == 2);
        setToken(token);
        // Binding row 19, the last of the 20-row first page, is the load-more that asks for page 2
        // again, now signed in.
        bind(((RecyclerView) a.findViewById(recycler)).getAdapter(), 19);
        waitFor(() -> rows(a, recycler).size() == total);
    }

    /** Two pages added: the observer is told of each row, at the end of the list. */
    private static <A extends RecyclerView.Adapter<?>> void insertsWhole(A adapter, Consumer<A> addPage) {
        // A one-element array lets the anonymous observer update the running count.
        int[] inserted = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Each insertion must start where the previous one ended: first at 0, then at 3.
                assertEquals(inserted[0], start);
                inserted[0] += count;
            }
        });
        addPage.accept(adapter);
        addPage.accept(adapter);
        // Two pages of three rows make 6.
        assertEquals(6, inserted[0]);
    }

    private static <T> List<T> three(Class<T[]> type) {
        // Three empty JSON objects are enough, since only the number of items matters to the
        // insert events.
        return Arrays.asList(GsonManager.getInstance().fromJson("[{},{},{}]", type));
    }

    private static AccountActivity account() {
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The balance text reads "0" before the reply arrives, while a loaded zero would read
        // "0.00". Together with the visible wrapper, this marks a finished load.
        waitFor(() -> a.findViewById(R.id.activity_account_warp).getVisibility() == View.VISIBLE
                && !text(a, R.id.activity_account_balance).equals("0"));
        return a;
    }

    private static CoinActivity coins() {
        CoinActivity c = Robolectric.buildActivity(CoinActivity.class).setup().get();
        waitFor(() -> c.findViewById(R.id.activity_coin_warp).getVisibility() == View.VISIBLE);
        return c;
    }

    private static ExchangeActivity exchange() {
        ExchangeActivity e = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        // The wait needs the 5000 seed coins, so this helper only works before any coins are
        // spent.
        waitFor(() -> text(e, R.id.activity_exchange_balance).equals("5000"));
        return e;
    }

    private static ApiData recordAd() {
        Ads ads = new Ads();
        ads.setCodeId("code1");
        ads.setEcpm("10");
        // The reply is cast by callers to ApiDataAdsReward to read the granted amount.
        return (ApiData) call(l -> Api.recordAds(ads, l));
    }

    /** Each input is refused with its toast, and the request path is never answered. */
    private static void refused(Activity a, int edit, int button, String path, String... inputsAndToasts) {
        for (int i = 0; i < inputsAndToasts.length; i += 2) {
            submit(a, edit, inputsAndToasts[i], button);
            // settle lets the click's work finish before the latest toast is read. Otherwise an
            // earlier input's toast could be compared.
            settle();
            assertEquals(inputsAndToasts[i + 1], ShadowToast.getTextOfLatestToast());
        }
        // No reply on the path shows that every refusal happened before a request was sent.
        assertEquals(0, replies(path));
    }

    /** Clicks the success dialog's button and checks that it closes the screen. */
    private static void confirm(Activity a) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_yes) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_confirm_yes).performClick();
        // Clicking yes must finish the screen, which the tests then replace with a freshly built
        // one.
        assertTrue(a.isFinishing());
    }

    private static void submit(Activity a, int edit, String value, int button) {
        type(a, edit, value);
        a.findViewById(button).performClick();
    }

    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** The laid-out rows of a list as "info num". */
    private static List<String> rows(Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        // An exact 1080-pixel width and an unbounded height let the list lay out all its rows
        // rather than one screenful. Laying out the last row is also what asks for the next page
        // in the paging tests.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        r.layout(0, 0, 1080, r.getMeasuredHeight());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++) {
            View row = r.getChildAt(i);
            // Each row is read as its info text, a space, and its amount text.
            rows.add(((TextView) row.findViewById(R.id.item_inout_info)).getText() + " "
                    + ((TextView) row.findViewById(R.id.item_inout_num)).getText());
        }
        return rows;
    }
}
