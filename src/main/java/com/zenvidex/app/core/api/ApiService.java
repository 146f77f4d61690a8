/*
 * Declares the app's HTTP API as a Retrofit service interface. Each method binds one server
 * script, named by a path relative to the Retrofit base URL, to a model class from
 * com.zenvidex.app.model.response that the reply body is converted into. Retrofit builds the
 * implementation at run time from the annotations, so the annotation names decide what goes on the
 * wire, not the Java parameter names. Most calls carry a string sent as sc, the decoration,
 * designer and solution calls send sessid instead, and a few send neither. The interface holds no
 * state of its own, and each rx.Observable sends its request only once subscribed.
 */
package com.zenvidex.app.core.api;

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

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

interface ApiService {

    // 专题
    @GET("topic.php")
    Observable<Stage> getTopic(@Query("topic_id") String topicId,
                                @Query("skip_nav") String skip_nav,
                                @Query("home_mall_id") String home_mall_id,
                                @Query("sc") String sc);

    //发送验证码
    @GET("send_vcode.php")
    Observable<Result> sendVerifyCode(@Query("phone") String phone,
                                       @Query("sign") String sign,
                                       @Query("sc") String sc);

    //校验验证码
    @GET("check_vcode.php")
    Observable<CheckVerificationCode> checkVerifyCode(@Query("phone") String phone,
                                                       @Query("sign") String sign);

    //家居等 界面UI
    @GET("get_decoration_uidata.php")
    Observable<DecorationUidata> getDecorationUiData(@Query("mall_id") String mall_id,
                                                      @Query("sessid") String sessid);

    //语音获取验证码
    @GET("send_voice_vcode.php")
    Observable<Result> sendVoiceVerifyCode(@Query("phone") String phone,
                                            @Query("sign") String sign,
                                            @Query("sc") String sc);

    //重置时 发送验证码
    @GET("send_p1_vcode.php")
    Observable<Result> sendP1VerifyCode(@Query("sc") String sc);

    //重置时 发送验证码到新号码
    @GET("send_p2_vcode.php")
    Observable<Result> sendP2VerifyCode(@Query("phone") String phone,
                                         @Query("code") String code,
                                         @Query("sc") String sc);

    // 过滤页面一些参数
    @GET("get_filter_condition.php")
    Observable<FilterProp> getFilterConditions(@Query("keyword") String keyword,
                                                @Query("cat_ids") String cat_ids,
                                                @Query("shop_id") String shop_id,
                                                @Query("shop_cat_id") String shop_cat_id,
                                                @Query("ad_cat_ids") String ad_cat_ids,
                                                @Query("sc") String sc);

    //登录 -- 密码登录
    @FormUrlEncoded
    @POST("login.php")
    Observable<User> loginByPassword(@Field("phone") String phone,
                                      @Field("pass") String pass,
                                      @Field("device") String device,
                                      @Field("mac") String mac,
                                      @Field("ticket") String ticket,
                                      @Field("sc") String sc);

    //登录 -- 验证码登录
    @GET("login_vcode.php")
    Observable<User> loginByVerifyCode(@Query("phone") String phone,
                                        @Query("code") String code,
                                        @Query("device") String device,
                                        @Query("sign") String sign,
                                        @Query("mac") String mac,
                                        @Query("sc") String sc);

    //底部导航栏
    @GET("home_framework.php")
    Observable<BottomNav> getHomeFramework(@Query("sessid") String sessid,
                                            @Query("mall_id") String mall_id
    );

    //获取系统消息
    @GET("list_message.php")
    Observable<SystemMessage> listMessages(@Query("page_num") int page_num,
                                            @Query("sc") String sc);

    //消息中心
    @GET("message_center.php")
    Observable<Message> getMessageCenter(@Query("sc") String sc);

    //我的-首页
    @GET("my_home.php")
    Observable<PersonalInfo> getMyHome(@Query("sc") String sc);

    //我的 海报
    @GET("get_my_poster.php")
    Observable<Poster> getMyPoster(@Query("sc") String sc);

    //获取商品海报 ,adwords(文案)
    @GET("get_product_poster.php")
    Observable<Poster> getProductPoster(@Query("sku_id") String sku_id,
                                         @Query("adwords") String adwords,
                                         @Query("code") String code,
                                         @Query("sc") String sc);

    //报告分享成功 ,在分享之后调用
    @GET("report_share_succ.php")
    Observable<Result> reportShareSuccess(@Query("share") String home_mall_id,
                                           @Query("type") String type,
                                           @Query("content") String content,
                                           @Query("sc") String sc);

    //收货地址列表
    @GET("list_shipping.php")
    Observable<Address> listShipping(@Query("sc") String sc);

