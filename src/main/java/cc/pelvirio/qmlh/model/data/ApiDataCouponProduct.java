/*
 * Adds three coupon payloads to ApiData: one product, a product list and an order list. This lets
 * a single reply type serve both the product calls and the order calls, and each order can nest
 * its own CouponProduct too.
 */
package cc.pelvirio.qmlh.model.data;

import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.CouponProduct;
import cc.pelvirio.qmlh.model.CouponProductOrder;
import java.util.List;

/**
 * Reply of the coupon product and order calls.
 */
public class ApiDataCouponProduct extends ApiData {
    private CouponProduct couponProduct;
    private List<CouponProduct> couponProducts;
    private List<CouponProductOrder> couponProductOrders;

    public CouponProduct getCouponProduct() {
        return couponProduct;
    }

    public List<CouponProduct> getCouponProducts() {
        return couponProducts;
    }

    public List<CouponProductOrder> getCouponProductOrders() {
        return couponProductOrders;
    }
}
