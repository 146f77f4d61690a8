/*
 * Wraps one Retrofit service, built over an OkHttp client that re-logs in and attaches cookies,
 * and offers one method per server endpoint. Each endpoint method either builds its service call
 * and passes it to one of two helpers, or forwards to another endpoint method. The helper call
 * passes the parsed answer on, and verify reduces an accepted answer to true. Both helpers go
 * through checked for the rescode test and through subscribe for delivery on the main thread,
 * while the call adapter runs the HTTP work on the io scheduler. getInstance builds the single
 * instance lazily, and every caller shares its host and service.
 */
package com.zenvidex.app.core.api;

import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.model.response.Address;
import com.zenvidex.app.model.response.AreaAll;
import com.zenvidex.app.model.response.BottomNav;
import com.zenvidex.app.model.response.CheckVerificationCode;
import com.zenvidex.app.model.response.CommentResult;
import com.zenvidex.app.model.response.DecorationArticle;
import com.zenvidex.app.model.response.DecorationListArticle;
import com.zenvidex.app.model.response.JmtcashPaymentQrcode;
import com.zenvidex.app.model.response.Knowledge;
import com.zenvidex.app.model.response.Mall;
import com.zenvidex.app.model.response.PageBean;
import com.zenvidex.app.model.response.PinDanInfo;
import com.zenvidex.app.model.response.PosPay;
import com.zenvidex.app.model.response.Poster;
import com.zenvidex.app.model.response.ProvinceAddress;
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.ScanCode;
import com.zenvidex.app.model.response.SolutionResult;
import com.zenvidex.app.model.response.bill.AccountPay;
import com.zenvidex.app.model.response.bill.AliPay;
import com.zenvidex.app.model.response.bill.Balance;
import com.zenvidex.app.model.response.bill.Bill;
import com.zenvidex.app.model.response.bill.BillAssess;
import com.zenvidex.app.model.response.bill.BillConfirm;
import com.zenvidex.app.model.response.bill.BillInfo;
import com.zenvidex.app.model.response.bill.GiftCode;
import com.zenvidex.app.model.response.bill.GiftList;
import com.zenvidex.app.model.response.bill.WechatPay;
import com.zenvidex.app.model.response.help.BrandResult;
import com.zenvidex.app.model.response.help.BusinessUidata;
import com.zenvidex.app.model.response.help.DecorationUidata;
import com.zenvidex.app.model.response.help.DesignRequest;
import com.zenvidex.app.model.response.help.DesignerList;
import com.zenvidex.app.model.response.help.Solution;
import com.zenvidex.app.model.response.help.SolutionDetailResult;
import com.zenvidex.app.model.response.market.Categories;
import com.zenvidex.app.model.response.market.Coupon;
import com.zenvidex.app.model.response.market.FilterProp;
import com.zenvidex.app.model.response.market.GoodsHomeAllInfo;
import com.zenvidex.app.model.response.market.GoodsHomePackageFree;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.model.response.market.JanmartBiList;
import com.zenvidex.app.model.response.market.MarketCarShop;
import com.zenvidex.app.model.response.market.MarketCategoryAll;
import com.zenvidex.app.model.response.market.MarketCommentList;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.model.response.market.MarketProductDetail;
import com.zenvidex.app.model.response.market.MarketProductList;
import com.zenvidex.app.model.response.market.QuickProductPurchase;
import com.zenvidex.app.model.response.market.Stage;
import com.zenvidex.app.model.response.user.Chat;
import com.zenvidex.app.model.response.user.CoinDetailListBean;
import com.zenvidex.app.model.response.user.CouponDetail;
import com.zenvidex.app.model.response.user.FocusList;
import com.zenvidex.app.model.response.user.ImageItem;
import com.zenvidex.app.model.response.user.Message;
import com.zenvidex.app.model.response.user.Moments;
import com.zenvidex.app.model.response.user.PersonalInfo;
import com.zenvidex.app.model.response.user.SystemMessage;
import com.zenvidex.app.model.response.user.User;
import com.zenvidex.app.model.response.user.Version;
import com.zenvidex.app.model.response.yl.UmsPay;
import com.zenvidex.app.util.Md5Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The one way to the server: each method sends its endpoint with the given parameters and hands
 * the parsed answer to the request on the main thread. An answer whose rescode is not 200 reaches
 * the request's onError as an ApiException carrying the server's message. The result is the
 * subscription that cancels the request.
 */
public class ApiClient {

    /**
     * Set once by getInstance and never cleared, so every caller shares the same service,
     * interceptors and host.
     */
    private static ApiClient instance;

    /**
     * Read once from the api_host string resource in the constructor; getHost, getBaseUrl and
     * getWebBaseUrl all derive from it.
     */
    private final String host;
    /**
     * Retrofit proxy for ApiService; every endpoint method starts its request from it.
     */
    private final ApiService apiService;

