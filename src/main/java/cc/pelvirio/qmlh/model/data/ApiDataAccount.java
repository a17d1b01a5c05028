/*
 * Adds an Account and a list of AccountDetail entries to ApiData's success flag and message; every
 * balance in it is in hundredths of a yuan.
 */
package cc.pelvirio.qmlh.model.data;

import cc.pelvirio.qmlh.model.Account;
import cc.pelvirio.qmlh.model.AccountDetail;
import cc.pelvirio.qmlh.model.ApiData;
import java.util.List;

/**
 * Reply of the account calls.
 */
public class ApiDataAccount extends ApiData {
    private Account account;
    private List<AccountDetail> accountDetails;

    public Account getAccount() {
        return account;
    }

    public List<AccountDetail> getAccountDetails() {
        return accountDetails;
    }
}