    //插入收货地址
    @GET("save_shipping.php")
    Observable<Address> saveShipping(@Query("shipping_id") String shipping_id,
                                      @Query("contact") String contact,
                                      @Query("phone") String phone,
                                      @Query("address") String address,
                                      @Query("province") String province,
                                      @Query("city") String city,
                                      @Query("county") String county,
                                      @Query("is_default") int is_default,
                                      @Query("sc") String sc);

    //删除收货地址
    @GET("del_shipping.php")
    Observable<Result> deleteShipping(@Query("shipping_id") String shipping_id,
                                       @Query("sc") String sc);

    //更新个人信息
    @POST("update_my_info.php")
    Observable<Result> updateMyInfo(@QueryMap Map<String, String> params,
                                     @Query("sc") String sc);

    //上报搜索页面
    @GET("report_search_page.php")
    Observable<Result> reportSearchPage(@Query("sc") String sc);

    //更换手机号码
    @GET("reset_phone.php")
    Observable<Result> resetPhone(@Query("phone") String phone,
                                   @Query("code") String time,
                                   @Query("sc") String sc);

    //获取版本
    @GET("get_latest_edition.php")
    Observable<Version> getLatestVersion(@Query("os") String os,
                                          @Query("version") String version,
                                          @Query("sc") String sc);

    //获取全部 地址
    @GET("get_district.php")
    Observable<ProvinceAddress> getDistricts(@Query("home_mall_id") String home_mall_id,
                                              @Query("sc") String sc);

    //获取 前台 分类
    @GET("list_mall_front_cat.php")
    Observable<Categories> listMallFrontCategories(@Query("home_mall_id") String home_mall_id,
                                                    @Query("sc") String sc);

    //获取 全部 分类
    @GET("list_mall_cat.php")
    Observable<MarketCategoryAll> listMallCategories(@Query("home_mall_id") String home_mall_id,
                                                      @Query("sc") String sc);

    //获取 全部 商圈
    @GET("mall.php")
    Observable<AreaAll> getMallAreas(@Query("sc") String sc,
                                      @Query("first") String first);

    //获取商品 首页数据
    @GET("home.php")
    Observable<GoodsHomeAllInfo> getHome(@Query("sc") String sc,
                                          @Query("home_mall_id") String home_mall_id,
                                          @Query("home_type") String home_type);

    //获取商城 首页数据
    @GET("home_mall.php")
    Observable<GoodsHomeAllInfo> getHomeMall(@Query("home_mall_id") String home_mall_id,
                                              @Query("sc") String sc);

    //商品详细
    @GET("prod.php")
    Observable<MarketProductDetail> getProduct(@Query("sku_id") String sku_id,
                                                @Query("package_id") String package_id,
                                                @Query("sales_promotion_id") String sales_promotion_id,
                                                @Query("video_id") String video_id,
                                                @Query("room_id") String home_mall_id,
                                                @Query("distributor_id") String distributor_id,
                                                @Query("sc") String sc);

    //品牌馆 商品详细
    @GET("hall_prod.php")
    Observable<MarketProductDetail> getHallProduct(@Query("sku_id") String sku_id,
                                                    @Query("sc") String sc);

    //获取商品相关推荐信息
    @GET("list_prod_recommend.php")
    Observable<MarketProduct> listProductRecommendations(@Query("page_num") int page_num,
                                                          @Query("prod_id") String prod_id,
                                                          @Query("sc") String sc);

    //全部评价 信息
    @GET("list_prod_comment.php")
    Observable<MarketCommentList> listProductComments(@Query("prod_id") String prod_id,
                                                       @Query("comment_type") String comment_type,
                                                       @Query("page_num") int page_num,
                                                       @Query("sc") String sc);

    //获得套餐参数
    @GET("package_product.php")
    Observable<GoodsHomePackageInfo> getPackageProduct(@Query("package_id") String package_id,
                                                        @Query("preset_package_id") String preset_package_id,
                                                        @Query("sc") String sc);

    /**
     * Takes the same package_id, preset_package_id and sc, in the same order, as getPackageProduct
     * just above. It differs only in the script it calls and in reading the reply as
     * GoodsHomePackageFree instead of GoodsHomePackageInfo, so a caller switching between the two
     * paths must switch the model it reads as well. Either id may be passed as null. Retrofit then
     * drops that parameter, and the server receives only the other id together with sc.
     */
    @GET("package_product_buffet.php")
    Observable<GoodsHomePackageFree> getPackageProductBuffet(@Query("package_id") String package_id,
                                                              @Query("preset_package_id") String preset_package_id,
                                                              @Query("sc") String sc);

    //计算套餐价格
    @FormUrlEncoded
    @POST("package_price_calc.php")
    Observable<GoodsHomePackageInfo> calculatePackagePrice(@Query("package_id") String package_id,
                                                            @Field("sku") String sku,
                                                            @Query("sc") String sc);

    //获得确认单界面所需参数
    @GET("package_product_for_order.php")
    Observable<GoodsHomePackageInfo> getPackageProductForOrder(@Query("package_id") String package_id,
                                                                @Query("sc") String sc);

