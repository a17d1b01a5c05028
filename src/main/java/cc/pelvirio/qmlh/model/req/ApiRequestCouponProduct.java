package cc.pelvirio.qmlh.model.req;

import cc.pelvirio.qmlh.model.ApiRequestList;

/**
 * Request of the coupon product list.
 */
public class ApiRequestCouponProduct extends ApiRequestList {
}
