package cc.pelvirio.qmlh.model.data;

import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.Coin;
import cc.pelvirio.qmlh.model.CoinDetail;
import java.util.List;

/**
 * Reply of the coin calls and of an order submit.
 */
public class ApiDataCoin extends ApiData {
    private Coin coin;
    private List<CoinDetail> coinDetails;

    public Coin getCoin() {
        return coin;
    }

    public List<CoinDetail> getCoinDetails() {
        return coinDetails;
    }
}
