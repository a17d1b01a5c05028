package cc.pelvirio.qmlh;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cc.pelvirio.qmlh.activity.AccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SmokeTest extends AppTest {
    @Test
    public void accountShowsBalance() {
        signIn();
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        TextView balance = a.findViewById(R.id.activity_account_balance);
        waitFor(() -> balance.getText().length() > 0);
        assertEquals("123.45", balance.getText().toString());
    }
}
