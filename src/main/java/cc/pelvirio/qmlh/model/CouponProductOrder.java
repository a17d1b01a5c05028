/*
 * Read-only holder for one coupon bought with coins, listed in ApiDataCouponProduct; it nests the
 * CouponProduct it was bought from, and coin is an amount in coins, not hundredths.
 */
package cc.pelvirio.qmlh.model;

/**
 * A coupon bought with coins; state 1 unused, 2 redeemed.
 */
public class CouponProductOrder {
    private String id;
    private int state;
    private int coin;
    private String code;
    private String createTime;
    private CouponProduct couponProduct;

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public CouponProduct getCouponProduct() {
        return couponProduct;
    }

    public int getCoin() {
        return coin;
    }

    public String getCode() {
        return code;
    }
}