    //快速购买 确认信息
    @GET("quick_product_purchase.php")
    Observable<QuickProductPurchase> quickProductPurchase(@Query("sku_id") String sku_id,
                                                           @Query("shop_id") String shop_id,
                                                           @Query("sales_id") String sales_id,
                                                           @Query("sc") String sc);

    //添加购物车
    @GET("add_cart.php")
    Observable<Result> addToCart(@Query("sku_id") String sku_id,
                                  @Query("quantity") String quantity,
                                  @Query("video_id") String video_id,
                                  @Query("sc") String sc);

    //添加关注商品
    @GET("focus_prod.php")
    Observable<Result> focusProduct(@Query("sku_id") String sku_id,
                                     @Query("sc") String sc);

    //取关商品
    @GET("cancel_focus_prod.php")
    Observable<Result> cancelFocusProduct(@Query("sku_id") String sku_id,
                                           @Query("sc") String sc);

    //订阅商品
    @GET("subscribe_prod.php")
    Observable<Result> subscribeProduct(@Query("sku_id") String sku_id,
                                         @Query("sc") String sc);

    //关注装修文章
    @GET("focus_decoration_article.php")
    Observable<Result> focusDecorationArticle(@Query("sessid") String sessid,
                                               @Query("article_id") String article_id,
                                               @Query("is_focus") int is_focus);

    //家居等 文章 更多评论
    @GET("list_decoration_article_comment.php")
    Observable<DecorationArticle> listDecorationArticleComments(@Query("article_id") String article_id,
                                                                 @Query("page_num") int page_num);

    //家居等 文章 更多推荐
    @GET("list_decoration_article_recommend.php")
    Observable<DecorationListArticle> listDecorationArticleRecommends(@Query("mall_id") String mall_id,
                                                                       @Query("article_id") String article_id,
                                                                       @Query("cat_ids") String cat_ids,
                                                                       @Query("page_num") int page_num);

    //家居等 文章 喜欢 功能
    @GET("like_decoration_article.php")
    Observable<Result> likeDecorationArticle(@Query("sessid") String sessid,
                                              @Query("article_id") String article_id,
                                              @Query("is_like") int is_like);

    //获取设计师排行榜
    @GET("list_ranking_designer.php")
    Observable<DesignerList> listRankingDesigners(@Query("mall_id") String mall_id,
                                                   @Query("ranking_code") String ranking_code);

    //知识列表
    @GET("list_knowledge.php")
    Observable<Knowledge> listKnowledge(@Query("sc") String sc);

    //折扣页面
    @GET("list_coupon_prod.php")
    Observable<MarketProductList> listCouponProducts(@Query("keyword") String keyword,
                                                      @Query("coupon_id") String coupon_id,
                                                      @Query("order_by") String order_by,
                                                      @Query("page_num") int page_num,
                                                      @Query("shop_id") String shop_id,
                                                      @Query("sc") String sc);

    //全部折扣
    @GET("list_coupon.php")
    Observable<Coupon> listCoupons(@Query("sc") String sc);

    //优惠券详情
    @GET("coupon.php")
    Observable<CouponDetail> getCouponDetail(@Query("coupon_id") String coupon_id,
                                              @Query("sc") String sc);

    //购物车内容
    @GET("list_cart.php")
    Observable<MarketCarShop> listCart(@Query("page_num") int page_num,
                                        @Query("sc") String sc);

    //购物车内容 移除某项
    @GET("del_cart.php")
    Observable<Result> deleteCartItem(@Query("sku_id") String sku_id,
                                       @Query("sc") String sc);

    //购物车内套餐内容 移除某项
    @GET("del_cart_package.php")
    Observable<Result> deletePackageFromCart(@Query("package_id") String package_id,
                                              @Query("sc") String sc);

    //购物车中加入套餐
    @GET("add_cart_package.php")
    Observable<Result> addPackageToCart(@Query("package_id") String sku_id,
                                         @Query("sku") String sku,
                                         @Query("sc") String sc);

    //店铺优惠券列表
    @GET("list_shop_coupon.php")
    Observable<Coupon> listShopCoupons(@Query("shop_id") String shop_id,
                                        @Query("sc") String sc);

    //品牌馆 商家
    @GET("hall_brand.php")
    Observable<BrandResult> getHallBrands(@Query("mall_id") String shop_id,
                                           @Query("sessid") String sessid,
                                           @Query("shop_id") String sc);

    //获取 领取 红包
    @GET("get_coupon.php")
    Observable<Result> getCoupon(@Query("coupon_id") String coupon_id,
                                  @Query("sc") String sc);

