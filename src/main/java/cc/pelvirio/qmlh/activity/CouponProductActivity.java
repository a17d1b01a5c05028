/*
 * Shows one coupon product, identified by the "id" extra, and lets the user redeem it. onCreate
 * closes the screen at once when the id is blank; otherwise it binds views, wires listeners and
 * loads the product detail under a loading dialog. Tapping the footer opens an input dialog whose
 * confirmation calls confirmBuy, which submits an order for the same id. Results arrive as handler
 * messages: 1 fills the poster, name and title, 2 shows a success dialog that closes the screen,
 * and 999 toasts the error.
 */
package cc.pelvirio.qmlh.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.dialog.DialogInput;
import cc.pelvirio.qmlh.dialog.DialogLoading;
import cc.pelvirio.qmlh.dialog.DialogUtils;
import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.CouponProduct;
import cc.pelvirio.qmlh.model.data.ApiDataCouponProduct;
import cc.pelvirio.qmlh.util.Api;
import cc.pelvirio.qmlh.util.PathUtils;
import cc.pelvirio.qmlh.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class CouponProductActivity extends AppCompatActivity {

    private LinearLayout layoutBack;
    private ImageView imagePoster;
    private TextView textCoin;
    private TextView textName;
    private TextView textTitle;
    private TextView textBuy;

    private String id;
    /**
     * One dialog serves both loading and submitting; each call sets its text before showing it and
     * each callback dismisses it.
     */
    private DialogLoading dialogLoading;

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ApiDataCouponProduct product = (ApiDataCouponProduct) msg.obj;
                    CouponProduct couponProduct = product.getCouponProduct();
                    Glide.with(CouponProductActivity.this)
                            .load(PathUtils.loadImageUrl(couponProduct.getPoster()))
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(imagePoster);
                    // This view gets fixed text rather than any value taken from the product.
                    textCoin.setText("联系商家获取兑换券");
                    textName.setText(couponProduct.getName());
                    // A blank title leaves the view at whatever visibility the layout gives it.
                    if (StringUtils.isNotBlank(couponProduct.getTitle())) {
                        textTitle.setText(couponProduct.getTitle());
                        textTitle.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    DialogUtils.showConfirm(CouponProductActivity.this, "兑换成功", "兑换成功，请在我的订单查询", "确定", new DialogUtils.DialogListener() {
                        @Override
                        public void onConfirm() {
                            // Closing only after the user confirms keeps the success message on
                            // screen until it is acknowledged.
                            CouponProductActivity.this.finish();
                        }
                    });
                    break;
                case 999:
                    Toast.makeText(CouponProductActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_product);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.gray));
        // Asks for dark status bar icons over the gray bar set just before.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        id = getIntent().getStringExtra("id");
        // A blank or missing id ends the activity before any view is bound, so no request is made
        // without an id.
        if (StringUtils.isBlank(id)) {
            finish();
        } else {
            initView();
            initListener();
            initData();
        }
    }

    public void initView() {
        imagePoster = findViewById(R.id.activity_product_poster);
        textCoin = findViewById(R.id.activity_product_coin);
        textName = findViewById(R.id.activity_product_name);
        textTitle = findViewById(R.id.activity_product_title);
        layoutBack = findViewById(R.id.activity_product_back);
        textBuy = findViewById(R.id.activity_product_footer);

        dialogLoading = new DialogLoading(this);
    }

    public void initListener() {
        layoutBack.setOnClickListener(v -> finish());

        textBuy.setOnClickListener(v -> {
            DialogInput dialog = new DialogInput(this);
            // The dialog's listener takes no arguments, so confirmBuy fits as a method reference
            // and nothing from the dialog is passed on to it.
            dialog.setDialogListener(this::confirmBuy);
            dialog.show();
        });
    }

    public void initData() {
        dialogLoading.setText("加载中");
        dialogLoading.show();
        Api.couponProductDetail(id, new Api.ApiListener() {
            @Override
            public void onSuccess(ApiData data) {
                dialogLoading.dismiss();
                sendMsg(1, data);
            }

            @Override
            public void onError(String errMsg) {
                dialogLoading.dismiss();
                sendMsg(999, errMsg);
            }
        });
    }

    public void confirmBuy() {
        dialogLoading.setText("兑换中");
        dialogLoading.show();
        Api.couponProductOrderSubmit(id, new Api.ApiListener() {
            @Override
            public void onSuccess(ApiData data) {
                dialogLoading.dismiss();
                // The order reply is dropped; the handler only needs to know that the submit
                // succeeded.
                sendMsg(2, null);
            }

            @Override
            public void onError(String errMsg) {
                dialogLoading.dismiss();
                sendMsg(999, errMsg);
            }
        });
    }

    public void sendMsg(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
}
