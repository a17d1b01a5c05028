package cc.pelvirio.qmlh.model;

/**
 * Cash account; balance in hundredths of a yuan.
 */
public class Account {
    private int balance;

    public int getBalance() {
        return balance;
    }
}