    @FormUrlEncoded
    @POST("prepare_order.php")
    Observable<BillConfirm> prepareOrder(@Query("shop_id") String shop_id,
                                          @Query("order_type") String order_type,
                                          @Query("package_id") String package_id,
                                          @Query("sales_promotion_id") String sales_promotion_id,
                                          @Field("sku") String sku,
                                          @Query("distributor_id") String distributor_id,
                                          @Query("solution_id") String solution_id,
                                          @Query("sc") String sc);

    //准备支付宝支付
    @GET("prepare_alipay.php")
    Observable<AliPay> prepareAliPay(@Query("type") String type,
                                      @Query("shop_id") String shop_id,
                                      @Query("order_ids") String order_ids,
                                      @Query("pay_money") String pay_money,
                                      @Query("acc_money") String acc_money,
                                      @Query("shipping_id") String shipping_id,
                                      @Query("jmtcoin_money") String jmtcoin_money,
                                      @Query("jmtcoin_ids") String jmtcoin_ids,
                                      @Query("jmtcash_money") String jmtcash_money,
                                      @Query("jmtcash_ids") String jmtcash_ids,
                                      @Query("account_mall_id") String account_mall_id,
                                      @Query("sc") String sc);

    /**
     * Sends the same twelve query parameters, in the same order, as prepareAliPay, and differs
     * only in the script it calls and in the WechatPay reply model. A change to one payment
     * request usually has to be mirrored in the other and in successAccountPay, which sends the
     * same set without pay_money. The amounts are Strings and go out exactly as given, so any
     * rounding or decimal formatting must happen before the call. For example, "12.50" is sent as
     * 12.50, and a null jmtcoin_money simply drops that parameter from the query.
     */
    @GET("prepare_wxpay.php")
    Observable<WechatPay> prepareWechatPay(@Query("type") String type,
                                            @Query("shop_id") String shop_id,
                                            @Query("order_ids") String order_ids,
                                            @Query("pay_money") String pay_money,
                                            @Query("acc_money") String acc_money,
                                            @Query("shipping_id") String shipping_id,
                                            @Query("jmtcoin_money") String jmtcoin_money,
                                            @Query("jmtcoin_ids") String jmtcoin_ids,
                                            @Query("jmtcash_money") String jmtcash_money,
                                            @Query("jmtcash_ids") String jmtcash_ids,
                                            @Query("account_mall_id") String account_mall_id,
                                            @Query("sc") String sc);

    //查询余额
    @GET("my_balance.php")
    Observable<Balance> getBalance(@Query("shop_id") String shop_id,
                                    @Query("expo_id") String expo_id,
                                    @Query("package_id") String package_id,
                                    @Query("sales_promotion_id") String sales_promotion_id,
                                    @Query("order_id") String order_id,
                                    @Query("order_type") String order_type,
                                    @Query("prod_sku_ids") String prod_sku_ids,
                                    @Query("sc") String sc);

    //账户支付成功
    @GET("success_account_pay.php")
    Observable<AccountPay> successAccountPay(@Query("type") String type,
                                              @Query("shop_id") String shop_id,
                                              @Query("order_ids") String order_ids,
                                              @Query("acc_money") String acc_money,
                                              @Query("shipping_id") String shipping_id,
                                              @Query("jmtcoin_money") String jmtcoin_money,
                                              @Query("jmtcoin_ids") String jmtcoin_ids,
                                              @Query("jmtcash_money") String jmtcash_money,
                                              @Query("jmtcash_ids") String jmtcash_ids,
                                              @Query("account_mall_id") String account_mall_id,
                                              @Query("sc") String sc);

    //获取订单优惠列表
    @GET("list_order_promotion.php")
    Observable<GiftList> listOrderPromotions(@Query("order_id") String order_id,
                                              @Query("shop_id") String shop_id,
                                              @Query("prod_sku_ids") String prod_sku_ids,
                                              @Query("type") String type,
                                              @Query("sc") String sc);

    //保存订单优惠
    @GET("save_order_promotion.php")
    Observable<GiftCode> saveOrderPromotion(@Query("order_id") String order_id,
                                             @Query("type") String type,
                                             @Query("gift_info") String gift_info,
                                             @Query("sc") String sc);

    //账单交易明细
    @GET("list_jmtcash_detail.php")
    Observable<CoinDetailListBean> listJmtcashDetail(@Query("mall_id") String mall_id);

    //渴望现金 账单
    @GET("list_jmtcash_log.php")
    Observable<JanmartBiList> listJmtcashLogs(@Query("page_num") int page_num,
                                               @Query("trans_type") String trans_type,
                                               @Query("sc") String sc);

    //渴望现金 付款码
    @GET("jmtcash_payment_qrcode.php")
    Observable<JmtcashPaymentQrcode> getJmtcashPaymentQrcode(@Query("jmtcash_id") String jmtcash_id);

    //阅读装修文章
    @GET("decoration_article.php")
    Observable<DecorationArticle> getDecorationArticle(@Query("article_id") String article_id);

