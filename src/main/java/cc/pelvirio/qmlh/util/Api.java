/*
 * Wraps each backend endpoint in a static method that posts a request and reports the result
 * through an ApiListener. Every public method follows one path: it builds a body (a Map, a JSON
 * string made by GsonManager, or nothing), calls OkHttpManager.doPost with the full URL, and, in
 * an anonymous Callback, reads the body, logs the endpoint and the raw text with DLog, and parses
 * it with parse into that endpoint's reply class. It then calls the listener at most once. A
 * transport failure and an unparseable body both become onError with the fixed text 网络错误. A parsed
 * reply whose isSuccess() is false becomes onError with its own message, and only a successful
 * reply reaches onSuccess. The only shared state is the base URL held in api.
 */
package cc.pelvirio.qmlh.util;

import cc.pelvirio.qmlh.model.Ads;
import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.ApiRequestList;
import cc.pelvirio.qmlh.model.UserStaff;
import cc.pelvirio.qmlh.model.data.ApiDataAccount;
import cc.pelvirio.qmlh.model.data.ApiDataAdsReward;
import cc.pelvirio.qmlh.model.data.ApiDataCoin;
import cc.pelvirio.qmlh.model.data.ApiDataCouponProduct;
import cc.pelvirio.qmlh.model.data.ApiDataLogin;
import cc.pelvirio.qmlh.model.data.ApiDataStaff;
import cc.pelvirio.qmlh.model.data.ApiDataTask;
import cc.pelvirio.qmlh.model.data.ApiDataUser;
import cc.pelvirio.qmlh.model.req.ApiRequestCouponProduct;
import cc.pelvirio.qmlh.model.req.ApiRequestCouponProductOrder;
import cc.pelvirio.qmlh.model.req.ApiRequestStaff;
import cc.pelvirio.qmlh.model.req.ApiRequestTask;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 接口请求
 */
public class Api {

    /**
     * Base of every endpoint URL: a getHttp() value of h gives h/api, so loginWechat posts to
     * h/api/login/wechat. It is computed once, when the class is first initialized, so
     * Const.config must be ready before any Api method is touched, and a later change to that
     * config does not reach these calls.
     */
    private static final String api = Const.config.getHttp() + "/api";