    /**
     * Reads the host from the application's resources, so the first getInstance call must not come
     * before MyApplication.getInstance() returns a usable instance.
     */
    private ApiClient() {
        host = MyApplication.getInstance().getString(R.string.api_host);
        // Re-login comes first, so the retried request passes the cookie interceptor again and
        // carries the new session.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ReLoginInterceptor())
                .addInterceptor(new CookieInterceptor())
                .build();
        // getBaseUrl is used because Retrofit requires a base URL ending in a slash. The
        // io-scheduler call adapter makes each returned Observable run its HTTP call on an io
        // thread once subscribed, so subscribe only has to move delivery to the main thread.
        apiService = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized so that two threads calling at start-up cannot each build a client; later calls
     * take the lock but only return the field.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * The web host, without a trailing slash.
     */
    public String getHost() {
        return host;
    }

    /**
     * The API base, ending with a slash.
     */
    public String getBaseUrl() {
        // For a host value X this gives X followed by a slash, as Retrofit's baseUrl requires; the
        // resource must therefore be stored without a trailing slash, or the base would end in
        // two.
        return host + "/";
    }

    public String getWebBaseUrl() {
        // Returns the same bare host as getHost, without the slash that getBaseUrl adds.
        return host;
    }

    /**
     * Turns a server-level failure into a stream error. A result with rescode 500 makes map throw
     * ApiException(500, message), which RxJava routes to onError instead of onNext. A result with
     * rescode 200 passes through unchanged.
     */
    private static <T extends Result> Observable<T> checked(Observable<T> observable) {
        return observable.map(result -> {
            // The null test keeps a missing body from failing here: a null result skips the check
            // and is passed on as null, so only a non-null result with a rescode other than 200 is
            // rejected.
            if (result != null && result.rescode != 200) {
                // Thrown inside the map function, so it must be unchecked; RxJava catches it,
                // unsubscribes upstream and calls the subscriber's onError with it.
                throw new ApiException(result.rescode, result.message);
            }
            return result;
        });
    }

    /**
     * Only switches the delivery thread. The returned Subscription can be handed to
     * BaseViewModel.addSubscription, whose onCleared then cancels it together with the model's
     * other requests.
     */
    private static <T> Subscription subscribe(Observable<T> observable, Subscriber<? super T> request) {
        return observable.observeOn(AndroidSchedulers.mainThread()).subscribe(request);
    }

    /**
     * The plain path, checked then subscribe, so onNext receives the endpoint's own parsed type,
     * for example a Stage for fetchStage.
     */
    private static <T extends Result> Subscription call(Observable<T> observable, Subscriber<? super T> request) {
        return subscribe(checked(observable), request);
    }

    /**
     * For callbacks that only need to know that the server accepted the request.
     */
    private static Subscription verify(Observable<? extends Result> observable, Subscriber<? super Boolean> request) {
        // The parsed body is dropped after the check, so onNext only ever receives true, and any
        // failure, whether HTTP or rescode, arrives at onError. A null body also passes checked
        // and becomes true.
        return subscribe(checked(observable).map(result -> true), request);
    }

    /**
     * The signature of the verification-code endpoints: the MD5 of the phone followed by the code.
     */
    private static String sign(String phone, String code) {
        // Plain concatenation with no separator: phone 123 with code 45 signs the string 12345,
        // exactly as phone 1234 with code 5 would.
        return Md5Util.md5(phone + code);
    }

    // 专题
    public Subscription fetchStage(ApiRequest<Stage> request, String topicId, String skipNav, String homeMallId, String sc) {
        return call(apiService.getTopic(topicId, skipNav, homeMallId, sc), request);
    }

    // 验证码
    public Subscription sendVerifyCode(ApiRequest<Result> request, String phone, String sc) {
        // Signs with an empty code, so the signature covers the phone alone; the callback gets the
        // bare Result through call.
        return call(apiService.sendVerifyCode(phone, sign(phone, ""), sc), request);
    }

    public Subscription sendVoiceVerifyCode(ApiRequest<Result> request, String phone, String sc) {
        // Same signing and arguments as sendVerifyCode; only the endpoint differs, so a caller can
        // switch between the two without changing its request type.
        return call(apiService.sendVoiceVerifyCode(phone, sign(phone, ""), sc), request);
    }

    public Subscription fetchCheckVerificationCode(ApiRequest<CheckVerificationCode> request, String phone, String code) {
        // Only the phone and sign(phone, code) are passed; the code itself is not a separate
        // argument of this service call.
        return call(apiService.checkVerifyCode(phone, sign(phone, code)), request);
    }

    public Subscription sendP1VerifyCode(ApiRequest<Result> request, String sc) {
        // Takes no phone or signature, unlike the other code senders; only sc is sent.
        return call(apiService.sendP1VerifyCode(sc), request);
    }

    public Subscription sendP2VerifyCode(ApiRequest<Boolean> request, String phone, String code, String sc) {
        // Uses verify, so the callback learns only whether the server accepted the request; phone
        // and code go unsigned, unlike checkVerifyCode.
        return verify(apiService.sendP2VerifyCode(phone, code, sc), request);
    }

    public Subscription resetPhone(ApiRequest<Boolean> request, String phone, String code, String sc) {
        // Same shape as sendP2VerifyCode: unsigned phone and code, with a Boolean result through
        // verify.
        return verify(apiService.resetPhone(phone, code, sc), request);
    }

    // 登录
    public Subscription loginByPassword(ApiRequest<User> request, String phone, String pass, String device, String mac, String ticket, String sc) {
        // The password is hashed with Md5Util.md5 here, so pass must be the plain text; a caller
        // passing an already hashed value would have it hashed twice.
        return call(apiService.loginByPassword(phone, Md5Util.md5(pass), device, mac, ticket, sc), request);
    }

    public Subscription loginByVerifyCode(ApiRequest<User> request, String phone, String code, String device, String mac, String sc) {
        // The code is sent both by itself and inside the signature. The signature sits between
        // device and mac in the service call, so the argument order there differs from this
        // method's own.
        return call(apiService.loginByVerifyCode(phone, code, device, sign(phone, code), mac, sc), request);
    }

    // 首页、我的
    public Subscription fetchBottomNav(ApiRequest<BottomNav> request, String sessid, String mallId) {
        // Takes a sessid where most methods take sc; both strings go through as given.
        return call(apiService.getHomeFramework(sessid, mallId), request);
    }

    public Subscription fetchVersion(ApiRequest<Version> request, String sc) {
        // The platform string android and MyApplication.getVersionName() are filled in here, so
        // callers pass only sc.
        return call(apiService.getLatestVersion("android", MyApplication.getVersionName(), sc), request);
    }

    public Subscription fetchSystemMessages(ApiRequest<SystemMessage> request, int pageNum, String sc) {
        // pageNum goes to the server as given; this client keeps no page count of its own.
        return call(apiService.listMessages(pageNum, sc), request);
    }

    public Subscription fetchMessage(ApiRequest<Message> request, String sc) {
        return call(apiService.getMessageCenter(sc), request);
    }

    public Subscription fetchPersonalInfo(ApiRequest<PersonalInfo> request, String sc) {
        return call(apiService.getMyHome(sc), request);
    }

    public Subscription updateMyInfo(ApiRequest<Result> request, Map<String, String> params, String sc) {
        // params is forwarded whole, so the caller chooses which profile fields to send; sc
        // travels beside it.
        return call(apiService.updateMyInfo(params, sc), request);
    }

    public Subscription fetchMyPoster(ApiRequest<Poster> request, String sc) {
        return call(apiService.getMyPoster(sc), request);
    }

    public Subscription fetchPosters(ApiRequest<Poster> request, String skuId, String adwords, String code, String sc) {
        return call(apiService.getProductPoster(skuId, adwords, code, sc), request);
    }

    public Subscription reportShareSuccess(ApiRequest<Result> request, String share, String type, String content, String sc) {
        return call(apiService.reportShareSuccess(share, type, content, sc), request);
    }

    public Subscription reportSearchPage(ApiRequest<Result> request, String sc) {
        return call(apiService.reportSearchPage(sc), request);
    }

    /**
     * The feedback endpoint takes no sc, so the last argument is not sent.
     */
    public Subscription submitFeedback(ApiRequest<Result> request, String content, String pic, String thumbnail, String sc) {
        return call(apiService.submitFeedback(content, pic, thumbnail), request);
    }

    public Subscription uploadFileField(ApiRequest<ImageItem> request, String fileData, String sc) {
        // Unlike uploadFile, the content arrives here already as the string fileData and is sent
        // together with sc.
        return call(apiService.uploadFileField(fileData, sc), request);
    }

    /**
     * Sends the file as a single multipart part and passes no sc. The file is read only when the
     * request body is written, so a file removed before then fails the request through onError.
     */
    public Subscription uploadFile(ApiRequest<ImageItem> request, File file) {
        Map<String, RequestBody> parts = new HashMap<>();
        // The map key becomes the part name inside name="..."; the embedded quote closes that name
        // and adds a filename, so photo.jpg yields name="Filedata"; filename="photo.jpg". The
        // content type is always octet-stream, because no type detection is done.
        parts.put("Filedata\"; filename=\"" + file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return call(apiService.uploadFile(parts), request);
    }

    // 收货地址
    public Subscription fetchAddress(ApiRequest<Address> request, String sc) {
        return call(apiService.listShipping(sc), request);
    }

    public Subscription submitAddress(ApiRequest<Address> request, String shippingId, String contact, String phone, String address,
                                      String province, String city, String county, int isDefault, String sc) {
        // isDefault is the only int; every other field, including province, city and county, is
        // sent as a string, and the answer parses as an Address.
        return call(apiService.saveShipping(shippingId, contact, phone, address, province, city, county, isDefault, sc), request);
    }

    public Subscription deleteAddress(ApiRequest<Result> request, String shippingId, String sc) {
        return call(apiService.deleteShipping(shippingId, sc), request);
    }

    public Subscription fetchProvinceAddress(ApiRequest<ProvinceAddress> request, String homeMallId, String sc) {
        return call(apiService.getDistricts(homeMallId, sc), request);
    }

    // 商城
    public Subscription fetchCategories(ApiRequest<Categories> request, String homeMallId, String sc) {
        return call(apiService.listMallFrontCategories(homeMallId, sc), request);
    }

    public Subscription fetchMarketCategoryAll(ApiRequest<MarketCategoryAll> request, String homeMallId, String sc) {
        // Same arguments as fetchCategories, but a different endpoint and answer type.
        return call(apiService.listMallCategories(homeMallId, sc), request);
    }

    public Subscription fetchAreaAll(ApiRequest<AreaAll> request, String sc, String first) {
        // Here sc comes before first, unlike most methods, where sc is last.
        return call(apiService.getMallAreas(sc, first), request);
    }

    public Subscription fetchGoodsHomeAll(ApiRequest<GoodsHomeAllInfo> request, String sc, String homeMallId, String homeType) {
        // sc leads, followed by homeMallId and homeType; fetchGoodsHomeAllByKey reaches the same
        // answer type through another endpoint with only homeMallId.
        return call(apiService.getHome(sc, homeMallId, homeType), request);
    }

    public Subscription fetchGoodsHomeAllByKey(ApiRequest<GoodsHomeAllInfo> request, String homeMallId, String sc) {
        return call(apiService.getHomeMall(homeMallId, sc), request);
    }

    public Subscription fetchFilterProps(ApiRequest<FilterProp> request, String keyword, String catIds, String shopId,
                                         String shopCatId, String adCatIds, String sc) {
        // All six filters are strings sent in the order received; none is checked or given a
        // default here.
        return call(apiService.getFilterConditions(keyword, catIds, shopId, shopCatId, adCatIds, sc), request);
    }

    public Subscription fetchMarketProductDetailByCode(ApiRequest<MarketProductDetail> request, String skuId, String packageId,
                                                       String salesPromotionId, String videoId, String roomId,
                                                       String distributorId, String sc) {
        // Any mix of the ids may be given and all go through unchanged; fetchMarketProductDetail
        // is the shorter form, sending only skuId to a different endpoint.
        return call(apiService.getProduct(skuId, packageId, salesPromotionId, videoId, roomId, distributorId, sc), request);
    }

    public Subscription fetchMarketProductDetail(ApiRequest<MarketProductDetail> request, String skuId, String sc) {
        return call(apiService.getHallProduct(skuId, sc), request);
    }

    public Subscription fetchMarketProductById(ApiRequest<MarketProduct> request, int pageNum, String prodId, String sc) {
        return call(apiService.listProductRecommendations(pageNum, prodId, sc), request);
    }

    public Subscription fetchMarketComments(ApiRequest<MarketCommentList> request, String prodId, String commentType,
                                            PageBean page, String sc) {
        // Only page.getCurrent() is sent, so page must not be null, and this method does not
        // advance it between calls.
        return call(apiService.listProductComments(prodId, commentType, page.getCurrent(), sc), request);
    }

    public Subscription fetchMarketProductList(ApiRequest<MarketProductList> request, String keyword, String couponId,
                                               String shopId, String orderBy, int pageNum, String sc) {
        // The service call takes shopId after pageNum, while this method takes it before orderBy.
        // The reordering happens here, so callers keep the method's order.
        return call(apiService.listCouponProducts(keyword, couponId, orderBy, pageNum, shopId, sc), request);
    }

    public Subscription fetchMarketProductListPaged(ApiRequest<MarketProductList> request, String keyword, String catIds,
                                                    String orderBy, int pageNum, String homeMallId, String brandId,
                                                    String propValueIds, String minPrice, String maxPrice, String sc) {
        // Prices are strings sent as given, with no range check; homeMallId, brandId and
        // propValueIds keep the service's order.
        return call(apiService.searchProducts(keyword, catIds, orderBy, pageNum, homeMallId, brandId, propValueIds,
                minPrice, maxPrice, sc), request);
    }

    public Subscription fetchQuickPurchase(ApiRequest<QuickProductPurchase> request, String skuId, String shopId,
                                           String salesId, String sc) {
        return call(apiService.quickProductPurchase(skuId, shopId, salesId, sc), request);
    }

    public Subscription addToCart(ApiRequest<Boolean> request, String skuId, String quantity, String videoId, String sc) {
        // Goes through verify, so the callback sees true once the server accepts the item;
        // quantity is a string and is not validated here.
        return verify(apiService.addToCart(skuId, quantity, videoId, sc), request);
    }

    public Subscription focusProduct(ApiRequest<Boolean> request, String skuId, String sc) {
        // Pairs with cancelFocusProduct below; both answer only true or an error.
        return verify(apiService.focusProduct(skuId, sc), request);
    }

    public Subscription cancelFocusProduct(ApiRequest<Boolean> request, String skuId, String sc) {
        return verify(apiService.cancelFocusProduct(skuId, sc), request);
    }

    public Subscription subscribeProduct(ApiRequest<Result> request, String skuId, String sc) {
        // Unlike focusProduct, this keeps the parsed Result by going through call.
        return call(apiService.subscribeProduct(skuId, sc), request);
    }

    public Subscription fetchBrands(ApiRequest<BrandResult> request, String mallId, String sessid, String shopId) {
        // Takes mallId, sessid and shopId but no sc.
        return call(apiService.getHallBrands(mallId, sessid, shopId), request);
    }

    // 套餐
    public Subscription fetchGoodsHomePackageInfo(ApiRequest<GoodsHomePackageInfo> request, String packageId,
                                                  String presetPackageId, String sc) {
        return call(apiService.getPackageProduct(packageId, presetPackageId, sc), request);
    }

    public Subscription fetchGoodsHomePackageFree(ApiRequest<GoodsHomePackageFree> request, String packageId,
                                                  String presetPackageId, String sc) {
        // Same arguments as fetchGoodsHomePackageInfo, but the buffet endpoint and a different
        // parsed type.
        return call(apiService.getPackageProductBuffet(packageId, presetPackageId, sc), request);
    }

    public Subscription calculatePackagePrice(ApiRequest<GoodsHomePackageInfo> request, String packageId, String sku, String sc) {
        // The answer reuses GoodsHomePackageInfo, so the recalculated package arrives in the same
        // shape as fetchGoodsHomePackageInfo's.
        return call(apiService.calculatePackagePrice(packageId, sku, sc), request);
    }

    public Subscription fetchPackageForOrder(ApiRequest<GoodsHomePackageInfo> request, String packageId, String sc) {
        return call(apiService.getPackageProductForOrder(packageId, sc), request);
    }

    // 优惠券
    public Subscription fetchCoupon(ApiRequest<Coupon> request, String sc) {
        return call(apiService.listCoupons(sc), request);
    }

    public Subscription fetchCouponDetail(ApiRequest<CouponDetail> request, String couponId, String sc) {
        return call(apiService.getCouponDetail(couponId, sc), request);
    }

    public Subscription fetchCoupons(ApiRequest<Coupon> request, String shopId, String sc) {
        // fetchCoupon lists coupons without a shop, while this one is per shopId; both parse
        // Coupon.
        return call(apiService.listShopCoupons(shopId, sc), request);
    }

    public Subscription getCoupon(ApiRequest<Boolean> request, String couponId, String sc) {
        // Answered only with true or an error through verify; no coupon data reaches the callback.
        return verify(apiService.getCoupon(couponId, sc), request);
    }

    // 购物车
    public Subscription fetchMarketCarShops(ApiRequest<MarketCarShop> request, PageBean page, String sc) {
        // page.getCurrent() is the only paging value sent, so page must not be null.
        return call(apiService.listCart(page.getCurrent(), sc), request);
    }

    public Subscription deleteCartGoods(ApiRequest<Boolean> request, String skuId, String sc) {
        return verify(apiService.deleteCartItem(skuId, sc), request);
    }

    public Subscription clearInvalidGoods(ApiRequest<Boolean> request, String skuId, String sc) {
        // Same endpoint and arguments as deleteCartGoods, so the two methods behave the same;
        // skuId decides what is removed.
        return verify(apiService.deleteCartItem(skuId, sc), request);
    }

    public Subscription deletePackages(ApiRequest<Boolean> request, String packageId, String sc) {
        return verify(apiService.deletePackageFromCart(packageId, sc), request);
    }

    public Subscription addPackageToCart(ApiRequest<Boolean> request, String packageId, String sku, String sc) {
        // Sends packageId with the chosen sku string, whereas deletePackages needs only packageId.
        return verify(apiService.addPackageToCart(packageId, sku, sc), request);
    }

    // 下单、支付
    public Subscription submitBillConfirm(ApiRequest<BillConfirm> request, String shopId, String orderType, String packageId,
                                          String salesPromotionId, String sku, String distributorId, String solutionId,
                                          String sc) {
        // Reads the confirmation data from the prepareOrder endpoint; packageId, salesPromotionId
        // and solutionId all go through unchanged in service order.
        return call(apiService.prepareOrder(shopId, orderType, packageId, salesPromotionId, sku, distributorId, solutionId, sc),
                request);
    }

    public Subscription fetchBillConfirm(ApiRequest<BillConfirm> request, String mallId, String preorderId, String sc) {
        // Reads a preorder by mallId and preorderId into the same BillConfirm type that
        // submitBillConfirm produces.
        return call(apiService.getScanPreorder(mallId, preorderId, sc), request);
    }

    public Subscription fetchScanCode(ApiRequest<ScanCode> request, String code, String sc) {
        // The scanned code is sent exactly as received, with no trimming.
        return call(apiService.scanBarcode(code, sc), request);
    }

    public Subscription submitQuickOrder(ApiRequest<Bill> request, String shippingId, String orderInfo, String sc) {
        return call(apiService.submitQuickOrder(shippingId, orderInfo, sc), request);
    }

    public Subscription createOrder(ApiRequest<Bill> request, String shippingId, String orderInfo, String packageInfo,
                                    String grouponId, String orderType, String leaderId, String grouponNum,
                                    String paySuccSkuId, String sc) {
        // The shared order path: submitOrderWithShipping and submitPackagePay forward here
        // unchanged, so a change to this call changes all three.
        return call(apiService.submitOrder(shippingId, orderInfo, packageInfo, grouponId, orderType, leaderId, grouponNum,
                paySuccSkuId, sc), request);
    }

    public Subscription submitOrderWithShipping(ApiRequest<Bill> request, String shippingId, String orderInfo,
                                                String packageInfo, String grouponId, String orderType, String leaderId,
                                                String grouponNum, String paySuccSkuId, String sc) {
        // Forwards every argument to createOrder in the same order.
        return createOrder(request, shippingId, orderInfo, packageInfo, grouponId, orderType, leaderId, grouponNum,
                paySuccSkuId, sc);
    }

    public Subscription submitPackagePay(ApiRequest<Bill> request, String shippingId, String orderInfo, String packageInfo,
                                         String grouponId, String orderType, String leaderId, String grouponNum,
                                         String paySuccSkuId, String sc) {
        // Forwards every argument to createOrder in the same order, exactly as
        // submitOrderWithShipping does.
        return createOrder(request, shippingId, orderInfo, packageInfo, grouponId, orderType, leaderId, grouponNum,
                paySuccSkuId, sc);
    }

    public Subscription submitSolutionOrder(ApiRequest<Bill> request, String shippingId, String solutionId, String orderInfo, String sc) {
        // A separate endpoint for solution orders; solutionId comes second, before orderInfo.
        return call(apiService.submitSolutionOrder(shippingId, solutionId, orderInfo, sc), request);
    }

    public Subscription submitAliPay(ApiRequest<AliPay> request, String type, String shopId, String orderIds, String payMoney,
                                     String accMoney, String shippingId, String jmtcoinMoney, String jmtcoinIds,
                                     String jmtcashMoney, String jmtcashIds, String accountMallId, String sc) {
        // All money values are strings passed through unformatted; the AliPay answer is only
        // parsed and delivered, not acted on, here.
        return call(apiService.prepareAliPay(type, shopId, orderIds, payMoney, accMoney, shippingId, jmtcoinMoney, jmtcoinIds,
                jmtcashMoney, jmtcashIds, accountMallId, sc), request);
    }

    public Subscription submitWechatPay(ApiRequest<WechatPay> request, String type, String shopId, String orderIds,
                                        String payMoney, String accMoney, String shippingId, String jmtcoinMoney,
                                        String jmtcoinIds, String jmtcashMoney, String jmtcashIds, String accountMallId,
                                        String sc) {
        // Same twelve arguments in the same order as submitAliPay; only the endpoint and the
        // parsed WechatPay type differ.
        return call(apiService.prepareWechatPay(type, shopId, orderIds, payMoney, accMoney, shippingId, jmtcoinMoney,
                jmtcoinIds, jmtcashMoney, jmtcashIds, accountMallId, sc), request);
    }

    public Subscription submitUmsPay(ApiRequest<UmsPay> request, String payType, String type, String payMoney, String shopId,
                                     String orderIds, String shippingId, String jmtcoinIds, String jmtcoinMoney,
                                     String jmtcashIds, String jmtcashMoney, String accMoney, String openId,
                                     String returnUrl, String sc, String accountMallId) {
        // The order differs from the other payment calls: jmtcoin and jmtcash ids come before
        // their money, and sc precedes accountMallId; the service call takes them exactly in this
        // order.
        return call(apiService.prepareUmsPay(payType, type, payMoney, shopId, orderIds, shippingId, jmtcoinIds, jmtcoinMoney,
                jmtcashIds, jmtcashMoney, accMoney, openId, returnUrl, sc, accountMallId), request);
    }

    public Subscription fetchBalance(ApiRequest<Balance> request, String shopId, String expoId, String packageId,
                                     String salesPromotionId, String orderId, String orderType, String prodSkuIds,
                                     String sc) {
        // prodSkuIds is a single string, so any joining of several ids is up to the caller.
        return call(apiService.getBalance(shopId, expoId, packageId, salesPromotionId, orderId, orderType, prodSkuIds, sc),
                request);
    }

    public Subscription submitAccountPay(ApiRequest<AccountPay> request, String type, String shopId, String orderIds,
                                         String accMoney, String shippingId, String jmtcoinMoney, String jmtcoinIds,
                                         String jmtcashMoney, String jmtcashIds, String accountMallId, String sc) {
        // Like submitAliPay without payMoney, so eleven arguments, in the same relative order.
        return call(apiService.successAccountPay(type, shopId, orderIds, accMoney, shippingId, jmtcoinMoney, jmtcoinIds,
                jmtcashMoney, jmtcashIds, accountMallId, sc), request);
    }

    public Subscription fetchOrderStatus(ApiRequest<PosPay> request, String orderId, String orderType, String sc) {
        // One status read per call; any repeated polling is for the caller to schedule.
        return call(apiService.getOrderStatus(orderId, orderType, sc), request);
    }

    public Subscription fetchGiftList(ApiRequest<GiftList> request, String orderId, String shopId, String prodSkuIds,
                                      String type, String sc) {
        return call(apiService.listOrderPromotions(orderId, shopId, prodSkuIds, type, sc), request);
    }

    public Subscription getOrderGifts(ApiRequest<GiftList> request, String orderId, String shopId, String prodSkuIds,
                                      String type, String sc) {
        // Forwards unchanged to fetchGiftList.
        return fetchGiftList(request, orderId, shopId, prodSkuIds, type, sc);
    }

    public Subscription fetchGiftCode(ApiRequest<GiftCode> request, String orderId, String type, String giftInfo, String sc) {
        // giftInfo is sent as one string and the answer parses as GiftCode.
        return call(apiService.saveOrderPromotion(orderId, type, giftInfo, sc), request);
    }

    public Subscription fetchPinDanInfoList(ApiRequest<PinDanInfo> request, String grouponId, String leaderId,
                                            String grouponNum, String orderId, String sc) {
        return call(apiService.getGroupon(grouponId, leaderId, grouponNum, orderId, sc), request);
    }

    public Subscription fetchPinDanInfo(ApiRequest<PinDanInfo> request, String grouponId, String leaderId,
                                        String grouponNum, String orderId, String sc) {
        // Same four ids as fetchPinDanInfoList, but sent to the order variant of the groupon
        // endpoint.
        return call(apiService.getGrouponForOrder(grouponId, leaderId, grouponNum, orderId, sc), request);
    }

    public Subscription saveSurveyScore(ApiRequest<Result> request, String score, String orderId, String orderType) {
        // No sc is taken or sent for the survey score.
        return call(apiService.saveSurveyScore(score, orderId, orderType), request);
    }

    // 订单
    public Subscription fetchBills(ApiRequest<Bill> request, String status, PageBean page, String sc) {
        // status filters the list and page.getCurrent() supplies the page, so page must not be
        // null.
        return call(apiService.listOrders(status, page.getCurrent(), sc), request);
    }

    public Subscription fetchBillInfo(ApiRequest<BillInfo> request, String orderId, String sc) {
        return call(apiService.getOrder(orderId, sc), request);
    }

    public Subscription getOrderDetail(ApiRequest<BillInfo> request, String orderId, String sc) {
        // Forwards unchanged to fetchBillInfo.
        return fetchBillInfo(request, orderId, sc);
    }

    public Subscription fetchBillInfoByOrder(ApiRequest<BillInfo> request, String orderId, String mallId, String sc) {
        // Adds mallId and calls a separate endpoint; the parsed type is still BillInfo.
        return call(apiService.getOrderByMall(orderId, mallId, sc), request);
    }

    public Subscription cancelOrder(ApiRequest<Boolean> request, String orderId, String sc) {
        return verify(apiService.cancelOrder(orderId, sc), request);
    }

    public Subscription confirmReceive(ApiRequest<Boolean> request, String orderId, String sc) {
        // Like cancelOrder, answers only true or an error through verify.
        return verify(apiService.confirmOrder(orderId, sc), request);
    }

    // 评价
    public Subscription commentOrderProduct(ApiRequest<Boolean> request, String orderId, String skuId, String score,
                                           String remark, String pic, String thumbnail, String sc) {
        // Every review field is a string, including score, and the answer is reduced to true.
        return verify(apiService.commentOrderProduct(orderId, skuId, score, remark, pic, thumbnail, sc), request);
    }

    public Subscription fetchBillAssess(ApiRequest<BillAssess> request, String orderId, String sc) {
        return call(apiService.listOrderComments(orderId, sc), request);
    }

    public Subscription fetchBillAssess(ApiRequest<BillAssess> request, int pageNum, String status, String sc) {
        // Overload of fetchBillAssess: the int pageNum selects this paged, status-filtered list,
        // while the String orderId form reads one order's comments.
        return call(apiService.listComments(pageNum, status, sc), request);
    }

    // 现金
    public Subscription fetchJanmartBiList(ApiRequest<JanmartBiList> request, String sc) {
        return call(apiService.listJmtcash(sc), request);
    }

    public Subscription fetchJanmartList(ApiRequest<JanmartBiList> request, int pageNum, String transType, String sc) {
        // Reads paged logs filtered by transType into the same JanmartBiList type as
        // fetchJanmartBiList.
        return call(apiService.listJmtcashLogs(pageNum, transType, sc), request);
    }

    public Subscription fetchJmtcashDetail(ApiRequest<CoinDetailListBean> request, String mallId) {
        // No sc is taken here or in fetchJmtcashQrcode; only the id is sent.
        return call(apiService.listJmtcashDetail(mallId), request);
    }

    public Subscription fetchJmtcashQrcode(ApiRequest<JmtcashPaymentQrcode> request, String jmtcashId) {
        return call(apiService.getJmtcashPaymentQrcode(jmtcashId), request);
    }

    public Subscription fetchMall(ApiRequest<Mall> request, String jmtcashLogId, String sc) {
        return call(apiService.listJmtcashMall(jmtcashLogId, sc), request);
    }

    // 关注
    public Subscription fetchFocus(ApiRequest<FocusList> request, String sc) {
        return call(apiService.listFocus(sc), request);
    }

    public Subscription fetchFocusList(ApiRequest<FocusList> request, String mallId, String sessid) {
        // A different endpoint from fetchFocus, taking mallId and sessid instead of sc.
        return call(apiService.listFavorites(mallId, sessid), request);
    }

    public Subscription searchArticles(ApiRequest<FocusList> request, String keyword, String sessid, int pageNum,
                                            String homeMallId, String sc) {
        // The search answer parses as FocusList, so callers read the found articles from that
        // type.
        return call(apiService.searchArticles(keyword, sessid, pageNum, homeMallId, sc), request);
    }

    // 装修文章
    public Subscription fetchDecorationArticleById(ApiRequest<DecorationArticle> request, String articleId) {
        // Takes only the article id, with no session or sc.
        return call(apiService.getDecorationArticle(articleId), request);
    }

    public Subscription fetchDecorationArticle(ApiRequest<DecorationArticle> request, String articleId, int pageNum) {
        // Calls the article's comments endpoint, paged by pageNum, and parses the answer as
        // DecorationArticle.
        return call(apiService.listDecorationArticleComments(articleId, pageNum), request);
    }

    public Subscription fetchDecorationListByArea(ApiRequest<DecorationListArticle> request, String mallId, String articleId,
                                                  String catIds, int pageNum) {
        return call(apiService.listDecorationArticleRecommends(mallId, articleId, catIds, pageNum), request);
    }

    public Subscription fetchDecorationArticles(ApiRequest<DecorationListArticle> request, String mallId, int pageNum,
                                                Map<String, String> params, String keyword) {
        // params is forwarded whole, with keyword last; fetchDecorationListArticles has the same
        // shape but lists solution cases.
        return call(apiService.listDesignerCases(mallId, pageNum, params, keyword), request);
    }

    public Subscription fetchDecorationListArticles(ApiRequest<DecorationListArticle> request, String mallId, int pageNum,
                                                    Map<String, String> params, String keyword) {
        return call(apiService.listSolutionCases(mallId, pageNum, params, keyword), request);
    }

    public Subscription focusDecorationArticle(ApiRequest<Boolean> request, String sessid, String articleId, int isFocus) {
        // isFocus is sent as the given int; this client does not restrict its values.
        return verify(apiService.focusDecorationArticle(sessid, articleId, isFocus), request);
    }

    public Subscription likeDecorationArticle(ApiRequest<Boolean> request, String sessid, String articleId, int isLike) {
        return verify(apiService.likeDecorationArticle(sessid, articleId, isLike), request);
    }

    public Subscription toggleArticleLike(ApiRequest<Boolean> request, String sessid, String articleId, int isLike) {
        // Forwards unchanged to likeDecorationArticle.
        return likeDecorationArticle(request, sessid, articleId, isLike);
    }

    public Subscription focusDecorationAuthor(ApiRequest<Boolean> request, String sessid, String authorId, int isFocus) {
        return verify(apiService.focusDecorationAuthor(sessid, authorId, isFocus), request);
    }

    public Subscription dislikeArticle(ApiRequest<Boolean> request, String sessid, String articleId) {
        // Hides the article for the given session through verify; no reason text is sent.
        return verify(apiService.hideDecorationArticle(sessid, articleId), request);
    }

    public Subscription fetchCommentResult(ApiRequest<CommentResult> request, String sessid, String articleId,
                                           String commentId, String replyAuthor, String content) {
        // commentId and replyAuthor are passed as given alongside content; the answer parses as
        // CommentResult rather than being reduced to true.
        return call(apiService.commentDecorationArticle(sessid, articleId, commentId, replyAuthor, content), request);
    }

    public Subscription likeDecorationArticleComment(ApiRequest<Boolean> request, String sessid, String articleId, String commentId, int isLike) {
        return verify(apiService.likeDecorationArticleComment(sessid, articleId, commentId, isLike), request);
    }

    public Subscription reportDecorationArticle(ApiRequest<Boolean> request, String sessid, String articleId, String content) {
        return verify(apiService.reportDecorationArticle(sessid, articleId, content), request);
    }

    public Subscription reportArticle(ApiRequest<Boolean> request, String sessid, String articleId, String content) {
        // Forwards unchanged to reportDecorationArticle.
        return reportDecorationArticle(request, sessid, articleId, content);
    }

    public Subscription fetchKnowledge(ApiRequest<Knowledge> request, String sc) {
        return call(apiService.listKnowledge(sc), request);
    }

    public Subscription fetchMoments(ApiRequest<Moments> request, String sc, String recommend, String style, String homeMallId) {
        // sc leads here, followed by recommend, style and homeMallId.
        return call(apiService.getDesignerHome(sc, recommend, style, homeMallId), request);
    }

    // 找设计、找砍价、全管家
    public Subscription fetchBusinessUi(ApiRequest<BusinessUidata> request, String mallId, String sessid) {
        return call(apiService.getBusinessUiData(mallId, sessid), request);
    }

    public Subscription fetchDecorationUi(ApiRequest<DecorationUidata> request, String mallId, String sessid) {
        return call(apiService.getDecorationUiData(mallId, sessid), request);
    }

    public Subscription fetchSolution(ApiRequest<Solution> request, String mallId, String sessid) {
        // Like fetchBusinessUi and fetchDecorationUi, this UI reader takes mallId and sessid but
        // no sc.
        return call(apiService.getSaleSolutionUiData(mallId, sessid), request);
    }

    public Subscription fetchSolutionDetail(ApiRequest<SolutionDetailResult> request, String mallId, String sessid,
                                            String solutionId) {
        return call(apiService.getSaleSolution(mallId, sessid, solutionId), request);
    }

    public Subscription fetchSolutionResult(ApiRequest<SolutionResult> request, String mallId, String sc) {
        return call(apiService.listSaleSolutions(mallId, sc), request);
    }

    public Subscription submitSolutionComment(ApiRequest<Boolean> request, String solutionId, String score, String remark,
                                              String pic, String thumbnail, String sc) {
        // Reviews of a solution go through verify, and score is a string.
        return verify(apiService.commentSaleSolution(solutionId, score, remark, pic, thumbnail, sc), request);
    }

    public Subscription saveBusinessRequest(ApiRequest<Boolean> request, String phoneContact, String mallId, String sc,
                                          String sessid) {
        // sc comes before sessid here, as in the other request savers below.
        return verify(apiService.saveBusinessRequest(phoneContact, mallId, sc, sessid), request);
    }

    public Subscription saveSaleSolutionRequest(ApiRequest<Boolean> request, String attach, String budget, String brandGroup,
                                          String phoneContact, String remark, String housePic, String designPic,
                                          String remarkVoice, String sc, String sessid) {
        // Ten strings in service order, ending with sc and then sessid; voice and picture fields
        // are strings as well.
        return verify(apiService.saveSaleSolutionRequest(attach, budget, brandGroup, phoneContact, remark, housePic, designPic,
                remarkVoice, sc, sessid), request);
    }

    public Subscription saveDecorationRequest(ApiRequest<Boolean> request, Map<String, String> params, String phoneContact,
                                         String mallId, String sc, String sessid) {
        // params is forwarded whole; fetchDesignRequest calls the same endpoint but keeps the
        // parsed DesignRequest instead of true.
        return verify(apiService.saveDecorationRequest(params, phoneContact, mallId, sc, sessid), request);
    }

    public Subscription fetchDesignRequest(ApiRequest<DesignRequest> request, Map<String, String> params, String phoneContact,
                                           String mallId, String sc, String sessid) {
        // Same endpoint and arguments as saveDecorationRequest. The only difference is call
        // instead of verify, so onNext receives the DesignRequest.
        return call(apiService.saveDecorationRequest(params, phoneContact, mallId, sc, sessid), request);
    }

    public Subscription fetchDesignRequestByMap(ApiRequest<DesignRequest> request, Map<String, String> params, String pageNum,
                                                String mallId, String sc, String sessid) {
        // pageNum is a String here, unlike the int page numbers elsewhere.
        return call(apiService.findDecorationDesigners(params, pageNum, mallId, sc, sessid), request);
    }

    public Subscription fetchDesigners(ApiRequest<DesignerList> request, String mallId, int pageNum, String keyword,
                                       Map<String, String> params) {
        // keyword comes before params here, while fetchDecorationArticles takes params first.
        return call(apiService.listDesigners(mallId, pageNum, keyword, params), request);
    }

    public Subscription fetchDesignerList(ApiRequest<DesignerList> request, String mallId, String rankingCode) {
        return call(apiService.listRankingDesigners(mallId, rankingCode), request);
    }

    // 留言、聊天
    public Subscription fetchChat(ApiRequest<Chat> request, int messageId, String homeMallId, String sc) {
        // messageId is an int passed through unchanged, as in the other two chat readers.
        return call(apiService.listBoardMessages(messageId, homeMallId, sc), request);
    }

    public Subscription fetchChatByKey(ApiRequest<Chat> request, String shopId, int messageId, String adminId, String sc) {
        // The shop's board is read by shopId, with adminId after messageId.
        return call(apiService.listShopBoardMessages(shopId, messageId, adminId, sc), request);
    }

    public Subscription fetchChatByType(ApiRequest<Chat> request, String homeMallId, int messageId, String sc) {
        return call(apiService.listSaleSolutionMessages(homeMallId, messageId, sc), request);
    }

    public Subscription postBoardMessage(ApiRequest<Result> request, String content, String pic, String picThumb,
                                          String homeMallId, String voice, String duration, String sc) {
        // voice and duration are strings like the text and picture fields, all sent in service
        // order.
        return call(apiService.postBoardMessage(content, pic, picThumb, homeMallId, voice, duration, sc), request);
    }

    public Subscription saveFaqMessage(ApiRequest<Result> request, String faqId, String sc) {
        return call(apiService.saveFaqMessage(faqId, sc), request);
    }

    public Subscription saveShopBoardReply(ApiRequest<Result> request, String shopId, String content, String pic,
                                        String picThumb, String adminId, String voice, String duration, String sc) {
        // adminId sits between picThumb and voice, as the service call expects.
        return call(apiService.saveShopBoardReply(shopId, content, pic, picThumb, adminId, voice, duration, sc), request);
    }

    public Subscription saveShopBoardProductMessage(ApiRequest<Result> request, String shopId, String skuId, String name, String price,
                                         String sc) {
        // price is sent as a string, unformatted.
        return call(apiService.saveShopBoardProductMessage(shopId, skuId, name, price, sc), request);
    }

    public Subscription saveSaleSolutionMessage(ApiRequest<Result> request, String content, String pic, String picThumb,
                                          String solutionId, String voice, String duration, String sc) {
        // Same field shape as postBoardMessage, with solutionId in place of homeMallId.
        return call(apiService.saveSaleSolutionMessage(content, pic, picThumb, solutionId, voice, duration, sc), request);
    }
}
