package cc.pelvirio.qmlh.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cc.pelvirio.qmlh.JTApplication;

/**
 * WeChat OpenSDK entry. WXEntryActivity hands WeChat's intents to {@link #api}.
 */
public class WXApi {

    public static IWXAPI api;

    /**
     * Creates the IWXAPI and registers the app id with WeChat.
     */
    public static void regToWx(Context context) {
        api = WXAPIFactory.createWXAPI(context, Const.config.getWxAppId(), true);
        api.registerApp(Const.config.getWxAppId());
    }

    /**
     * Asks WeChat for a login code; the code comes back in WXEntryActivity.
     */
    public static void login() {
        if (api == null) {
            regToWx(JTApplication.context);
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

}
