/*
 * Read-only holder for one coin entry, listed in ApiDataCoin; num counts whole coins, not
 * hundredths, and an incoming entry has type equal to TYPE_IN, which is 1.
 */
package cc.pelvirio.qmlh.model;

/**
 * One coin entry; type TYPE_IN or 2 (out).
 */
public class CoinDetail {
    public static final int TYPE_IN = 1;

    private String id;
    private String info;
    private int type;
    private int num;
    private String createTime;

    public String getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }

    public String getCreateTime() {
        return createTime;
    }
}
