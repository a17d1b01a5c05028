package cc.pelvirio.qmlh.model;

/**
 * Coin account; balance in coins.
 */
public class Coin {
    private int balance;

    public int getBalance() {
        return balance;
    }
}
