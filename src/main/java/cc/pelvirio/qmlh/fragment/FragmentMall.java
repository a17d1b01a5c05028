/*
 * Coupon product tab with paged loading. onCreateView builds the adapter and a page-1 request of
 * 20, registers the item listener and fetches the first page through initData, which also serves
 * each later page. Api results go through sendMsg to the handler, which appends products, marks
 * the last page and clears the loading flag, or toasts the error. lastPage and loading together
 * gate onLoadMore, and onError rolls the page back so the next scroll retries it.
 */
package cc.pelvirio.qmlh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.activity.CouponProductActivity;
import cc.pelvirio.qmlh.adapter.ProductAdapter;
import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.CouponProduct;
import cc.pelvirio.qmlh.model.data.ApiDataCouponProduct;
import cc.pelvirio.qmlh.model.req.ApiRequestCouponProduct;
import cc.pelvirio.qmlh.util.Api;

import java.util.List;

/**
 * Mall tab: paged list of coupon products; a tap opens the product.
 */
public class FragmentMall extends Fragment {
    private RecyclerView recycler;
    private ProductAdapter adapter;

    private ApiRequestCouponProduct apiRequest;
    /**
     * Set once a page shorter than pageSize arrives; nothing here clears it again.
     */
    private boolean lastPage;
    /** Set while a later page is on its way; nothing more is asked for meanwhile. */
    private boolean loading;

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    List<CouponProduct> products = ((ApiDataCouponProduct) msg.obj).getCouponProducts();
                    // A page shorter than pageSize is the last one. The listener stays for clicks.
                    if (products.size() < apiRequest.getPageSize()) {
                        lastPage = true;
                    }
                    adapter.addData(products);
                    loading = false;
                    break;
                case 999:
                    Toast.makeText(getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall, container, false);
        // initView must run first: initListener registers on the adapter and initData sends the
        // request, both created there.
        initView(view);
        initListener();
        initData();
        return view;
    }

    public void initView(View view) {
        recycler = view.findViewById(R.id.mall_recycler);
        adapter = new ProductAdapter();
        recycler.setAdapter(adapter);

        apiRequest = new ApiRequestCouponProduct();
        apiRequest.setPage(1);
        apiRequest.setPageSize(20);
    }

    public void initListener() {
        adapter.setOnItemListener(new ProductAdapter.OnItemListener() {
            @Override
            public void onClick(CouponProduct product) {
                Intent intent = new Intent(getActivity(), CouponProductActivity.class);
                intent.putExtra("id", product.getId());
                startActivity(intent);
            }

            @Override
            public void onLoadMore() {
                // Example: after page 2 returned 20 items, a scroll-end sets loading and asks for
                // page 3; further scroll-ends are ignored until the handler or onError clears
                // loading.
                if (!lastPage && !loading) {
                    loading = true;
                    apiRequest.setPage(apiRequest.getPage() + 1);
                    // initData reads the shared apiRequest, so bumping the page first is what
                    // selects the next page.
                    initData();
                }
            }
        });
    }

    public void initData() {
        // No loading dialog is shown here; the callbacks only relay the result or roll back the
        // page.
        Api.couponProducts(apiRequest, new Api.ApiListener() {
            @Override
            public void onSuccess(ApiData data) {
                sendMsg(1, data);
            }

            @Override
            public void onError(String errMsg) {
                // A failed later page is asked for again on the next load-more.
                if (apiRequest.getPage() > 1) {
                    // Example: page 4 fails, the page drops to 3 and loading clears, so the next
                    // load-more asks for page 4 again. A failed page 1 is left as is.
                    apiRequest.setPage(apiRequest.getPage() - 1);
                    loading = false;
                }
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
