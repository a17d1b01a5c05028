package cc.pelvirio.qmlh.model.req;

import cc.pelvirio.qmlh.model.ApiRequestList;

/**
 * Request of the coupon order list.
 */
public class ApiRequestCouponProductOrder extends ApiRequestList {
    private boolean showProduct;

    public void setShowProduct(boolean showProduct) {
        this.showProduct = showProduct;
    }
}