    //阅读解决方案 信息
    @GET("sale_solution.php")
    Observable<SolutionDetailResult> getSaleSolution(@Query("mall_id") String home_mall_id,
                                                      @Query("sessid") String sessid,
                                                      @Query("solution_id") String solution_id);

    //解决方案列表
    @GET("list_sale_solution.php")
    Observable<SolutionResult> listSaleSolutions(@Query("mall_id") String mall_id,
                                                  @Query("sc") String sc);

    //保存商家需求
    @GET("save_business_request.php")
    Observable<Result> saveBusinessRequest(@Query("phone_contact") String phone_contact,
                                            @Query("mall_id") String mall_id,
                                            @Query("sc") String sc,
                                            @Query("sessid") String sessid);

    //增加解决方案申请 条件
    @GET("save_sale_solution_request.php")
    Observable<Result> saveSaleSolutionRequest(@Query("attach") String attach,
                                                @Query("budget") String budget,
                                                @Query("brand_group") String brand_group,
                                                @Query("phone_contact") String phone_contact,
                                                @Query("remark") String remark,
                                                @Query("house_pic") String house_pic,
                                                @Query("design_pic") String design_pic,
                                                @Query("remark_voice") String remark_voice,
                                                @Query("sc") String sc,
                                                @Query("sessid") String sessid);

    //解决方案 加评论
    @GET("comment_sale_solution.php")
    Observable<Result> commentSaleSolution(@Query("solution_id") String solution_id,
                                            @Query("score") String score,
                                            @Query("remark") String remark,
                                            @Query("pic") String pic,
                                            @Query("thumbnail") String thumbnail,
                                            @Query("sc") String sc);

    //获取订单状态
    @GET("get_order_status.php")
    Observable<PosPay> getOrderStatus(@Query("order_id") String order_id,
                                       @Query("order_type") String order_type,
                                       @Query("sc") String sc);

    //准备银联商务支付
    @GET("prepare_umspay.php")
    Observable<UmsPay> prepareUmsPay(@Query("pay_type") String pay_type,
                                      @Query("type") String type,
                                      @Query("pay_money") String pay_money,
                                      @Query("shop_id") String shop_id,
                                      @Query("order_ids") String order_ids,
                                      @Query("shipping_id") String shipping_id,
                                      @Query("jmtcoin_ids") String jmtcoin_ids,
                                      @Query("jmtcoin_money") String jmtcoin_money,
                                      @Query("jmtcash_ids") String jmtcash_ids,
                                      @Query("jmtcash_money") String jmtcash_money,
                                      @Query("acc_money") String acc_money,
                                      @Query("open_id") String open_id,
                                      @Query("return_url") String return_url,
                                      @Query("sc") String sc,
                                      @Query("account_mall_id") String account_mall_id

    );

    //面对面扫码
    @GET("scan_barcode.php")
    Observable<ScanCode> scanBarcode(@Query("code") String code,
                                      @Query("sc") String sc);

    //面对面扫码 确认
    @GET("scan_preorder.php")
    Observable<BillConfirm> getScanPreorder(@Query("mall_id") String home_mall_id,
                                             @Query("preorder_id") String jmtcash_code,
                                             @Query("sc") String sc);

    //聊天
    @GET("list_board_message.php")
    Observable<Chat> listBoardMessages(@Query("message_id") int message_id,
                                        @Query("home_mall_id") String home_mall_id,
                                        @Query("sc") String sc);

    //聊天发送
    @GET("save_board_message.php")
    Observable<Chat> saveFaqMessage(@Query("faq_id") String faq_id,
                                     @Query("sc") String sc);

    //店铺留言列表
    @GET("list_shop_board_message.php")
    Observable<Chat> listShopBoardMessages(@Query("shop_id") String shop_id,
                                            @Query("message_id") int message_id,
                                            @Query("admin_id") String admin_id,
                                            @Query("sc") String sc);

    //聊天发送商品
    @GET("save_shop_board_message.php")
    Observable<Chat> saveShopBoardProductMessage(@Query("shop_id") String shop_id,
                                                  @Query("sku_id") String sku_id,
                                                  @Query("name") String name,
                                                  @Query("price") String price,
                                                  @Query("sc") String sc);

    //聊天发送消息
    @GET("save_shop_board_message.php")
    Observable<Chat> saveShopBoardReply(@Query("shop_id") String shop_id,
                                         @Query("content") String content,
                                         @Query("pic") String pic,
                                         @Query("pic_thumb") String pic_thumb,
                                         @Query("admin_id") String admin_id,
                                         @Query("voice") String voice,
                                         @Query("duration") String duration,
                                         @Query("sc") String sc);

    //解决方案交流
    @GET("list_sale_solution_message.php")
    Observable<Chat> listSaleSolutionMessages(@Query("home_mall_id") String home_mall_id,
                                               @Query("message_id") int sc,
                                               @Query("sc") String solution_id);

