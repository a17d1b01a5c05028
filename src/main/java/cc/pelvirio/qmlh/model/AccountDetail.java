/*
 * Read-only holder for one account entry, listed in ApiDataAccount; balance is in hundredths of a
 * yuan, so AmountUtil.formatAmount(1234) shows 12.34.
 */
package cc.pelvirio.qmlh.model;

/**
 * One account entry; type 1 in, 2 out; balance in hundredths.
 */
public class AccountDetail {
    private String id;
    private String info;
    private int type;
    private int balance;
    private String createTime;

    public String getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }

    public int getBalance() {
        return balance;
    }

    public String getCreateTime() {
        return createTime;
    }
}
