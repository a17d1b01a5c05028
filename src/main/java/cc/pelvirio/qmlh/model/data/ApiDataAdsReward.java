package cc.pelvirio.qmlh.model.data;

import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.Coin;

/**
 * Reply of /ads/record: coins credited and the new coin balance.
 */
public class ApiDataAdsReward extends ApiData {
    private int num;
    private Coin coin;

    public int getNum() {
        return num;
    }
}