    //发送文字
    @GET("save_sale_solution_message.php")
    Observable<Chat> saveSaleSolutionMessage(@Query("content") String content,
                                              @Query("pic") String pic,
                                              @Query("pic_thumb") String pic_thumb,
                                              @Query("solution_id") String solution_id,
                                              @Query("voice") String voice,
                                              @Query("duration") String duration,
                                              @Query("sc") String sc);

    //获取拼团信息
    @GET("groupon.php")
    Observable<PinDanInfo> getGroupon(@Query("groupon_id") String groupon_id,
                                       @Query("leader_id") String leader_id,
                                       @Query("groupon_num") String groupon_num,
                                       @Query("order_id") String order_id,
                                       @Query("sc") String sc);

    //获取拼团信息 确认单
    @GET("groupon_for_order.php")
    Observable<PinDanInfo> getGrouponForOrder(@Query("groupon_id") String groupon_id,
                                               @Query("leader_id") String leader_id,
                                               @Query("groupon_num") String groupon_num,
                                               @Query("order_id") String order_id,
                                               @Query("sc") String sc);

    //我的订单
    @GET("list_order.php")
    Observable<Bill> listOrders(@Query("status") String status,
                                 @Query("page_num") int page_num,
                                 @Query("sc") String sc);

    //获取订单通过订单ID
    @GET("order.php")
    Observable<BillInfo> getOrder(@Query("order_id") String order_id,
                                   @Query("sc") String sc);

    //获取订单通过订单ID和商城ID
    @GET("order.php")
    Observable<BillInfo> getOrderByMall(@Query("order_id") String order_id,
                                         @Query("mall_id") String mall_id,
                                         @Query("sc") String sc);

    //取消订单
    @GET("cancel_order.php")
    Observable<Result> cancelOrder(@Query("order_id") String order_id,
                                    @Query("sc") String sc);

    //确认订单
    @GET("confirm_order.php")
    Observable<Result> confirmOrder(@Query("order_id") String order_id,
                                     @Query("sc") String sc);

    /**
     * shipping_id and order_info travel form-encoded in the POST body, while sc is appended to the
     * URL query. submitOrder, by contrast, also puts sc in the body. The order_info string is sent
     * as-is, so any structure inside it, such as serialized item data, must be built by the
     * caller. A null order_info is omitted from the form. The reply is read as Bill, the same
     * model listOrders returns, so the result of placing an order can be parsed with the same
     * class as the order list.
     */
    @FormUrlEncoded
    @POST("submit_quick_order.php")
    Observable<Bill> submitQuickOrder(@Field("shipping_id") String shipping_id,
                                       @Field("order_info") String order_info,
                                       @Query("sc") String sc);

    @FormUrlEncoded
    @POST("submit_order.php")
    Observable<Bill> submitOrder(@Field("shipping_id") String shipping_id,
                                  @Field("order_info") String order_info,
                                  @Field("package_info") String package_info,
                                  @Field("groupon_id") String groupon_id,
                                  @Field("order_type") String order_type,
                                  @Field("leader_id") String leader_id,
                                  @Field("groupon_num") String groupon_num,
                                  @Field("pay_succ_sku_id") String pay_succ_sku_id,
                                  @Field("sc") String sc);

    /**
     * Every value, sc included, goes in the form body, matching submitOrder and unlike
     * submitQuickOrder, which puts sc in the query. solution_id is the same id that prepareOrder
     * sends as a query parameter and that getSaleSolution reads, so the three calls can refer to
     * one solution. The reply is read as Bill, like the other order-submitting calls. A null
     * solution_id is dropped from the form rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("submit_solution_order.php")
    Observable<Bill> submitSolutionOrder(@Field("shipping_id") String shipping_id,
                                          @Field("solution_id") String solution_id,
                                          @Field("order_info") String order_info,
                                          @Field("sc") String sc);

    //订单评价发表
    @GET("comment_order_prod.php")
    Observable<Result> commentOrderProduct(@Query("order_id") String order_id,
                                            @Query("sku_id") String sku_id,
                                            @Query("score") String score,
                                            @Query("remark") String remark,
                                            @Query("pic") String pic,
                                            @Query("thumbnail") String thumbnail,
                                            @Query("sc") String sc);

    //订单评价列表
    @GET("list_order_comment.php")
    Observable<BillAssess> listOrderComments(@Query("order_id") String order_id,
                                              @Query("sc") String sc);

    //我的评价列表
    @GET("list_comment.php")
    Observable<BillAssess> listComments(@Query("page_num") int page_num,
                                         @Query("status") String status,
                                         @Query("sc") String sc);

    //搜索商品
    @GET("search_prod.php")
    Observable<MarketProductList> searchProducts(@Query("keyword") String keyword,
                                                  @Query("cat_ids") String cat_ids,
                                                  @Query("order_by") String order_by,
                                                  @Query("page_num") int page_num,
                                                  @Query("home_mall_id") String home_mall_id,
                                                  @Query("brand_id") String brand_id,
                                                  @Query("prop_value_ids") String prop_value_ids,
                                                  @Query("min_price") String min_price,
                                                  @Query("max_price") String max_price,
                                                  @Query("sc") String sc);


    //关注
    @GET("list_focus.php")
    Observable<FocusList> listFocus(@Query("sc") String sc);

    /**
     * Unlike listFocus just above, which sends only sc, this identifies the user by sessid and
     * scopes the list by mall_id. It still replies with FocusList, as does searchArticles below,
     * so one model class parses all three lists. If sessid is null, Retrofit leaves it out and the
     * request carries only mall_id.
     */
    @GET("list_favorite.php")
    Observable<FocusList> listFavorites(@Query("mall_id") String mall_id,
                                         @Query("sessid") String sessid);