    /**
     * 微信登录
     */
    public static void loginWechat(final String code, final String inviter, final ApiListener apiListener) {
        // The two values go to the Map overload of doPost as they are. HashMap accepts null
        // values, so a null inviter is stored under its key rather than skipped.
        Map<String, String> param = new HashMap<>();
        param.put("code", code);
        param.put("inviter", inviter);
        // The caller learns the result only through the Callback below, never through a return
        // value.
        OkHttpManager.doPost(api + "/login/wechat", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With a null listener the request is still sent and logged, but nobody hears the
                // result.
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            // Listener methods are called directly from here, on whatever thread delivers the
            // Callback. Nothing in this class switches threads, so a listener that updates UI must
            // arrange that itself.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once. The HTTP status code is never checked: a non-2xx
                // reply is parsed like any other and judged only by isSuccess(). A body that is not
                // such JSON, such as a gateway's error page, parses to null below.
                String json = response.body().string();
                // The endpoint path is logged just before the raw body, so each logged body can be
                // paired with the call that produced it.
                DLog.d("/login/wechat");
                DLog.d(json);
                ApiDataLogin apiData = parse(json, ApiDataLogin.class);
                // parse returns null for an empty or unparseable body. That case is reported as a
                // network error, not as a server message.
                if (apiData == null) {
                    // Each branch checks the listener on its own, so a null listener is skipped on
                    // every path, not only on failure.
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    // A parsed reply is judged only by its own success flag. Its getMessage() text
                    // is forwarded unchanged, so the text shown for a refused login comes from the
                    // server, unlike the fixed text used for transport and parse failures.
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            // The ApiDataLogin object travels typed as ApiData, because
                            // ApiListener takes the base type. A caller that needs login fields
                            // must cast it back to ApiDataLogin.
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }

    /**
     * 手机登录
     */
    public static void loginPhone(final String phone, final String code, final ApiListener apiListener) {
        // Follows the same flow as loginWechat: phone and code go through the Map overload, and a
        // successful reply is an ApiDataLogin.
        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("code", code);
        OkHttpManager.doPost(api + "/login/phone", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body can throw IOException. That exception leaves onResponse before
                // any listener call, so neither onSuccess nor onError runs. The same holds in
                // every onResponse in this class.
                String json = response.body().string();
                DLog.d("/login/phone");
                DLog.d(json);
                ApiDataLogin apiData = parse(json, ApiDataLogin.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    public static void reqGetCode(final String phone, final ApiListener apiListener) {
        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);
        // This map is first turned into a JSON string, so it goes through the string overload of
        // doPost, unlike the login calls that pass their map directly.
        OkHttpManager.doPost(api + "/sms/get", GsonManager.getInstance().toJson(param), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DLog.d("/sms/get");
                DLog.d(json);
                // The reply to a code request is read with the same class as a login reply, so
                // onSuccess here also delivers an ApiDataLogin.
                ApiDataLogin apiData = parse(json, ApiDataLogin.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }

    /**
     * 提现申请
     */
    public static void withdrawApply(final int amount, final String alipayName, final String alipayAccount, final ApiListener apiListener) {
        // The map holds Object values so amount keeps its int type in the JSON. For example, 100
        // is written as a number, while the two Alipay fields are written as strings.
        Map<String, Object> param = new HashMap<>();
        param.put("amount", amount);
        param.put("alipayName", alipayName);
        param.put("alipayAccount", alipayAccount);
        // No check on amount happens on this side. A zero or negative value is sent as given, and
        // the outcome is decided by the reply's isSuccess().
        OkHttpManager.doPost(api + "/withdraw/apply", GsonManager.getInstance().toJson(param), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DLog.d("/withdraw/apply");
                DLog.d(json);
                // Only success or failure matters here, so the reply is read as plain ApiData and
                // carries nothing beyond that base class.
                ApiData apiData = parse(json, ApiData.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }

    /**
     * 刷新用户信息
     */
    public static void reqUser(final ApiListener apiListener) {
        // No parameters are built. The doPost overload without a body argument is used, so the
        // request carries nothing from this method except the URL.
        OkHttpManager.doPost(api + "/user/info", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DLog.d("/user/info");
                DLog.d(json);
                // On success the listener gets an ApiDataUser, typed as ApiData.
                ApiDataUser apiData = parse(json, ApiDataUser.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }

    /**
     * 增加联系人
     */
    public static void userStaffAdd(UserStaff userStaff, final ApiListener apiListener) {
        // The UserStaff object is serialized as it stands into the JSON body. Changing its fields
        // changes what /staff/add receives.
        OkHttpManager.doPost(api + "/staff/add", GsonManager.getInstance().toJson(userStaff), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DLog.d("/staff/add");
                DLog.d(json);
                // An add is judged only by success or failure, so the reply is read as plain
                // ApiData.
                ApiData apiData = parse(json, ApiData.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取用户联系人列表
     */
    public static void userStaffs(ApiRequestList apiRequestList, final ApiListener apiListener) {
        // The whole ApiRequestList is serialized as the JSON body. The same request class also
        // drives coin and reqAccountDetails.
        OkHttpManager.doPost(api + "/staff/find", GsonManager.getInstance().toJson(apiRequestList), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DLog.d("/staff/find");
                DLog.d(json);
                // The list reply is parsed into ApiDataStaff, the same class userStaffInfo uses
                // for a single contact, so callers of both cast to ApiDataStaff.
                ApiDataStaff apiData = parse(json, ApiDataStaff.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }

    /**
     * 查询单个联系人
     */
    public static void userStaffInfo(ApiRequestStaff apiRequestStaff, final ApiListener apiListener) {
        // The lookup is made of whatever fields ApiRequestStaff holds at call time, serialized to
        // JSON.
        OkHttpManager.doPost(api + "/staff/info", GsonManager.getInstance().toJson(apiRequestStaff), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DLog.d("/staff/info");
                DLog.d(json);
                ApiDataStaff apiData = parse(json, ApiDataStaff.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }

    /**
     * 查询优惠券商品
     */
    public static void couponProducts(ApiRequestCouponProduct apiRequestCouponProduct, final ApiListener apiListener) {
        // The request object is sent as JSON through the string overload, the same as the other
        // JSON calls.
        OkHttpManager.doPost(api + "/coupon/product/list", GsonManager.getInstance().toJson(apiRequestCouponProduct), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DLog.d("/coupon/product/list");
                DLog.d(json);
                // Product list replies are parsed as ApiDataCouponProduct, the same class used by
                // couponProductDetail and couponProductOrders.
                ApiDataCouponProduct apiData = parse(json, ApiDataCouponProduct.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }

    /**
     * 查询优惠券商品详情
     */
    public static void couponProductDetail(String id, final ApiListener apiListener) {
        // The id goes through the Map overload rather than as JSON. couponProducts, by contrast,
        // posts a serialized request object to a neighbouring path.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        OkHttpManager.doPost(api + "/coupon/product/detail", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DLog.d("/coupon/product/detail");
                DLog.d(json);
                // A detail reply uses the list's reply class, so the caller reads the single
                // product through ApiDataCouponProduct as well.
                ApiDataCouponProduct apiData = parse(json, ApiDataCouponProduct.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }

    /**
     * 优惠券商品下单
     */
    public static void couponProductOrderSubmit(String productId, final ApiListener apiListener) {
        // The product id is stored under the key id, the same key couponProductDetail uses, and is
        // sent through the Map overload.
        Map<String, String> map = new HashMap<>();
        map.put("id", productId);
        OkHttpManager.doPost(api + "/coupon/product/order/submit", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DLog.d("/coupon/product/order/submit");
                DLog.d(json);
                // The reply to an order submit is parsed as ApiDataCoin. A caller must therefore
                // cast the ApiData from onSuccess to ApiDataCoin, not to a coupon class.
                ApiDataCoin apiData = parse(json, ApiDataCoin.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }

    /**
     * 查询优惠券商品订单
     */
    public static void couponProductOrders(ApiRequestCouponProductOrder apiRequestCouponProductOrder, final ApiListener apiListener) {
        // The order query object is serialized whole into the JSON body.
        OkHttpManager.doPost(api + "/coupon/product/order/list", GsonManager.getInstance().toJson(apiRequestCouponProductOrder), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DLog.d("/coupon/product/order/list");
                DLog.d(json);
                // Orders come back in ApiDataCouponProduct, so a caller reads them through that
                // class.
                ApiDataCouponProduct apiData = parse(json, ApiDataCouponProduct.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }

    /**
     * 查询金币信息
     */
    public static void coin(ApiRequestList apiRequestList, final ApiListener apiListener) {
        // The request shape is ApiRequestList, serialized to JSON, and the reply is an
        // ApiDataCoin.
        OkHttpManager.doPost(api + "/coin/info", GsonManager.getInstance().toJson(apiRequestList), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DLog.d("/coin/info");
                DLog.d(json);
                ApiDataCoin apiData = parse(json, ApiDataCoin.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }


    /**
     * 金币兑换
     */
    public static void coinExchange(int num, final ApiListener apiListener) {
        // As in withdrawApply, an Object-valued map keeps num numeric in the JSON body, e.g. 50 is
        // written as a number.
        Map<String, Object> map = new HashMap<>();
        map.put("num", num);
        OkHttpManager.doPost(api + "/coin/exchange", GsonManager.getInstance().toJson(map), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DLog.d("/account/exchange");
                DLog.d(json);
                // An exchange reply is parsed as ApiDataAccount, the same class reqAccountInfo and
                // reqAccountDetails use, so the caller casts to ApiDataAccount.
                ApiDataAccount apiData = parse(json, ApiDataAccount.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }

    /**
     * 查询账户信息
     */
    public static void reqAccountInfo(final ApiListener apiListener) {
        // Like reqUser, this call passes no body. Its reply class, ApiDataAccount, is shared with
        // coinExchange and reqAccountDetails.
        OkHttpManager.doPost(api + "/account/info", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DLog.d("/account/info");
                DLog.d(json);
                ApiDataAccount apiData = parse(json, ApiDataAccount.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }

    /**
     * 查询账户明细
     */
    public static void reqAccountDetails(ApiRequestList apiRequestList, final ApiListener apiListener) {
        // The request is the same ApiRequestList used by userStaffs and coin, serialized to JSON.
        OkHttpManager.doPost(api + "/account/details", GsonManager.getInstance().toJson(apiRequestList), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DLog.d("/account/details");
                DLog.d(json);
                // Account details are delivered in ApiDataAccount, the same type as the account
                // summary.
                ApiDataAccount apiData = parse(json, ApiDataAccount.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }

    /**
     * 记录广告奖励
     */
    public static void recordAds(Ads ads, final ApiListener apiListener) {
        // The Ads object is serialized whole, so the fields it holds at call time form the record
        // that is sent.
        OkHttpManager.doPost(api + "/ads/record", GsonManager.getInstance().toJson(ads), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DLog.d("/ads/record");
                DLog.d(json);
                // The reward reply is parsed as ApiDataAdsReward, which the caller casts the
                // ApiData from onSuccess back to.
                ApiDataAdsReward apiData = parse(json, ApiDataAdsReward.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取任务信息
     */
    public static void task(ApiRequestTask apiRequestTask, final ApiListener apiListener) {
        // All four task calls, task, reqTasks, taskOrders and taskOrder, take an ApiRequestTask
        // and parse ApiDataTask; only the path differs. Which request fields matter is therefore
        // up to each endpoint, and a caller always casts to ApiDataTask.
        OkHttpManager.doPost(api + "/task/info", GsonManager.getInstance().toJson(apiRequestTask), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DLog.d("/task/info");
                DLog.d(json);
                ApiDataTask apiData = parse(json, ApiDataTask.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取任务列表
     */
    public static void reqTasks(ApiRequestTask apiRequestTask, final ApiListener apiListener) {
        // Uses the same request and reply classes as task, posted to /task/list instead.
        OkHttpManager.doPost(api + "/task/list", GsonManager.getInstance().toJson(apiRequestTask), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DLog.d("/task/list");
                DLog.d(json);
                ApiDataTask apiData = parse(json, ApiDataTask.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取任务订单列表
     */
    public static void taskOrders(ApiRequestTask apiRequestTask, final ApiListener apiListener) {
        // Posts to /task/orders, the plural path. It differs from taskOrder's /task/order only by
        // the final s, so keep the two paths apart when editing either method.
        OkHttpManager.doPost(api + "/task/orders", GsonManager.getInstance().toJson(apiRequestTask), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DLog.d("/task/orders");
                DLog.d(json);
                ApiDataTask apiData = parse(json, ApiDataTask.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }


    /**
     * 任务订单
     */
    public static void taskOrder(ApiRequestTask apiRequestTask, final ApiListener apiListener) {
        // Uses the singular /task/order path with the same ApiRequestTask body and ApiDataTask
        // reply as the other task calls.
        OkHttpManager.doPost(api + "/task/order", GsonManager.getInstance().toJson(apiRequestTask), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiListener != null) {
                    apiListener.onError("网络错误");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                DLog.d("/task/order");
                DLog.d(json);
                ApiDataTask apiData = parse(json, ApiDataTask.class);
                if (apiData == null) {
                    if (apiListener != null) {
                        apiListener.onError("网络错误");
                    }
                } else {
                    if (!apiData.isSuccess()) {
                        if (apiListener != null) {
                            apiListener.onError(apiData.getMessage());
                        }
                    } else {
                        if (apiListener != null) {
                            apiListener.onSuccess(apiData);
                        }
                    }
                }
            }
        });
    }

    /**
     * Parses a reply; a body that is not JSON of that type gives null, as an empty one does.
     */
    private static <T> T parse(String json, Class<T> type) {
        try {
            // Only JsonParseException and its subclasses are caught. Any other runtime exception
            // from fromJson escapes into onResponse, and no listener method runs.
            return GsonManager.getInstance().fromJson(json, type);
        } catch (JsonParseException e) {
            // Returning null sends a malformed body down the same path as an empty one, and every
            // caller reports that path as 网络错误.
            return null;
        }
    }

    /**
     * 接口请求返回
     */
    public interface ApiListener {
        /**
         * Receives the base ApiData even though each request parses its own subclass. The caller
         * casts to the class the called method parses, e.g. ApiDataTask after reqTasks or
         * ApiDataCoin after couponProductOrderSubmit.
         */
        void onSuccess(ApiData apiData);

        /**
         * Receives either the fixed 网络错误 text, for transport failures and unparseable bodies, or
         * the server's message from a reply whose isSuccess() is false.
         */
        void onError(String msg);
    }

}
