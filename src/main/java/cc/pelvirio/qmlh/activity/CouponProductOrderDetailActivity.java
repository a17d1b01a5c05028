/*
 * Shows the coupon product order detail layout under a gray status bar with dark icons; it reads
 * no extras and loads no data.
 */
package cc.pelvirio.qmlh.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cc.pelvirio.qmlh.R;

public class CouponProductOrderDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_product_order_detail);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.gray));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