    /**
     * page_num is a primitive int, so it is always present in the query, while a null keyword,
     * sessid, home_mall_id or sc is dropped. This call sends both sessid and sc, where most
     * neighbouring calls send only one of them. Retrofit percent-encodes the keyword, so text with
     * spaces or non-ASCII characters can be passed as typed without manual encoding. The reply is
     * a FocusList, the same model as listFocus and listFavorites.
     */
    @GET("search_article.php")
    Observable<FocusList> searchArticles(@Query("keyword") String keyword,
                                          @Query("sessid") String sessid,
                                          @Query("page_num") int page_num,
                                          @Query("home_mall_id") String home_mall_id,
                                          @Query("sc") String sc);

    //HELP 获取 全部 页面
    @GET("get_business_uidata.php")
    Observable<BusinessUidata> getBusinessUiData(@Query("mall_id") String mall_id,
                                                  @Query("sessid") String sessid);

    /**
     * Follows the same mall_id plus sessid pattern as getBusinessUiData and getDecorationUiData,
     * but the reply is read as Solution. listSaleSolutions, by contrast, sends mall_id with sc
     * instead of sessid. A null sessid is omitted from the query and does not cause an error.
     */
    @GET("get_sale_solution_uidata.php")
    Observable<Solution> getSaleSolutionUiData(@Query("mall_id") String mall_id,
                                                @Query("sessid") String sessid);

    /**
     * Retrofit appends the map's entries after mall_id, page_num and keyword, in the order the map
     * iterates, so extra filter values can be added without changing this signature. A map key
     * that repeats a named parameter, for example "keyword", does not replace it: Retrofit adds a
     * second keyword pair to the query. A null map, or any null key or value inside it, makes
     * Retrofit throw IllegalArgumentException, so callers with no filters should pass an empty
     * map. The reply is a DesignerList, the same model listRankingDesigners returns.
     */
    @GET("list_decoration_designer.php")
    Observable<DesignerList> listDesigners(@Query("mall_id") String mall_id,
                                            @Query("page_num") int page_num,
                                            @Query("keyword") String keyword,
                                            @QueryMap Map<String, String> params);

    /**
     * The int parameter named is_like is sent as page_num, and the String named designer_id is
     * sent as keyword. The wire name in the annotation is what the server receives. Because the
     * map sits before keyword, its entries land between page_num and keyword in the query. For
     * example, mall_id "3", page 2, map {style=5} and keyword "oak" produce
     * mall_id=3&page_num=2&style=5&keyword=oak. A null map, or a null entry inside it, throws,
     * while a null keyword is simply dropped.
     */
    @GET("list_decoration_case.php")
    Observable<DecorationListArticle> listDesignerCases(@Query("mall_id") String home_mall_id,
                                                         @Query("page_num") int is_like,
                                                         @QueryMap Map<String, String> params,
                                                         @Query("keyword") String designer_id);

    @GET("list_solution_case.php")
    Observable<DecorationListArticle> listSolutionCases(@Query("mall_id") String home_mall_id,
                                                         @Query("page_num") int is_like,
                                                         @QueryMap Map<String, String> params,
                                                         @Query("keyword") String designer_id);

    /**
     * The String named home_mall_id is sent as sessid. Together with article_id, it is the whole
     * request. If either value is null, Retrofit omits it and the server receives only the other
     * parameter. The reply is the generic Result model, like the other like, focus and report
     * actions on decoration articles.
     */
    @GET("hide_decoration_article.php")
    Observable<Result> hideDecorationArticle(@Query("sessid") String home_mall_id,
                                              @Query("article_id") String article_id);

    @POST("comment_decoration_article.php")
    Observable<CommentResult> commentDecorationArticle(@Query("sessid") String sessid,
                                                        @Query("article_id") String article_id,
                                                        @Query("comment_id") String comment_id,
                                                        @Query("reply_author") String reply_author,
                                                        @Query("content") String content);


