package cc.pelvirio.qmlh.model;

/**
 * A coupon product of the mall; coin is its price in coins.
 */
public class CouponProduct {
    private String id;
    private String name;
    private String title;
    private String poster;
    private int coin;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPoster() {
        return poster;
    }
}
