package cc.pelvirio.qmlh.model;

/**
 * The app's settings: backend address, ad app and splash ids, WeChat app id, page addresses, login options.
 */
public class Config {
    /**
     * Base of both page addresses and, through PathUtils.loadImageUrl, of every relative image
     * path.
     */
    private String http = "http://localhost:18520";
    private String csjAppId = "";
    private String csjSplashCodeId = "";
    private String wxAppId = "wx0000000000000000";
    private boolean loginWechat = true;
    private boolean loginPhone = true;

    public String getHttp() {
        return http;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public void setCsjAppId(String csjAppId) {
        this.csjAppId = csjAppId;
    }

    public String getCsjSplashCodeId() {
        return csjSplashCodeId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getUrlService() {
        return http + "/html/service.html";
    }

    public String getUrlPrivacy() {
        return http + "/html/privacy.html";
    }

    public boolean isLoginWechat() {
        return loginWechat;
    }

    public boolean isLoginPhone() {
        return loginPhone;
    }
}