    /**
     * Mirrors likeDecorationArticle but adds comment_id to target one comment under the article.
     * is_like is a primitive int, so it is always sent, even as 0. Whether 0 means unlike is up to
     * the server, since the client just passes the number through. A null comment_id drops that
     * parameter, which leaves the same query shape as the article-level like sent to a different
     * script.
     */
    @GET("like_decoration_article_comment.php")
    Observable<Result> likeDecorationArticleComment(@Query("sessid") String sessid,
                                                     @Query("article_id") String article_id,
                                                     @Query("comment_id") String comment_id,
                                                     @Query("is_like") int is_like);

    //举报装修文章
    @GET("report_decoration_article.php")
    Observable<Result> reportDecorationArticle(@Query("sessid") String sessid,
                                                @Query("article_id") String article_id,
                                                @Query("content") String content);

    //关注作者
    @GET("focus_decoration_author.php")
    Observable<Result> focusDecorationAuthor(@Query("sessid") String sessid,
                                              @Query("author_id") String article_id,
                                              @Query("is_focus") int is_focus);

    //上传多个图片 文件
    @Multipart
    @POST("upload_file.php")
    Observable<ImageItem> uploadFile(@PartMap Map<String, RequestBody> partList);

    /**
     * The String named user_id is sent as the form field Filedata in the POST body, and sc goes in
     * the URL query. Unlike uploadFile just above, which sends multipart parts from a RequestBody
     * map, this one uploads the file content as a single form-encoded text value. The caller
     * therefore has to turn the file into a string before calling. Both uploads reply with
     * ImageItem, so either path yields the same model.
     */
    @FormUrlEncoded
    @POST("upload_file_field.php")
    Observable<ImageItem> uploadFileField(@Field("Filedata") String user_id,
                                           @Query("sc") String sc);

    //意见反馈
    @GET("feedback.php")
    Observable<Result> submitFeedback(@Query("content") String content,
                                       @Query("pic") String pic,
                                       @Query("thumbnail") String thumbnail);

    // 设计师 主页
    @GET("designer_home.php")
    Observable<Moments> getDesignerHome(@Query("sc") String uid,
                                         @Query("recommend") String recommend,
                                         @Query("style") String style,
                                         @Query("home_mall_id") String home_mall_id);

    //  问答留言
    @FormUrlEncoded
    @POST("save_board_message.php")
    Observable<Result> postBoardMessage(@Field("content") String content,
                                         @Field("pic") String pic,
                                         @Field("pic_thumb") String pic_thumb,
                                         @Field("home_mall_id") String home_mall_id,
                                         @Query("voice") String voice,
                                         @Query("duration") String duration,
                                         @Query("sc") String sc);

    /**
     * Parameter names differ from the wire names. style is sent as mall_id, home_mall_id as sc,
     * and home_mall_id2 as sessid, with phone_contact keeping its own name. The map is declared
     * first, so its entries precede phone_contact in the query string. A null map, or a null entry
     * inside it, throws, while the named values are dropped when null. The reply is a
     * DesignRequest, the same model findDecorationDesigners returns.
     */
    @GET("save_decoration_request.php")
    Observable<DesignRequest> saveDecorationRequest(@QueryMap Map<String, String> params,
                                                     @Query("phone_contact") String phone_contact,
                                                     @Query("mall_id") String style,
                                                     @Query("sc") String home_mall_id,
                                                     @Query("sessid") String home_mall_id2);

    @GET("find_decoration_designer.php")
    Observable<DesignRequest> findDecorationDesigners(@QueryMap Map<String, String> params,
                                                       @Query("page_num") String phone_contact,
                                                       @Query("mall_id") String style,
                                                       @Query("sc") String home_mall_id,
                                                       @Query("sessid") String home_mall_id2);

    /**
     * Takes only sc. The reply is read as JanmartBiList, the same model listJmtcashLogs returns,
     * although that call also sends page_num and trans_type. listJmtcashMall below takes a
     * jmtcash_log_id alongside sc and replies with Mall. A null sc leaves this request with no
     * query parameters at all.
     */
    @GET("list_jmtcash.php")
    Observable<JanmartBiList> listJmtcash(@Query("sc") String sc);

    //渴望现金 可用商城
    @GET("list_jmtcash_mall.php")
    Observable<Mall> listJmtcashMall(@Query("jmtcash_log_id") String jmtcash_log_id,
                                      @Query("sc") String sc);

    /**
     * Sends neither sc nor sessid, only score, order_id and order_type as query strings. Each may
     * be null and is then dropped; with all three null, the request is the bare script path.
     * order_id and order_type are the same pair that getOrderStatus sends. score is a String, so
     * it reaches the server exactly as the caller formats it, for example "5".
     */
    @GET("save_survey_score.php")
    Observable<Result> saveSurveyScore(@Query("score") String score,
                                        @Query("order_id") String order_id,
                                        @Query("order_type") String order_type);

}
