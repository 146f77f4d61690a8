/*
 * Declares a holder of 2076 named int constants that cannot be instantiated. Their values run
 * without a gap from 2131296256 to 2131298331, and each one is exactly one higher than the one
 * declared before it. Other code reads them as static fields. Each field is a static final int
 * initialized by a literal, so it is a compile-time constant: javac copies the number into every
 * class that uses it, and a changed value only reaches those classes once they are recompiled. The
 * class shares no mutable state and has no methods, so no call order matters.
 */
package com.zenvidex.app;

/**
 * The class is final and its only constructor is private, so it can neither be subclassed nor
 * created from outside. Its fields are read through the class name, for example R$id.ALT, which
 * evaluates to 2131296256. Because no two constants share a value, any of them can serve as a
 * distinct case label in a switch over an int without a duplicate-label error.
 */
public final class R$id {
  /**
   * This is the lowest value in the class, 2131296256. Names starting with an uppercase letter
   * sort ahead of lowercase ones here, because 'A' to 'Z' are 65 to 90 in ASCII and 'a' to 'z' are
   * 97 to 122. So the 33 capitalized constants from ALT through Translate take 2131296256 to
   * 2131296288.
   */
  public static final int ALT = 2131296256;
  
  public static final int BLOCK = 2131296257;
  
  public static final int BOTH = 2131296258;
  
  /**
   * Java names are case-sensitive, so BOTTOM (2131296259) and the lowercase bottom (2131296605)
   * are separate constants with different values. Code that picks the wrong one compiles without
   * complaint but compares against a different number.
   */
  public static final int BOTTOM = 2131296259;
  
  /**
   * BOTTOM_END (2131296260) comes right after BOTTOM_START's sibling BOTTOM and before
   * BOTTOM_START (2131296261), because "END" sorts before "START". TOP_END (2131296285) and
   * TOP_START (2131296286) follow the same pattern after TOP.
   */
  public static final int BOTTOM_END = 2131296260;
  
  public static final int BOTTOM_START = 2131296261;
  
  /**
   * The four BaseQuickAdapter_ constants take 2131296262 through 2131296265. They sort after
   * BOTTOM_START because the second letter 'a' (97) is greater than 'O' (79), and before CTRL
   * because 'B' precedes 'C'.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131296262;
  
  public static final int BaseQuickAdapter_dragging_support = 2131296263;
  
  public static final int BaseQuickAdapter_swiping_support = 2131296264;
  
  public static final int BaseQuickAdapter_viewholder_support = 2131296265;
  
  public static final int CTRL = 2131296266;
  
  public static final int FUNCTION = 2131296267;
  
  /**
   * FixedBehind (2131296268) and FixedFront (2131296269) are distinct from the lowercase fixed
   * group further down, which starts at 2131297043. The capital F places these two among the
   * lowest values.
   */
  public static final int FixedBehind = 2131296268;
  
  public static final int FixedFront = 2131296269;
  
  /**
   * LEFT is 2131296270, while the lowercase left is 2131297432. Like the other all-caps names that
   * also appear in lowercase, the two have unrelated values.
   */
  public static final int LEFT = 2131296270;
  
  public static final int META = 2131296271;
  
  public static final int MatchLayout = 2131296272;
  
  /**
   * NONE (2131296273) precedes NORMAL (2131296274), which precedes NO_DEBUG (2131296275). At the
   * third character, 'N' (78) < 'R' (82) < '_' (95), so an underscore sorts after any capital
   * letter. The lowercase none and normal hold 2131297590 and 2131297591.
   */
  public static final int NONE = 2131296273;
  
  public static final int NORMAL = 2131296274;
  
  public static final int NO_DEBUG = 2131296275;
  
  /**
   * RIGHT is 2131296276 and the lowercase right is 2131297849. The case alone keeps them apart.
   */
  public static final int RIGHT = 2131296276;
  
  public static final int SELECT = 2131296277;
  
  public static final int SHIFT = 2131296278;
  
  public static final int SHOW_ALL = 2131296279;
  
  public static final int SHOW_PATH = 2131296280;
  
  public static final int SHOW_PROGRESS = 2131296281;
  
  public static final int SYM = 2131296282;
  
  /**
   * Scale (2131296283) and scale (2131297874) are separate constants that differ only in the case
   * of the first letter. Translate, at 2131296288, has no lowercase twin in this class.
   */
  public static final int Scale = 2131296283;
  
  /**
   * TOP is 2131296284, and the lowercase top further down is 2131298206. TRIANGLE at 2131296287
   * likewise differs from triangle at 2131298237.
   */
  public static final int TOP = 2131296284;
  
  public static final int TOP_END = 2131296285;
  
  public static final int TOP_START = 2131296286;
  
  public static final int TRIANGLE = 2131296287;
  
  public static final int Translate = 2131296288;
  
  /**
   * This is the first lowercase name, at 2131296289, index 33 counting from ALT at index 0. Every
   * later constant equals 2131296256 plus its zero-based position in the declaration order.
   */
  public static final int accelerate = 2131296289;
  
  public static final int accessibility_action_clickable_span = 2131296290;
  
  /**
   * The 32 numbered constants run from suffix 0 to 31 and take 2131296291 through 2131296322. They
   * are ordered as text, not as numbers, so _1 is 2131296292, _10 is 2131296293 and _2 is only
   * reached at 2131296303. An id for suffix N therefore cannot be computed as _0 plus N; each one
   * must be read from its own field.
   */
  public static final int accessibility_custom_action_0 = 2131296291;
  
  public static final int accessibility_custom_action_1 = 2131296292;
  
  public static final int accessibility_custom_action_10 = 2131296293;
  
  public static final int accessibility_custom_action_11 = 2131296294;
  
  public static final int accessibility_custom_action_12 = 2131296295;
  
  public static final int accessibility_custom_action_13 = 2131296296;
  
  public static final int accessibility_custom_action_14 = 2131296297;
  
  public static final int accessibility_custom_action_15 = 2131296298;
  
  public static final int accessibility_custom_action_16 = 2131296299;
  
  public static final int accessibility_custom_action_17 = 2131296300;
  
  public static final int accessibility_custom_action_18 = 2131296301;
  
  public static final int accessibility_custom_action_19 = 2131296302;
  
  /**
   * Suffix 2 lands after _19 (2131296302) because "2" sorts after "19" character by character.
   * Suffix 20 then follows at 2131296304.
   */
  public static final int accessibility_custom_action_2 = 2131296303;
  
  public static final int accessibility_custom_action_20 = 2131296304;
  
  public static final int accessibility_custom_action_21 = 2131296305;
  
  public static final int accessibility_custom_action_22 = 2131296306;
  
  public static final int accessibility_custom_action_23 = 2131296307;
  
  public static final int accessibility_custom_action_24 = 2131296308;
  
  public static final int accessibility_custom_action_25 = 2131296309;
  
  public static final int accessibility_custom_action_26 = 2131296310;
  
  public static final int accessibility_custom_action_27 = 2131296311;
  
  public static final int accessibility_custom_action_28 = 2131296312;
  
  public static final int accessibility_custom_action_29 = 2131296313;
  
  /**
   * Suffix 3 is 2131296314, followed by _30 at 2131296315 and _31 at 2131296316, the last
   * two-digit names. Suffixes 4 to 9 then take the single remaining run, 2131296317 to 2131296322.
   */
  public static final int accessibility_custom_action_3 = 2131296314;
  
  public static final int accessibility_custom_action_30 = 2131296315;
  
  public static final int accessibility_custom_action_31 = 2131296316;
  
  public static final int accessibility_custom_action_4 = 2131296317;
  
  public static final int accessibility_custom_action_5 = 2131296318;
  
  public static final int accessibility_custom_action_6 = 2131296319;
  
  public static final int accessibility_custom_action_7 = 2131296320;
  
  public static final int accessibility_custom_action_8 = 2131296321;
  
  public static final int accessibility_custom_action_9 = 2131296322;
  
  /**
   * action0 (2131296323) sorts before action_bar because the digit '0' (48) is below the
   * underscore (95). It is also a different constant from action_bar, the first of the action_
   * names.
   */
  public static final int action0 = 2131296323;
  
  /**
   * The action_ constants run from 2131296324 (action_bar) to 2131296340 (action_text). All of
   * them come before actionbar and its suffixed names, because '_' (95) sorts below 'b' (98).
   */
  public static final int action_bar = 2131296324;
  
  public static final int action_bar_activity_content = 2131296325;
  
  public static final int action_bar_container = 2131296326;
  
  public static final int action_bar_root = 2131296327;
  
  public static final int action_bar_spinner = 2131296328;
  
  public static final int action_bar_subtitle = 2131296329;
  
  public static final int action_bar_title = 2131296330;
  
  public static final int action_container = 2131296331;
  
  public static final int action_context_bar = 2131296332;
  
  public static final int action_divider = 2131296333;
  
  public static final int action_image = 2131296334;
  
  public static final int action_menu_divider = 2131296335;
  
  public static final int action_menu_presenter = 2131296336;
  
  public static final int action_mode_bar = 2131296337;
  
  public static final int action_mode_bar_stub = 2131296338;
  
  public static final int action_mode_close_button = 2131296339;
  
  public static final int action_text = 2131296340;
  
  /**
   * actionbar (2131296341) and action_bar (2131296324) are different constants; only the
   * underscore tells them apart. The actionbar_ names that follow take 2131296342 through
   * 2131296357.
   */
  public static final int actionbar = 2131296341;
  
  public static final int actionbar_back = 2131296342;
  
  public static final int actionbar_bottom_divider = 2131296343;
  
  public static final int actionbar_close = 2131296344;
  
  public static final int actionbar_divider = 2131296345;
  
  public static final int actionbar_finish = 2131296346;
  
  public static final int actionbar_home_logo = 2131296347;
  
  public static final int actionbar_home_qrcode = 2131296348;
  
  public static final int actionbar_home_search = 2131296349;
  
  public static final int actionbar_home_select_mall = 2131296350;
  
  public static final int actionbar_home_text = 2131296351;
  
  public static final int actionbar_search_edit = 2131296352;
  
  public static final int actionbar_search_shop = 2131296353;
  
  public static final int actionbar_search_shopedit = 2131296354;
  
  public static final int actionbar_select = 2131296355;
  
  public static final int actionbar_share = 2131296356;
  
  public static final int actionbar_shop_car = 2131296357;
  
  public static final int actions = 2131296358;
  
  public static final int active_content = 2131296359;
  
  /**
   * activity_QR_billcode (2131296360) precedes activity_QRcode_image (2131296361) because '_' (95)
   * sorts below 'c' (99). Both come before activity_arcode_image (2131296364), since capital 'Q'
   * (81) sorts below 'a' (97).
   */
  public static final int activity_QR_billcode = 2131296360;
  
  public static final int activity_QRcode_image = 2131296361;
  
  public static final int activity_QRcode_layout = 2131296362;
  
  public static final int activity_QRcode_text = 2131296363;
  
  public static final int activity_arcode_image = 2131296364;
  
  public static final int activity_bill_confirm_bottom = 2131296365;
  
  public static final int activity_category_center = 2131296366;
  
  public static final int activity_chooser_view_content = 2131296367;
  
  public static final int activity_coupon_list_listview = 2131296368;
  
  public static final int activity_goods_center = 2131296369;
  
  public static final int activity_hot_search_layout = 2131296370;
  
  public static final int activity_packagebill_confirm_bottom = 2131296371;
  
  public static final int activity_search_clear_btn = 2131296372;
  
  public static final int activity_search_historytx = 2131296373;
  
  public static final int activity_search_layout = 2131296374;
  
  public static final int actual_tv_name = 2131296375;
  
  /**
   * ad_full_id (2131296376) and ad_small_id (2131296377) are separate from full_id (2131297071)
   * and small_id (2131298031) further down. The prefix makes each pair of names, and their values,
   * distinct.
   */
  public static final int ad_full_id = 2131296376;
  
  public static final int ad_small_id = 2131296377;
  
  public static final int ad_time = 2131296378;
  
  public static final int adapter_item_my_brand_image = 2131296379;
  
  public static final int adapter_item_my_brand_textview = 2131296380;
  
  public static final int adapter_item_my_classify_textview = 2131296381;
  
  public static final int adapter_item_my_classify_view = 2131296382;
  
  public static final int adapter_item_tag_key = 2131296383;
  
  /**
   * The plain add is 2131296384, and add_address follows at 2131296385. The unrelated address
   * comes later, at 2131296396, because "add_" sorts before "addr" ('_' 95 < 'r' 114).
   */
  public static final int add = 2131296384;
  
  public static final int add_address = 2131296385;
  
  public static final int add_address_city_view = 2131296386;
  
  public static final int add_address_defalult = 2131296387;
  
  public static final int add_address_detail_edit = 2131296388;
  
  public static final int add_address_name_edit = 2131296389;
  
  public static final int add_address_phone_edit = 2131296390;
  
  public static final int add_address_save_btn = 2131296391;
  
  public static final int add_address_tv = 2131296392;
  
  public static final int add_detail_top = 2131296393;
  
  public static final int add_focus = 2131296394;
  
  public static final int add_img_recycler = 2131296395;
  
  public static final int address = 2131296396;
  
  public static final int address_address = 2131296397;
  
  public static final int address_default = 2131296398;
  
  public static final int address_list_null = 2131296399;
  
  public static final int address_name = 2131296400;
  
  public static final int address_phone = 2131296401;
  
  public static final int address_to_edit = 2131296402;
  
  public static final int agree = 2131296403;
  
  public static final int agreement = 2131296404;
  
  public static final int alertTitle = 2131296405;
  
  public static final int aligned = 2131296406;
  
  public static final int all = 2131296407;
  
  public static final int all_item_category = 2131296408;
  
  public static final int all_price_tv = 2131296409;
  
  public static final int all_type = 2131296410;
  
  public static final int always = 2131296411;
  
  public static final int animateToEnd = 2131296412;
  
  public static final int animateToStart = 2131296413;
  
  /**
   * The three app_video_brightness names take 2131296414 to 2131296416 in the order plain, _box,
   * _icon. A shorter name sorts before any longer name that extends it.
   */
  public static final int app_video_brightness = 2131296414;
  
  public static final int app_video_brightness_box = 2131296415;
  
  public static final int app_video_brightness_icon = 2131296416;
  
  public static final int arc = 2131296417;
  
  public static final int arc_bg = 2131296418;
  
  public static final int arrow_type = 2131296419;
  
  public static final int article_list = 2131296420;
  
  public static final int article_list_title = 2131296421;
  
  public static final int asConfigured = 2131296422;
  
  /**
   * The 14 assess_ constants run from 2131296423 (assess_comment_goods_info) to 2131296436
   * (assess_order_list_item_goods). They are ordered by each later word, not by any grouping of
   * screens.
   */
  public static final int assess_comment_goods_info = 2131296423;
  
  public static final int assess_comment_item_content = 2131296424;
  
  public static final int assess_comment_item_goods = 2131296425;
  
  public static final int assess_comment_item_imagelayout = 2131296426;
  
  public static final int assess_comment_item_params = 2131296427;
  
  public static final int assess_comment_item_star = 2131296428;
  
  public static final int assess_comment_item_time = 2131296429;
  
  public static final int assess_item_goods_gotoComment = 2131296430;
  
  public static final int assess_item_goods_info = 2131296431;
  
  public static final int assess_item_goods_overComment = 2131296432;
  
  public static final int assess_item_list_item_goods = 2131296433;
  
  public static final int assess_item_list_item_goods_layout = 2131296434;
  
  public static final int assess_item_right_btn = 2131296435;
  
  public static final int assess_order_list_item_goods = 2131296436;
  
  public static final int async = 2131296437;
  
  /**
   * These six are ordered by the middle word before the digit: img1 2131296438, img2 2131296439,
   * layout1 2131296440, layout2 2131296441, text1 2131296442, text2 2131296443. The ones ending in
   * 1 are therefore not adjacent to each other.
   */
  public static final int attention_type_img1 = 2131296438;
  
  public static final int attention_type_img2 = 2131296439;
  
  public static final int attention_type_layout1 = 2131296440;
  
  public static final int attention_type_layout2 = 2131296441;
  
  public static final int attention_type_text1 = 2131296442;
  
  public static final int attention_type_text2 = 2131296443;
  
  /**
   * auto (2131296444), autoComplete (2131296445), autoCompleteToEnd (2131296446),
   * autoCompleteToStart (2131296447), then auto_focus (2131296448). The camelCase names precede
   * the underscored one because 'C' (67) is below '_' (95).
   */
  public static final int auto = 2131296444;
  
  public static final int autoComplete = 2131296445;
  
  public static final int autoCompleteToEnd = 2131296446;
  
  public static final int autoCompleteToStart = 2131296447;
  
  public static final int auto_focus = 2131296448;
  
  public static final int back = 2131296449;
  
  public static final int back_tiny = 2131296450;
  
  public static final int balance_amount = 2131296451;
  
  public static final int bank = 2131296452;
  
  public static final int banner_all_channel = 2131296453;
  
  public static final int banner_img = 2131296454;
  
  public static final int banner_tab_gradient = 2131296455;
  
  public static final int banner_type_tab = 2131296456;
  
  public static final int bargain_divider = 2131296457;
  
  public static final int barrier = 2131296458;
  
  /**
   * The 11 base_ constants take 2131296459 (base_content) to 2131296469 (base_toolbar). base_empty
   * at 2131296460 is a different constant from empty (2131296977) and empty_view (2131296982).
   */
  public static final int base_content = 2131296459;
  
  public static final int base_empty = 2131296460;
  
  public static final int base_empty_image = 2131296461;
  
  public static final int base_empty_text1 = 2131296462;
  
  public static final int base_empty_text2 = 2131296463;
  
  public static final int base_error = 2131296464;
  
  public static final int base_error_btn = 2131296465;
  
  public static final int base_error_image = 2131296466;
  
  public static final int base_loading_progress_bar = 2131296467;
  
  public static final int base_progressbar = 2131296468;
  
  public static final int base_toolbar = 2131296469;
  
  public static final int baseline = 2131296470;
  
  public static final int beginOnFirstDraw = 2131296471;
  
  public static final int beginning = 2131296472;
  
  public static final int bg_layout = 2131296473;
  
  /**
   * The bill_ prefix covers 126 constants, from bill_address at 2131296474 to
   * bill_virtual_verify_time at 2131296599. It is the second-largest prefix group in the class.
   */
  public static final int bill_address = 2131296474;
  
  public static final int bill_address_item = 2131296475;
  
  public static final int bill_address_item_gps = 2131296476;
  
  public static final int bill_addtime = 2131296477;
  
  public static final int bill_change_status = 2131296478;
  
  public static final int bill_comment_listview = 2131296479;
  
  public static final int bill_confirm_booking_view = 2131296480;
  
  public static final int bill_confirm_cashname = 2131296481;
  
  public static final int bill_confirm_checkbox = 2131296482;
  
  public static final int bill_confirm_coupon_name = 2131296483;
  
  public static final int bill_confirm_coupon_title = 2131296484;
  
  public static final int bill_confirm_coupon_view = 2131296485;
  
  public static final int bill_confirm_janmateprice = 2131296486;
  
  public static final int bill_confirm_jmtcoin = 2131296487;
  
  public static final int bill_confirm_jmtcoin_layout = 2131296488;
  
  public static final int bill_confirm_nowprice_view = 2131296489;
  
  public static final int bill_confirm_price = 2131296490;
  
  public static final int bill_confirm_protocal = 2131296491;
  
  public static final int bill_confirm_shop_layout = 2131296492;
  
  public static final int bill_confirm_submit_btn = 2131296493;
  
  public static final int bill_confirm_surplus_title = 2131296494;
  
  public static final int bill_confirm_surplus_view = 2131296495;
  
  public static final int bill_confirm_tip = 2131296496;
  
  public static final int bill_confirm_total_price = 2131296497;
  
  public static final int bill_confirm_totalprice_view = 2131296498;
  
  /**
   * The four names spelled bill_deatil_ (2131296499 to 2131296502) sort before bill_detail_address
   * (2131296503), because at the fourth letter 'a' is below 't'. They are independent of the
   * bill_detail_ constants despite the similar spelling.
   */
  public static final int bill_deatil_addView = 2131296499;
  
  public static final int bill_deatil_homepackage_sendinfo = 2131296500;
  
  public static final int bill_deatil_sendView = 2131296501;
  
  public static final int bill_deatil_totalPrice = 2131296502;
  
  public static final int bill_detail_address = 2131296503;
  
  public static final int bill_detail_billno = 2131296504;
  
  public static final int bill_detail_booking_layout = 2131296505;
  
  public static final int bill_detail_bottom_left_btn = 2131296506;
  
  public static final int bill_detail_bottom_right_btn = 2131296507;
  
  public static final int bill_detail_copyid = 2131296508;
  
  public static final int bill_detail_discount_layout = 2131296509;
  
  public static final int bill_detail_goods_layout = 2131296510;
  
  public static final int bill_detail_house = 2131296511;
  
  public static final int bill_detail_house_hint = 2131296512;
  
  public static final int bill_detail_house_jianmate = 2131296513;
  
  public static final int bill_detail_house_jianmatetitle = 2131296514;
  
  public static final int bill_detail_house_layout = 2131296515;
  
  public static final int bill_detail_house_price = 2131296516;
  
  public static final int bill_detail_janmat_layout = 2131296517;
  
  public static final int bill_detail_janmateprice_title = 2131296518;
  
  public static final int bill_detail_jmtcoin = 2131296519;
  
  public static final int bill_detail_jmtcoin_amount = 2131296520;
  
  public static final int bill_detail_jmtcoin_layout = 2131296521;
  
  public static final int bill_detail_layout = 2131296522;
  
  public static final int bill_detail_layout_mallphone = 2131296523;
  
  public static final int bill_detail_layout_remark = 2131296524;
  
  public static final int bill_detail_mallPhone = 2131296525;
  
  public static final int bill_detail_mallsale = 2131296526;
  
  /**
   * bill_detail_mark_image_1 to _5 are the consecutive values 2131296527 to 2131296531, and
   * bill_detail_mark_layout follows at 2131296532. The single-digit suffixes here stay in numeric
   * order because none reaches two digits.
   */
  public static final int bill_detail_mark_image_1 = 2131296527;
  
  public static final int bill_detail_mark_image_2 = 2131296528;
  
  public static final int bill_detail_mark_image_3 = 2131296529;
  
  public static final int bill_detail_mark_image_4 = 2131296530;
  
  public static final int bill_detail_mark_image_5 = 2131296531;
  
  public static final int bill_detail_mark_layout = 2131296532;
  
  public static final int bill_detail_mark_text = 2131296533;
  
  public static final int bill_detail_noway = 2131296534;
  
  public static final int bill_detail_nowprice_title = 2131296535;
  
  public static final int bill_detail_otherSend = 2131296536;
  
  public static final int bill_detail_payAllMoney = 2131296537;
  
  public static final int bill_detail_person = 2131296538;
  
  public static final int bill_detail_phone = 2131296539;
  
  public static final int bill_detail_return_text = 2131296540;
  
  public static final int bill_detail_sales = 2131296541;
  
  public static final int bill_detail_send_push = 2131296542;
  
  public static final int bill_detail_send_rv = 2131296543;
  
  public static final int bill_detail_shop_layout = 2131296544;
  
  public static final int bill_detail_shop_name = 2131296545;
  
  public static final int bill_detail_shop_type = 2131296546;
  
  public static final int bill_detail_shopname = 2131296547;
  
  public static final int bill_detail_surplus_layout = 2131296548;
  
  public static final int bill_detail_tip = 2131296549;
  
  public static final int bill_detail_tvGoodsName = 2131296550;
  
  public static final int bill_detail_tvGoodsTime = 2131296551;
  
  public static final int bill_detail_tvexpress = 2131296552;
  
  public static final int bill_detail_tvsendway = 2131296553;
  
  public static final int bill_detail_userInfoLayout = 2131296554;
  
  public static final int bill_good_layout_mallphone = 2131296555;
  
  public static final int bill_good_mallPhone = 2131296556;
  
  public static final int bill_good_mallsale = 2131296557;
  
  public static final int bill_goods_bg = 2131296558;
  
  public static final int bill_goods_item_image = 2131296559;
  
  public static final int bill_goods_item_image_lay = 2131296560;
  
  public static final int bill_goods_item_layout = 2131296561;
  
  public static final int bill_goods_item_num = 2131296562;
  
  public static final int bill_goods_item_price = 2131296563;
  
  public static final int bill_goods_item_skuname = 2131296564;
  
  public static final int bill_goods_item_title = 2131296565;
  
  public static final int bill_goods_line = 2131296566;
  
  public static final int bill_goods_submit = 2131296567;
  
  public static final int bill_homepackage_prod = 2131296568;
  
  public static final int bill_house_tvtop = 2131296569;
  
  public static final int bill_item_address = 2131296570;
  
  public static final int bill_item_phone = 2131296571;
  
  public static final int bill_name = 2131296572;
  
  public static final int bill_no_address = 2131296573;
  
  public static final int bill_package_address = 2131296574;
  
  public static final int bill_package_item_bookingmoney = 2131296575;
  
  public static final int bill_package_item_coupon = 2131296576;
  
  public static final int bill_package_item_coupon_value = 2131296577;
  
  public static final int bill_package_item_money_bookinglayout = 2131296578;
  
  public static final int bill_package_sendnum = 2131296579;
  
  public static final int bill_package_sendphone = 2131296580;
  
  public static final int bill_payAllMoney_view = 2131296581;
  
  public static final int bill_sales_title = 2131296582;
  
  public static final int bill_sales_title_layout = 2131296583;
  
  public static final int bill_scheme_layout = 2131296584;
  
  public static final int bill_scheme_name = 2131296585;
  
  public static final int bill_shop_item_coupon = 2131296586;
  
  public static final int bill_shop_item_coupon_name = 2131296587;
  
  public static final int bill_shop_item_coupon_value = 2131296588;
  
  public static final int bill_shop_item_goods_layout = 2131296589;
  
  public static final int bill_shop_item_input = 2131296590;
  
  public static final int bill_shop_item_money = 2131296591;
  
  public static final int bill_shop_item_money_layout = 2131296592;
  
  public static final int bill_shop_item_name = 2131296593;
  
  public static final int bill_shop_item_others_layout = 2131296594;
  
  public static final int bill_shop_item_service = 2131296595;
  
  public static final int bill_shop_item_service_value = 2131296596;
  
  public static final int bill_shoppackage_name = 2131296597;
  
  public static final int bill_shopprice = 2131296598;
  
  public static final int bill_virtual_verify_time = 2131296599;
  
  /**
   * blank_view (2131296600) and block_layout (2131296601) sit between the bill_ and bottom groups.
   * blocking (2131296602) follows, after block_layout, because '_' (95) sorts below 'i' (105).
   */
  public static final int blank_view = 2131296600;
  
  public static final int block_layout = 2131296601;
  
  public static final int blocking = 2131296602;
  
  public static final int booking_confirm_input_layout = 2131296603;
  
  public static final int booking_layout = 2131296604;
  
  /**
   * bottom is 2131296605, and the bottom_ names run to bottom_view at 2131296612. None of them
   * equals the uppercase BOTTOM (2131296259) or BOTTOM_END/BOTTOM_START.
   */
  public static final int bottom = 2131296605;
  
  public static final int bottom_confirm = 2131296606;
  
  public static final int bottom_lay = 2131296607;
  
  public static final int bottom_layout = 2131296608;
  
  public static final int bottom_mask = 2131296609;
  
  public static final int bottom_progressbar = 2131296610;
  
  public static final int bottom_relativ = 2131296611;
  
  public static final int bottom_view = 2131296612;
  
  public static final int bounce = 2131296613;
  
  /**
   * The brand_ constants take 2131296614 (brand_banner) to 2131296620 (brand_list_Tv). brand_list
   * (2131296619) and brand_list_Tv differ only by the suffix, and the shorter name comes first.
   */
  public static final int brand_banner = 2131296614;
  
  public static final int brand_item_list = 2131296615;
  
  public static final int brand_item_name = 2131296616;
  
  public static final int brand_layout = 2131296617;
  
  public static final int brand_lin = 2131296618;
  
  public static final int brand_list = 2131296619;
  
  public static final int brand_list_Tv = 2131296620;
  
  /**
   * The ten btn_ constants run from btn_addcar at 2131296621 to btn_submit at 2131296630. Names
   * ending in _btn elsewhere, such as comment_photo_btn, are not part of this run.
   */
  public static final int btn_addcar = 2131296621;
  
  public static final int btn_back = 2131296622;
  
  public static final int btn_buy = 2131296623;
  
  public static final int btn_confirm = 2131296624;
  
  public static final int btn_folder = 2131296625;
  
  public static final int btn_layout = 2131296626;
  
  public static final int btn_original = 2131296627;
  
  public static final int btn_preview = 2131296628;
  
  public static final int btn_shaodw = 2131296629;
  
  public static final int btn_submit = 2131296630;
  
  public static final int buttonPanel = 2131296631;
  
  public static final int buy_instantly = 2131296632;
  
  public static final int cache_measures = 2131296633;
  
  /**
   * cancel is 2131296634. cancel_action, cancel_button, cancel_layout, cancel_num, cancel_status
   * and cancel_status_img follow, up to 2131296640.
   */
  public static final int cancel = 2131296634;
  
  public static final int cancel_action = 2131296635;
  
  public static final int cancel_button = 2131296636;
  
  public static final int cancel_layout = 2131296637;
  
  public static final int cancel_num = 2131296638;
  
  public static final int cancel_status = 2131296639;
  
  public static final int cancel_status_img = 2131296640;
  
  /**
   * The four capture_ constants are 2131296641 (capture_container) through 2131296644
   * (capture_scan_line). restart_preview and preview_view, further down, are separate values.
   */
  public static final int capture_container = 2131296641;
  
  public static final int capture_crop_view = 2131296642;
  
  public static final int capture_preview = 2131296643;
  
  public static final int capture_scan_line = 2131296644;
  
  /**
   * The car_ names run from 2131296645 to 2131296652, and cardView1 follows at 2131296653. "car_"
   * sorts before "card" because '_' (95) is below 'd' (100). Then cardView1 precedes card_item
   * (2131296654) because 'V' (86) is below '_'.
   */
  public static final int car_home_package_name = 2131296645;
  
  public static final int car_home_package_sel = 2131296646;
  
  public static final int car_list_get_coupon = 2131296647;
  
  public static final int car_list_item_goods_count = 2131296648;
  
  public static final int car_list_item_goods_layout = 2131296649;
  
  public static final int car_list_item_goods_price = 2131296650;
  
  public static final int car_list_item_shop_checkbox = 2131296651;
  
  public static final int car_list_item_shop_name = 2131296652;
  
  public static final int cardView1 = 2131296653;
  
  public static final int card_item = 2131296654;
  
  public static final int card_item_img = 2131296655;
  
  public static final int card_item_text = 2131296656;
  
  public static final int card_list = 2131296657;
  
  public static final int card_view_bg = 2131296658;
  
  public static final int card_view_fl = 2131296659;
  
  public static final int card_view_ll = 2131296660;
  
  /**
   * The case_ constants take 2131296661 (case_adwords) to 2131296667 (case_title). decoration_case
   * (2131296872) and design_case_list (2131296886) are unrelated values with the word elsewhere in
   * the name.
   */
  public static final int case_adwords = 2131296661;
  
  public static final int case_area_tags = 2131296662;
  
  public static final int case_img = 2131296663;
  
  public static final int case_lin = 2131296664;
  
  public static final int case_list = 2131296665;
  
  public static final int case_remark = 2131296666;
  
  public static final int case_title = 2131296667;
  
  public static final int cash_desc = 2131296668;
  
  public static final int cat_name = 2131296669;
  
  /**
   * The category_ constants run from 2131296670 to 2131296679. all_item_category (2131296408) and
   * item_category (2131297287) are separate and lie outside this range.
   */
  public static final int category_img = 2131296670;
  
  public static final int category_layout_bg = 2131296671;
  
  public static final int category_layout_in = 2131296672;
  
  public static final int category_layout_out = 2131296673;
  
  public static final int category_list = 2131296674;
  
  public static final int category_name = 2131296675;
  
  public static final int category_other = 2131296676;
  
  public static final int category_other_name = 2131296677;
  
  public static final int category_recycler = 2131296678;
  
  public static final int category_tv_name = 2131296679;
  
  /**
   * center (2131296680), center_horizontal (2131296681) and center_vertical (2131296682) are
   * consecutive. The same suffixes appear on clip_ and fill_ names, each with its own value.
   */
  public static final int center = 2131296680;
  
  public static final int center_horizontal = 2131296681;
  
  public static final int center_vertical = 2131296682;
  
  public static final int chain = 2131296683;
  
  public static final int chains = 2131296684;
  
  public static final int change = 2131296685;
  
  public static final int change_select = 2131296686;
  
  /**
   * The chat_ prefix holds 37 constants, from chat_avatar at 2131296687 to chat_voice_time at
   * 2131296723. chat_voice (2131296717) comes before its own suffixed forms, such as
   * chat_voice_avatar (2131296718).
   */
  public static final int chat_avatar = 2131296687;
  
  public static final int chat_bar_bottom = 2131296688;
  
  public static final int chat_choice = 2131296689;
  
  public static final int chat_choice_type = 2131296690;
  
  public static final int chat_faq_list = 2131296691;
  
  public static final int chat_foreground = 2131296692;
  
  public static final int chat_good_avatar = 2131296693;
  
  public static final int chat_good_img = 2131296694;
  
  public static final int chat_good_layout = 2131296695;
  
  public static final int chat_good_name = 2131296696;
  
  public static final int chat_good_person_name = 2131296697;
  
  public static final int chat_good_price = 2131296698;
  
  public static final int chat_good_time = 2131296699;
  
  public static final int chat_input = 2131296700;
  
  public static final int chat_item_img = 2131296701;
  
  public static final int chat_list = 2131296702;
  
  public static final int chat_name = 2131296703;
  
  public static final int chat_solution_avatar = 2131296704;
  
  public static final int chat_solution_layout = 2131296705;
  
  public static final int chat_solution_name = 2131296706;
  
  public static final int chat_solution_person_name = 2131296707;
  
  public static final int chat_solution_price = 2131296708;
  
  public static final int chat_solution_read = 2131296709;
  
  public static final int chat_solution_time = 2131296710;
  
  public static final int chat_swipe_layout = 2131296711;
  
  public static final int chat_txt_avatar = 2131296712;
  
  public static final int chat_txt_content = 2131296713;
  
  public static final int chat_txt_name = 2131296714;
  
  public static final int chat_txt_request = 2131296715;
  
  public static final int chat_txt_time = 2131296716;
  
  public static final int chat_voice = 2131296717;
  
  public static final int chat_voice_avatar = 2131296718;
  
  public static final int chat_voice_content = 2131296719;
  
  public static final int chat_voice_img = 2131296720;
  
  public static final int chat_voice_layout = 2131296721;
  
  public static final int chat_voice_press = 2131296722;
  
  public static final int chat_voice_time = 2131296723;
  
  /**
   * checkbox (2131296724) and checked (2131296725) are adjacent. unchecked (2131298277) and
   * details_checkbox (2131296921) are separate values far from them.
   */
  public static final int checkbox = 2131296724;
  
  public static final int checked = 2131296725;
  
  public static final int child_house_details_layout = 2131296726;
  
  public static final int child_price_layout = 2131296727;
  
  public static final int chile_comment_list_lin = 2131296728;
  
  public static final int chip = 2131296729;
  
  public static final int chip_group = 2131296730;
  
  public static final int chronometer = 2131296731;
  
  public static final int circle = 2131296732;
  
  public static final int city_recycler = 2131296733;
  
  public static final int ck_select = 2131296734;
  
  public static final int clear_fail_good = 2131296735;
  
  public static final int clear_text = 2131296736;
  
  public static final int clickToFinishActivity = 2131296737;
  
  public static final int clip_horizontal = 2131296738;
  
  public static final int clip_vertical = 2131296739;
  
  public static final int close = 2131296740;
  
  public static final int cloud_tip = 2131296741;
  
  public static final int collapseActionView = 2131296742;
  
  /**
   * The 35 comment_ constants run from comment_bad_image at 2131296743 to comment_user_face at
   * 2131296777. commnt_photoline (2131296778) sorts after all of them because at the fifth letter
   * 'e' (101) is below 'n' (110).
   */
  public static final int comment_bad_image = 2131296743;
  
  public static final int comment_bad_text = 2131296744;
  
  public static final int comment_bad_view = 2131296745;
  
  public static final int comment_base_empty = 2131296746;
  
  public static final int comment_edit = 2131296747;
  
  public static final int comment_good_text = 2131296748;
  
  public static final int comment_good_view = 2131296749;
  
  public static final int comment_goods_image = 2131296750;
  
  public static final int comment_image = 2131296751;
  
  public static final int comment_image_del = 2131296752;
  
  public static final int comment_images = 2131296753;
  
  /**
   * comment_img_divider1 to 4 are 2131296754 to 2131296757. The plain divider1 to divider4 are
   * 2131296944 to 2131296947, so prefixed and unprefixed names with the same digit never share a
   * number.
   */
  public static final int comment_img_divider1 = 2131296754;
  
  public static final int comment_img_divider2 = 2131296755;
  
  public static final int comment_img_divider3 = 2131296756;
  
  public static final int comment_img_divider4 = 2131296757;
  
  public static final int comment_imgs_layout = 2131296758;
  
  public static final int comment_item_header = 2131296759;
  
  /**
   * comment_item_image_1 to _5 take 2131296760 to 2131296764. The matching
   * detail_comment_item_image_1 to _5 are 2131296907 to 2131296911, and bill_detail_mark_image_1
   * to _5 are 2131296527 to 2131296531.
   */
  public static final int comment_item_image_1 = 2131296760;
  
  public static final int comment_item_image_2 = 2131296761;
  
  public static final int comment_item_image_3 = 2131296762;
  
  public static final int comment_item_image_4 = 2131296763;
  
  public static final int comment_item_image_5 = 2131296764;
  
  public static final int comment_item_image_layout = 2131296765;
  
  public static final int comment_item_name = 2131296766;
  
  public static final int comment_item_shop_reply = 2131296767;
  
  public static final int comment_item_star = 2131296768;
  
  public static final int comment_list = 2131296769;
  
  public static final int comment_middle_image = 2131296770;
  
  public static final int comment_middle_text = 2131296771;
  
  public static final int comment_middle_view = 2131296772;
  
  public static final int comment_photo_btn = 2131296773;
  
  public static final int comment_recycler = 2131296774;
  
  public static final int comment_submit = 2131296775;
  
  public static final int comment_user_content = 2131296776;
  
  public static final int comment_user_face = 2131296777;
  
  public static final int commnt_photoline = 2131296778;
  
  public static final int company_address = 2131296779;
  
  public static final int company_desc = 2131296780;
  
  public static final int company_img = 2131296781;
  
  public static final int company_name = 2131296782;
  
  public static final int confirm_button = 2131296783;
  
  public static final int confirm_gift = 2131296784;
  
  public static final int consult = 2131296785;
  
  public static final int consult_img = 2131296786;
  
  public static final int container = 2131296787;
  
  public static final int content = 2131296788;
  
  public static final int contentPanel = 2131296789;
  
  public static final int content_layout = 2131296790;
  
  public static final int coordinator = 2131296791;
  
  public static final int cos = 2131296792;
  
  /**
   * The four counselor_ constants are 2131296793 to 2131296796. count_down (2131296797) and
   * count_down_group (2131296798) come before countdownTime (2131296799), because '_' (95) is
   * below 'd' (100).
   */
  public static final int counselor_face = 2131296793;
  
  public static final int counselor_lianxi = 2131296794;
  
  public static final int counselor_name = 2131296795;
  
  public static final int counselor_phone = 2131296796;
  
  public static final int count_down = 2131296797;
  
  public static final int count_down_group = 2131296798;
  
  public static final int countdownTime = 2131296799;
  
  /**
   * The coupon_ group is 28 constants, from 2131296800 (coupon_bg) to 2131296827 (coupon_use).
   * goods_details_coupon (2131297148) and hint_coupon (2131297182) do not belong to this run.
   */
  public static final int coupon_bg = 2131296800;
  
  public static final int coupon_btn = 2131296801;
  
  public static final int coupon_btn_list = 2131296802;
  
  public static final int coupon_cancel = 2131296803;
  
  public static final int coupon_close = 2131296804;
  
  public static final int coupon_desc = 2131296805;
  
  public static final int coupon_end_layout = 2131296806;
  
  public static final int coupon_full = 2131296807;
  
  public static final int coupon_item_layout = 2131296808;
  
  public static final int coupon_item_offline = 2131296809;
  
  public static final int coupon_item_price = 2131296810;
  
  public static final int coupon_item_spend = 2131296811;
  
  public static final int coupon_item_status = 2131296812;
  
  public static final int coupon_item_time = 2131296813;
  
  public static final int coupon_layout = 2131296814;
  
  public static final int coupon_list_used = 2131296815;
  
  public static final int coupon_money = 2131296816;
  
  public static final int coupon_name = 2131296817;
  
  public static final int coupon_offline_use = 2131296818;
  
  public static final int coupon_scope = 2131296819;
  
  public static final int coupon_shop = 2131296820;
  
  public static final int coupon_show = 2131296821;
  
  public static final int coupon_showdialog = 2131296822;
  
  public static final int coupon_status_img = 2131296823;
  
  public static final int coupon_symbol = 2131296824;
  
  public static final int coupon_time = 2131296825;
  
  public static final int coupon_title = 2131296826;
  
  public static final int coupon_use = 2131296827;
  
  /**
   * current (2131296828) and current_scene (2131296829) are separate from transition_current_scene
   * (2131298232). A longer prefix puts the same trailing words into a different alphabetical slot
   * and gives them another value.
   */
  public static final int current = 2131296828;
  
  public static final int current_scene = 2131296829;
  
  public static final int custom = 2131296830;
  
  public static final int customPanel = 2131296831;
  
  public static final int cut = 2131296832;
  
  public static final int dataBinding = 2131296833;
  
  public static final int date_picker_actions = 2131296834;
  
  public static final int dayEndTip = 2131296835;
  
  /**
   * dd holds 2131296836. The other two-letter names in this class, hh, mm and ss, are 2131297178,
   * 2131297528 and 2131298068.
   */
  public static final int dd = 2131296836;
  
  public static final int decelerate = 2131296837;
  
  public static final int decelerateAndComplete = 2131296838;
  
  /**
   * decode (2131296839) is followed by decode_error, decode_failed and decode_succeeded, up to
   * 2131296842. The encode_ pair appears much later, at 2131296983 and 2131296984.
   */
  public static final int decode = 2131296839;
  
  public static final int decode_error = 2131296840;
  
  public static final int decode_failed = 2131296841;
  
  public static final int decode_succeeded = 2131296842;
  
  public static final int decor_content_parent = 2131296843;
  
  /**
   * decora_otherMoney (2131296844) sorts before decorate_list_left (2131296845), because '_' (95)
   * is below 't' (116). tv_otherMoney (2131298255) is a separate constant with the same final
   * word.
   */
  public static final int decora_otherMoney = 2131296844;
  
  public static final int decorate_list_left = 2131296845;
  
  public static final int decorate_list_right = 2131296846;
  
  public static final int decorate_title = 2131296847;
  
  /**
   * The camelCase decorationDetail names, through decorationWebLin, take 2131296848 to 2131296870.
   * All of them precede decoration_author_lin (2131296871), because every letter sorts below the
   * underscore, and the underscored decoration_ names end at decoration_viewpager (2131296878).
   */
  public static final int decorationDetailAllReply = 2131296848;
  
  public static final int decorationDetailArticleTitle = 2131296849;
  
  public static final int decorationDetailAttentionWrap = 2131296850;
  
  public static final int decorationDetailBottom = 2131296851;
  
  public static final int decorationDetailCollection = 2131296852;
  
  public static final int decorationDetailComment = 2131296853;
  
  public static final int decorationDetailHead = 2131296854;
  
  public static final int decorationDetailHeadImg = 2131296855;
  
  public static final int decorationDetailLike = 2131296856;
  
  public static final int decorationDetailMore = 2131296857;
  
  public static final int decorationDetailNum = 2131296858;
  
  public static final int decorationDetailPublishTime = 2131296859;
  
  public static final int decorationDetailRecommendRecycler = 2131296860;
  
  public static final int decorationDetailReplyLin = 2131296861;
  
  public static final int decorationDetailSubTitle = 2131296862;
  
  public static final int decorationDetailTitle = 2131296863;
  
  public static final int decorationDetailViewNum = 2131296864;
  
  /**
   * decorationDetail_focus (2131296865) and decoration_detail_focus (2131296874) are two distinct
   * constants that differ only in where the separators fall. The first sorts after
   * decorationDetailViewNum because '_' (95) is above every capital letter.
   */
  public static final int decorationDetail_focus = 2131296865;
  
  public static final int decorationRefresh = 2131296866;
  
  public static final int decorationTab = 2131296867;
  
  public static final int decorationTab_scroll = 2131296868;
  
  public static final int decorationWeb = 2131296869;
  
  public static final int decorationWebLin = 2131296870;
  
  public static final int decoration_author_lin = 2131296871;
  
  public static final int decoration_case = 2131296872;
  
  public static final int decoration_detail_face = 2131296873;
  
  public static final int decoration_detail_focus = 2131296874;
  
  public static final int decoration_detail_title = 2131296875;
  
  public static final int decoration_main_view = 2131296876;
  
  public static final int decoration_scroll = 2131296877;
  
  public static final int decoration_viewpager = 2131296878;
  
  public static final int default_activity_button = 2131296879;
  
  public static final int default_center_bottom_indicator = 2131296880;
  
  public static final int delete = 2131296881;
  
  public static final int deltaRelative = 2131296882;
  
  public static final int dependency_ordering = 2131296883;
  
  public static final int desc = 2131296884;
  
  /**
   * The design_ constants take 2131296885 to 2131296890. designer_ follows, from designer_banner
   * at 2131296891 to designer_zixun at 2131296902, because "design_" sorts before "designe".
   */
  public static final int design_bottom_sheet = 2131296885;
  
  public static final int design_case_list = 2131296886;
  
  public static final int design_menu_item_action_area = 2131296887;
  
  public static final int design_menu_item_action_area_stub = 2131296888;
  
  public static final int design_menu_item_text = 2131296889;
  
  public static final int design_navigation_view = 2131296890;
  
  public static final int designer_banner = 2131296891;
  
  public static final int designer_banner_lin = 2131296892;
  
  public static final int designer_case_recycler = 2131296893;
  
  public static final int designer_desc = 2131296894;
  
  public static final int designer_face = 2131296895;
  
  public static final int designer_img = 2131296896;
  
  public static final int designer_name = 2131296897;
  
  public static final int designer_price = 2131296898;
  
  public static final int designer_recycler = 2131296899;
  
  public static final int designer_type = 2131296900;
  
  public static final int designer_years = 2131296901;
  
  public static final int designer_zixun = 2131296902;
  
  /**
   * The three destroy_account_ constants are 2131296903 (button), 2131296904 (confirm) and
   * 2131296905 (think_again). setting_close_account (2131297974) is separate.
   */
  public static final int destroy_account_button = 2131296903;
  
  public static final int destroy_account_confirm = 2131296904;
  
  public static final int destroy_account_think_again = 2131296905;
  
  /**
   * The detail_comment_item_ group runs from 2131296906 (content) to 2131296916 (time). It holds
   * image_1 to _5, line, params, phone and star in that order.
   */
  public static final int detail_comment_item_content = 2131296906;
  
  public static final int detail_comment_item_image_1 = 2131296907;
  
  public static final int detail_comment_item_image_2 = 2131296908;
  
  public static final int detail_comment_item_image_3 = 2131296909;
  
  public static final int detail_comment_item_image_4 = 2131296910;
  
  public static final int detail_comment_item_image_5 = 2131296911;
  
  public static final int detail_comment_item_line = 2131296912;
  
  public static final int detail_comment_item_params = 2131296913;
  
  public static final int detail_comment_item_phone = 2131296914;
  
  public static final int detail_comment_item_star = 2131296915;
  
  public static final int detail_comment_item_time = 2131296916;
  
  public static final int detail_skuItem = 2131296917;
  
  public static final int detail_sku_scroll = 2131296918;
  
  public static final int detail_status = 2131296919;
  
  public static final int detail_to_reply = 2131296920;
  
  public static final int details_checkbox = 2131296921;
  
  public static final int details_checkbox_layout = 2131296922;
  
  public static final int details_scroollview = 2131296923;
  
  public static final int details_zz_price = 2131296924;
  
  /**
   * The dialog_ constants span 2131296925 to 2131296937. The five dialog_update_ names (confirm,
   * ignore, msg, progress, title) occupy the last five values, 2131296933 to 2131296937.
   */
  public static final int dialog_button = 2131296925;
  
  public static final int dialog_cancel = 2131296926;
  
  public static final int dialog_confirm = 2131296927;
  
  public static final int dialog_good_count = 2131296928;
  
  public static final int dialog_goods_detail_service_center = 2131296929;
  
  public static final int dialog_goods_detail_service_close = 2131296930;
  
  public static final int dialog_goods_detail_service_item_name = 2131296931;
  
  public static final int dialog_goods_detail_service_item_value = 2131296932;
  
  public static final int dialog_update_confirm = 2131296933;
  
  public static final int dialog_update_ignore = 2131296934;
  
  public static final int dialog_update_msg = 2131296935;
  
  public static final int dialog_update_progress = 2131296936;
  
  public static final int dialog_update_title = 2131296937;
  
  public static final int dimensions = 2131296938;
  
  public static final int direct = 2131296939;
  
  public static final int disableHome = 2131296940;
  
  public static final int disablePostScroll = 2131296941;
  
  public static final int disableScroll = 2131296942;
  
  public static final int disagree = 2131296943;
  
  /**
   * divider1 to divider4 are the consecutive values 2131296944 to 2131296947. group_divider
   * (2131297168) and tab_divider (2131298119) are unrelated.
   */
  public static final int divider1 = 2131296944;
  
  public static final int divider2 = 2131296945;
  
  public static final int divider3 = 2131296946;
  
  public static final int divider4 = 2131296947;
  
  public static final int downprice_bg = 2131296948;
  
  public static final int downprice_price = 2131296949;
  
  public static final int downprice_share = 2131296950;
  
  public static final int downprice_tip = 2131296951;
  
  public static final int downprice_tx = 2131296952;
  
  /**
   * The six drag constants sort by their trailing word: dragDown 2131296953, dragEnd 2131296954,
   * dragLeft 2131296955, dragRight 2131296956, dragStart 2131296957, dragUp 2131296958. Opposite
   * directions are therefore not adjacent.
   */
  public static final int dragDown = 2131296953;
  
  public static final int dragEnd = 2131296954;
  
  public static final int dragLeft = 2131296955;
  
  public static final int dragRight = 2131296956;
  
  public static final int dragStart = 2131296957;
  
  public static final int dragUp = 2131296958;
  
  public static final int drawer_main = 2131296959;
  
  /**
   * drop_down_list is 2131296960, and its footer and header variants follow up to
   * drop_down_list_header_second_text at 2131296967. dropdown_menu (2131296968) sorts after them
   * because '_' (95) is below 'd' (100).
   */
  public static final int drop_down_list = 2131296960;
  
  public static final int drop_down_list_footer_button = 2131296961;
  
  public static final int drop_down_list_footer_progress_bar = 2131296962;
  
  public static final int drop_down_list_header_default_text = 2131296963;
  
  public static final int drop_down_list_header_default_text_layout = 2131296964;
  
  public static final int drop_down_list_header_image = 2131296965;
  
  public static final int drop_down_list_header_progress_bar = 2131296966;
  
  public static final int drop_down_list_header_second_text = 2131296967;
  
  public static final int dropdown_menu = 2131296968;
  
  public static final int duration_image_tip = 2131296969;
  
  public static final int duration_progressbar = 2131296970;
  
  /**
   * easeIn (2131296971), easeInOut (2131296972) and easeOut (2131296973) keep this order because
   * "easeIn" is a prefix of "easeInOut". fade_in, fade_in_out and fade_out follow the same rule at
   * 2131297019 to 2131297021.
   */
  public static final int easeIn = 2131296971;
  
  public static final int easeInOut = 2131296972;
  
  public static final int easeOut = 2131296973;
  
  public static final int edit_count = 2131296974;
  
  public static final int edit_input = 2131296975;
  
  public static final int edit_query = 2131296976;
  
  public static final int empty = 2131296977;
  
  public static final int empty_img = 2131296978;
  
  public static final int empty_layout = 2131296979;
  
  public static final int empty_tip = 2131296980;
  
  public static final int empty_txt = 2131296981;
  
  public static final int empty_view = 2131296982;
  
  public static final int encode_failed = 2131296983;
  
  public static final int encode_succeeded = 2131296984;
  
  public static final int end = 2131296985;
  
  public static final int end_padder = 2131296986;
  
  public static final int enterAlways = 2131296987;
  
  public static final int enterAlwaysCollapsed = 2131296988;
  
  public static final int error_view = 2131296989;
  
  public static final int exit = 2131296990;
  
  public static final int exitUntilCollapsed = 2131296991;
  
  /**
   * The exo_ prefix has 18 constants, from exo_artwork at 2131296992 to exo_subtitles at
   * 2131297009. exo_pause (2131297000) comes just before exo_play (2131297001), because 'u' is
   * below 'y'.
   */
  public static final int exo_artwork = 2131296992;
  
  public static final int exo_content_frame = 2131296993;
  
  public static final int exo_controller = 2131296994;
  
  public static final int exo_controller_placeholder = 2131296995;
  
  public static final int exo_duration = 2131296996;
  
  public static final int exo_ffwd = 2131296997;
  
  public static final int exo_next = 2131296998;
  
  public static final int exo_overlay = 2131296999;
  
  public static final int exo_pause = 2131297000;
  
  public static final int exo_play = 2131297001;
  
  public static final int exo_position = 2131297002;
  
  public static final int exo_prev = 2131297003;
  
  public static final int exo_progress = 2131297004;
  
  public static final int exo_repeat_toggle = 2131297005;
  
  public static final int exo_rew = 2131297006;
  
  public static final int exo_shuffle = 2131297007;
  
  public static final int exo_shutter = 2131297008;
  
  public static final int exo_subtitles = 2131297009;
  
  public static final int expand_activities_button = 2131297010;
  
  public static final int expanded_menu = 2131297011;
  
  public static final int expo_buy_address = 2131297012;
  
  public static final int expo_buy_get_btn = 2131297013;
  
  public static final int express_no = 2131297014;
  
  public static final int express_no_layout = 2131297015;
  
  public static final int face = 2131297016;
  
  public static final int face_img = 2131297017;
  
  public static final int fade = 2131297018;
  
  public static final int fade_in = 2131297019;
  
  public static final int fade_in_out = 2131297020;
  
  public static final int fade_out = 2131297021;
  
  /**
   * The four fail_good_ names take 2131297022 to 2131297025, and fail_txt follows at 2131297026.
   * clear_fail_good (2131296735) sits elsewhere because of its leading word.
   */
  public static final int fail_good_img = 2131297022;
  
  public static final int fail_good_layout = 2131297023;
  
  public static final int fail_good_name = 2131297024;
  
  public static final int fail_good_skutype = 2131297025;
  
  public static final int fail_txt = 2131297026;
  
  public static final int feedBack = 2131297027;
  
  public static final int feedback_count = 2131297028;
  
  public static final int feedback_input = 2131297029;
  
  public static final int feedback_submit = 2131297030;
  
  /**
   * fill is 2131297031, then fill_horizontal, fill_num, fill_vertical and fill_viewpager up to
   * 2131297035. filled, at 2131297036, comes after all of them because '_' (95) is below 'e'
   * (101).
   */
  public static final int fill = 2131297031;
  
  public static final int fill_horizontal = 2131297032;
  
  public static final int fill_num = 2131297033;
  
  public static final int fill_vertical = 2131297034;
  
  public static final int fill_viewpager = 2131297035;
  
  public static final int filled = 2131297036;
  
  public static final int filter_chip = 2131297037;
  
  public static final int filter_layout = 2131297038;
  
  public static final int filter_tag_flow = 2131297039;
  
  public static final int find_design = 2131297040;
  
  public static final int fit = 2131297041;
  
  public static final int fitToContents = 2131297042;
  
  /**
   * The lowercase fixed (2131297043), fixed_height (2131297044) and fixed_width (2131297045) are
   * separate from FixedBehind and FixedFront, which hold 2131296268 and 2131296269.
   */
  public static final int fixed = 2131297043;
  
  public static final int fixed_height = 2131297044;
  
  public static final int fixed_width = 2131297045;
  
  public static final int fl_folder = 2131297046;
  
  public static final int fl_zxing_container = 2131297047;
  
  public static final int flip = 2131297048;
  
  public static final int focus = 2131297049;
  
  /**
   * The follow_item_ constants are 2131297050 (image) to 2131297055 (tag). follow_item_open
   * (2131297052) and follow_item_shop_open (2131297054) are separated by follow_item_price.
   */
  public static final int follow_item_image = 2131297050;
  
  public static final int follow_item_name = 2131297051;
  
  public static final int follow_item_open = 2131297052;
  
  public static final int follow_item_price = 2131297053;
  
  public static final int follow_item_shop_open = 2131297054;
  
  public static final int follow_item_tag = 2131297055;
  
  public static final int forever = 2131297056;
  
  public static final int frag_hall_recycler = 2131297057;
  
  /**
   * frag_home_advisory_recycler (2131297058) and frag_home_advisory_refresh (2131297059) differ
   * from item_frag_home_advisory_ names, which start at 2131297309.
   */
  public static final int frag_home_advisory_recycler = 2131297058;
  
  public static final int frag_home_advisory_refresh = 2131297059;
  
  /**
   * The six fragment_car_ constants take 2131297060 to 2131297065. fragment_category_banner and
   * fragment_category_channel follow at 2131297066 and 2131297067.
   */
  public static final int fragment_car_bill_layout = 2131297060;
  
  public static final int fragment_car_delete_btn = 2131297061;
  
  public static final int fragment_car_edit_layout = 2131297062;
  
  public static final int fragment_car_follow_btn = 2131297063;
  
  public static final int fragment_car_list = 2131297064;
  
  public static final int fragment_car_status_placeholder = 2131297065;
  
  public static final int fragment_category_banner = 2131297066;
  
  public static final int fragment_category_channel = 2131297067;
  
  public static final int fragment_container_view_tag = 2131297068;
  
  public static final int fragment_market_category_left_listView = 2131297069;
  
  public static final int frameLayout = 2131297070;
  
  public static final int full_id = 2131297071;
  
  public static final int fullscreen = 2131297072;
  
  /**
   * The get_ names run from get_filter_lin (2131297073) to get_verification_again_count_down
   * (2131297079). log_get_phone_code (2131297477) and log_get_phone_code_count_down (2131297478)
   * are a separate pair with a similar shape.
   */
  public static final int get_filter_lin = 2131297073;
  
  public static final int get_filter_text = 2131297074;
  
  public static final int get_gift = 2131297075;
  
  public static final int get_lottery = 2131297076;
  
  public static final int get_union = 2131297077;
  
  public static final int get_verification_again = 2131297078;
  
  public static final int get_verification_again_count_down = 2131297079;
  
  public static final int ghost_view = 2131297080;
  
  public static final int ghost_view_holder = 2131297081;
  
  public static final int gif_view = 2131297082;
  
  /**
   * The gift_ constants span 2131297083 (gift_change_status) to 2131297092 (gift_title). get_gift,
   * confirm_gift and select_gift lie outside this span.
   */
  public static final int gift_change_status = 2131297083;
  
  public static final int gift_get_time = 2131297084;
  
  public static final int gift_getlayout = 2131297085;
  
  public static final int gift_img = 2131297086;
  
  public static final int gift_img_layout = 2131297087;
  
  public static final int gift_layoutnull = 2131297088;
  
  public static final int gift_list = 2131297089;
  
  public static final int gift_name = 2131297090;
  
  public static final int gift_shop_title = 2131297091;
  
  public static final int gift_title = 2131297092;
  
  public static final int glide_custom_view_target_tag = 2131297093;
  
  public static final int gone = 2131297094;
  
  /**
   * The good_ names (2131297095 to 2131297101) all come before the goods_ names. "good_" sorts
   * before "goods" because '_' (95) is below 's' (115).
   */
  public static final int good_detail_bottom_no_qualified_tip = 2131297095;
  
  public static final int good_detail_bottom_no_qualified_tip_divider = 2131297096;
  
  public static final int good_detail_downPrice = 2131297097;
  
  public static final int good_name = 2131297098;
  
  public static final int good_num_count = 2131297099;
  
  public static final int good_remark = 2131297100;
  
  public static final int good_type = 2131297101;
  
  public static final int goods_active_layout = 2131297102;
  
  public static final int goods_active_name = 2131297103;
  
  public static final int goods_active_tip = 2131297104;
  
  public static final int goods_amount = 2131297105;
  
  public static final int goods_brand = 2131297106;
  
  /**
   * goods_detail_Dot (2131297107) is the first goods_detail_ constant, because capital 'D' (68)
   * sorts below lowercase 'a'. The group ends at goods_detail_tab_params_item_value (2131297147),
   * and goods_details_coupon follows at 2131297148.
   */
  public static final int goods_detail_Dot = 2131297107;
  
  public static final int goods_detail_add_car = 2131297108;
  
  public static final int goods_detail_banner = 2131297109;
  
  public static final int goods_detail_bottom = 2131297110;
  
  public static final int goods_detail_car = 2131297111;
  
  public static final int goods_detail_car_layout = 2131297112;
  
  public static final int goods_detail_car_num = 2131297113;
  
  public static final int goods_detail_comment_all = 2131297114;
  
  public static final int goods_detail_comment_arrow = 2131297115;
  
  public static final int goods_detail_comment_list = 2131297116;
  
  public static final int goods_detail_comment_num = 2131297117;
  
  public static final int goods_detail_comment_score = 2131297118;
  
  public static final int goods_detail_comment_star = 2131297119;
  
  public static final int goods_detail_comment_useful = 2131297120;
  
  public static final int goods_detail_conpon_close = 2131297121;
  
  public static final int goods_detail_coupon_layout = 2131297122;
  
  public static final int goods_detail_customer_service = 2131297123;
  
  public static final int goods_detail_goods_follow = 2131297124;
  
  public static final int goods_detail_header_desc = 2131297125;
  
  public static final int goods_detail_header_layout = 2131297126;
  
  public static final int goods_detail_header_title = 2131297127;
  
  public static final int goods_detail_header_view = 2131297128;
  
  public static final int goods_detail_home_package_layout = 2131297129;
  
  public static final int goods_detail_params = 2131297130;
  
  public static final int goods_detail_params_close = 2131297131;
  
  public static final int goods_detail_params_send = 2131297132;
  
  public static final int goods_detail_price = 2131297133;
  
  public static final int goods_detail_recycler = 2131297134;
  
  public static final int goods_detail_scroll_buy_person_info = 2131297135;
  
  public static final int goods_detail_scroll_buy_person_info_parent = 2131297136;
  
  public static final int goods_detail_select = 2131297137;
  
  public static final int goods_detail_sendinfo = 2131297138;
  
  public static final int goods_detail_shop_layout = 2131297139;
  
  public static final int goods_detail_shop_layout_address = 2131297140;
  
  public static final int goods_detail_shop_layout_logo = 2131297141;
  
  public static final int goods_detail_shop_layout_phone_1 = 2131297142;
  
  public static final int goods_detail_shop_layout_phone_2 = 2131297143;
  
  public static final int goods_detail_shop_layout_title = 2131297144;
  
  public static final int goods_detail_showlayout = 2131297145;
  
  public static final int goods_detail_tab_params_item_key = 2131297146;
  
  public static final int goods_detail_tab_params_item_value = 2131297147;
  
  public static final int goods_details_coupon = 2131297148;
  
  public static final int goods_empty = 2131297149;
  
  public static final int goods_img = 2131297150;
  
  public static final int goods_layout = 2131297151;
  
  public static final int goods_name = 2131297152;
  
  /**
   * goods_num (2131297153), goods_num_1 (2131297154), goods_num_add (2131297155) and
   * goods_num_reduce (2131297156) are consecutive. The digit suffix comes before the word suffixes
   * because '1' (49) is below 'a' (97).
   */
  public static final int goods_num = 2131297153;
  
  public static final int goods_num_1 = 2131297154;
  
  public static final int goods_num_add = 2131297155;
  
  public static final int goods_num_reduce = 2131297156;
  
  public static final int goods_pictures = 2131297157;
  
  public static final int goods_pindan = 2131297158;
  
  public static final int goods_price = 2131297159;
  
  public static final int goods_selected_divider = 2131297160;
  
  public static final int goods_sku_tag = 2131297161;
  
  public static final int goods_tag = 2131297162;
  
  public static final int graph = 2131297163;
  
  public static final int graph_wrap = 2131297164;
  
  public static final int grid_back = 2131297165;
  
  public static final int grid_image = 2131297166;
  
  public static final int grid_list = 2131297167;
  
  public static final int group_divider = 2131297168;
  
  public static final int group_layouttransition_backup = 2131297169;
  
  public static final int grouping = 2131297170;
  
  public static final int groups = 2131297171;
  
  public static final int head = 2131297172;
  
  public static final int head_error = 2131297173;
  
  public static final int head_letter = 2131297174;
  
  public static final int head_mall = 2131297175;
  
  public static final int help_design_list_recycler = 2131297176;
  
  public static final int help_design_top_list = 2131297177;
  
  public static final int hh = 2131297178;
  
  public static final int hideable = 2131297179;
  
  public static final int high_price = 2131297180;
  
  public static final int hint_confirm_btn = 2131297181;
  
  public static final int hint_coupon = 2131297182;
  
  public static final int hint_tv_message = 2131297183;
  
  public static final int history_bi_recycler = 2131297184;
  
  public static final int history_title = 2131297185;
  
  /**
   * home (2131297186), homeAsUp (2131297187), homePackage (2131297188), homePackageFree
   * (2131297189) and homeSales (2131297190) all precede home_banner (2131297191). The capital
   * letters after "home" sort below '_'.
   */
  public static final int home = 2131297186;
  
  public static final int homeAsUp = 2131297187;
  
  public static final int homePackage = 2131297188;
  
  public static final int homePackageFree = 2131297189;
  
  public static final int homeSales = 2131297190;
  
  public static final int home_banner = 2131297191;
  
  public static final int home_banner_float_card_view = 2131297192;
  
  public static final int home_column_adv_content = 2131297193;
  
  public static final int home_item_good = 2131297194;
  
  public static final int home_item_img = 2131297195;
  
  public static final int home_item_layout = 2131297196;
  
  public static final int home_item_lighting = 2131297197;
  
  public static final int home_mall_content = 2131297198;
  
  public static final int home_multiple_column_adv_content_list = 2131297199;
  
  public static final int home_package_content = 2131297200;
  
  /**
   * The home_package_free_ constants take 2131297201 to 2131297214. The package_free2_ group, from
   * 2131297633 to 2131297651, is unrelated apart from the shared words.
   */
  public static final int home_package_free_bottom_layout = 2131297201;
  
  public static final int home_package_free_clear_selected = 2131297202;
  
  public static final int home_package_free_empty = 2131297203;
  
  public static final int home_package_free_good_recycler = 2131297204;
  
  public static final int home_package_free_hidden_layout = 2131297205;
  
  public static final int home_package_free_main_img = 2131297206;
  
  public static final int home_package_free_menu_phone = 2131297207;
  
  public static final int home_package_free_menu_share = 2131297208;
  
  public static final int home_package_free_pay = 2131297209;
  
  public static final int home_package_free_select_channel_recycler = 2131297210;
  
  public static final int home_package_free_selected_goods_recycler = 2131297211;
  
  public static final int home_package_free_selected_layout = 2131297212;
  
  public static final int home_package_free_selected_num = 2131297213;
  
  public static final int home_package_free_total_price = 2131297214;
  
  public static final int home_package_item_good = 2131297215;
  
  public static final int home_package_item_good_divider = 2131297216;
  
  public static final int home_package_item_skuprod = 2131297217;
  
  public static final int home_recycler = 2131297218;
  
  public static final int home_refresh = 2131297219;
  
  public static final int home_status = 2131297220;
  
  public static final int home_tab = 2131297221;
  
  public static final int home_toolbar = 2131297222;
  
  public static final int home_top_layout = 2131297223;
  
  public static final int home_view_pager = 2131297224;
  
  public static final int home_webview = 2131297225;
  
  public static final int honorRequest = 2131297226;
  
  public static final int hor_layout = 2131297227;
  
  public static final int i_allow = 2131297228;
  
  public static final int i_allow_layout = 2131297229;
  
  public static final int ic_close = 2131297230;
  
  public static final int icon = 2131297231;
  
  public static final int icon_group = 2131297232;
  
  public static final int ifRoom = 2131297233;
  
  public static final int ignore = 2131297234;
  
  public static final int ignoreRequest = 2131297235;
  
  public static final int image = 2131297236;
  
  public static final int imageView = 2131297237;
  
  public static final int image_display = 2131297238;
  
  public static final int image_layout = 2131297239;
  
  public static final int image_list = 2131297240;
  
  /**
   * img1 to img5 are 2131297241 to 2131297245, and img_add follows at 2131297246. The digits sort
   * before the underscore, so every imgN precedes every img_ name.
   */
  public static final int img1 = 2131297241;
  
  public static final int img2 = 2131297242;
  
  public static final int img3 = 2131297243;
  
  public static final int img4 = 2131297244;
  
  public static final int img5 = 2131297245;
  
  public static final int img_add = 2131297246;
  
  public static final int img_back1 = 2131297247;
  
  public static final int img_back2 = 2131297248;
  
  public static final int img_delete = 2131297249;
  
  public static final int img_gift = 2131297250;
  
  public static final int img_layout = 2131297251;
  
  public static final int img_list = 2131297252;
  
  public static final int img_original = 2131297253;
  
  public static final int img_selected = 2131297254;
  
  public static final int img_tip = 2131297255;
  
  public static final int img_userimgw = 2131297256;
  
  public static final int indicator_container = 2131297257;
  
  public static final int indicator_layout = 2131297258;
  
  public static final int indicator_view = 2131297259;
  
  public static final int info = 2131297260;
  
  public static final int infoWebView = 2131297261;
  
  public static final int info_infoWebView = 2131297262;
  
  public static final int info_layout = 2131297263;
  
  public static final int info_order_name = 2131297264;
  
  public static final int info_order_state = 2131297265;
  
  public static final int info_remark = 2131297266;
  
  public static final int info_webViewProgressBar = 2131297267;
  
  public static final int input_verification_code_view = 2131297268;
  
  public static final int invisible = 2131297269;
  
  public static final int ipnone_layout = 2131297270;
  
  public static final int italic = 2131297271;
  
  public static final int itemKey = 2131297272;
  
  public static final int itemValue = 2131297273;
  
  /**
   * The item_ prefix is the third-largest group, with 82 constants from item_bank_Card
   * (2131297274) to item_type (2131297355). item_bank_Card precedes item_bank_layout because
   * capital 'C' sorts below 'l'.
   */
  public static final int item_bank_Card = 2131297274;
  
  public static final int item_bank_layout = 2131297275;
  
  public static final int item_bank_result = 2131297276;
  
  public static final int item_bank_result_layout = 2131297277;
  
  public static final int item_bank_status = 2131297278;
  
  public static final int item_banner_divider = 2131297279;
  
  public static final int item_banner_title = 2131297280;
  
  public static final int item_banner_type = 2131297281;
  
  public static final int item_bi_history_price = 2131297282;
  
  public static final int item_bi_history_shop = 2131297283;
  
  public static final int item_bi_history_source = 2131297284;
  
  public static final int item_bi_history_time = 2131297285;
  
  public static final int item_cate = 2131297286;
  
  public static final int item_category = 2131297287;
  
  public static final int item_category_ad_image = 2131297288;
  
  public static final int item_category_banner_image = 2131297289;
  
  public static final int item_category_banner_title = 2131297290;
  
  public static final int item_category_title = 2131297291;
  
  public static final int item_channel_name = 2131297292;
  
  public static final int item_channel_num = 2131297293;
  
  public static final int item_channel_select = 2131297294;
  
  public static final int item_city = 2131297295;
  
  public static final int item_comment_add_time = 2131297296;
  
  public static final int item_comment_all = 2131297297;
  
  public static final int item_comment_face = 2131297298;
  
  public static final int item_comment_like = 2131297299;
  
  public static final int item_comment_list_more = 2131297300;
  
  public static final int item_comment_list_more_btn = 2131297301;
  
  public static final int item_comment_recycler = 2131297302;
  
  public static final int item_comment_reply = 2131297303;
  
  public static final int item_comment_title = 2131297304;
  
  public static final int item_comment_type = 2131297305;
  
  public static final int item_decoration_text = 2131297306;
  
  public static final int item_exchage_layout = 2131297307;
  
  public static final int item_faq_request = 2131297308;
  
  /**
   * The nine item_frag_home_advisory_ constants occupy 2131297309 (ad) through 2131297317
   * (not_ad). item_frag_home_advisory_like_lin (2131297314) follows its shorter form, like
   * (2131297313).
   */
  public static final int item_frag_home_advisory_ad = 2131297309;
  
  public static final int item_frag_home_advisory_desc = 2131297310;
  
  public static final int item_frag_home_advisory_face = 2131297311;
  
  public static final int item_frag_home_advisory_img = 2131297312;
  
  public static final int item_frag_home_advisory_like = 2131297313;
  
  public static final int item_frag_home_advisory_like_lin = 2131297314;
  
  public static final int item_frag_home_advisory_likenum = 2131297315;
  
  public static final int item_frag_home_advisory_name = 2131297316;
  
  public static final int item_frag_home_advisory_not_ad = 2131297317;
  
  public static final int item_frameRb = 2131297318;
  
  public static final int item_good_price = 2131297319;
  
  public static final int item_goods_detail_img = 2131297320;
  
  public static final int item_goods_detail_title = 2131297321;
  
  public static final int item_grid_img = 2131297322;
  
  public static final int item_img = 2131297323;
  
  public static final int item_msg = 2131297324;
  
  public static final int item_name = 2131297325;
  
  public static final int item_offline = 2131297326;
  
  public static final int item_option_name = 2131297327;
  
  /**
   * The item_package_free2_ names span 2131297328 to 2131297340. They include category, goods and
   * tab entries, ordered by those middle words.
   */
  public static final int item_package_free2_category_bottom_divider = 2131297328;
  
  public static final int item_package_free2_category_name = 2131297329;
  
  public static final int item_package_free2_category_right_divider = 2131297330;
  
  public static final int item_package_free2_category_select = 2131297331;
  
  public static final int item_package_free2_category_top_divider = 2131297332;
  
  public static final int item_package_free2_goods_img = 2131297333;
  
  public static final int item_package_free2_goods_mall_name = 2131297334;
  
  public static final int item_package_free2_goods_name = 2131297335;
  
  public static final int item_package_free2_goods_num = 2131297336;
  
  public static final int item_package_free2_goods_price = 2131297337;
  
  public static final int item_package_free2_goods_tag = 2131297338;
  
  public static final int item_package_free2_tab_name = 2131297339;
  
  public static final int item_package_free2_tab_selected = 2131297340;
  
  public static final int item_process = 2131297341;
  
  public static final int item_selectGv = 2131297342;
  
  public static final int item_selected_goods_name = 2131297343;
  
  public static final int item_selected_goods_num = 2131297344;
  
  public static final int item_selected_goods_price = 2131297345;
  
  public static final int item_selected_goods_sku = 2131297346;
  
  public static final int item_shop_discount = 2131297347;
  
  public static final int item_solution_img = 2131297348;
  
  public static final int item_system_arrow = 2131297349;
  
  public static final int item_system_content = 2131297350;
  
  public static final int item_system_time = 2131297351;
  
  public static final int item_system_title = 2131297352;
  
  public static final int item_title = 2131297353;
  
  public static final int item_touch_helper_previous_elevation = 2131297354;
  
  public static final int item_type = 2131297355;
  
  /**
   * The iv_ constants run from iv_camera (2131297356) to iv_tab_icon (2131297362). iv_select
   * (2131297360) is followed by iv_select_click (2131297361).
   */
  public static final int iv_camera = 2131297356;
  
  public static final int iv_gif = 2131297357;
  
  public static final int iv_image = 2131297358;
  
  public static final int iv_masking = 2131297359;
  
  public static final int iv_select = 2131297360;
  
  public static final int iv_select_click = 2131297361;
  
  public static final int iv_tab_icon = 2131297362;
  
  /**
   * The janmart_ names take 2131297363 to 2131297374. The two janmrt_ names, janmrt_bi_price
   * (2131297375) and janmrt_bi_textcontent (2131297376), form a separate prefix that sorts after
   * it because 'a' is below 'r'.
   */
  public static final int janmart_bi_bottom = 2131297363;
  
  public static final int janmart_bi_er_code_img = 2131297364;
  
  public static final int janmart_bi_er_code_parent = 2131297365;
  
  public static final int janmart_bi_head = 2131297366;
  
  public static final int janmart_bi_list = 2131297367;
  
  public static final int janmart_bi_pay_code_close = 2131297368;
  
  public static final int janmart_bi_pay_code_open = 2131297369;
  
  public static final int janmart_bi_pay_code_open_parent = 2131297370;
  
  public static final int janmart_bi_pay_code_open_shadow = 2131297371;
  
  public static final int janmart_bi_refresh = 2131297372;
  
  public static final int janmart_exchange = 2131297373;
  
  public static final int janmart_hint_txt = 2131297374;
  
  public static final int janmrt_bi_price = 2131297375;
  
  public static final int janmrt_bi_textcontent = 2131297376;
  
  public static final int jianmate_coupon_num = 2131297377;
  
  public static final int jigou_banner = 2131297378;
  
  public static final int jigou_banner_lin = 2131297379;
  
  /**
   * jumpToEnd (2131297380) and jumpToStart (2131297381) precede jump_ad (2131297382), for the same
   * reason the other camelCase names come before underscored ones: capital letters sort below '_'.
   */
  public static final int jumpToEnd = 2131297380;
  
  public static final int jumpToStart = 2131297381;
  
  public static final int jump_ad = 2131297382;
  
  public static final int kind = 2131297383;
  
  public static final int kind_layout = 2131297384;
  
  public static final int labeled = 2131297385;
  
  public static final int largeLabel = 2131297386;
  
  public static final int last_time = 2131297387;
  
  public static final int launch_product_query = 2131297388;
  
  public static final int layout = 2131297389;
  
  public static final int layout_bottom = 2131297390;
  
  public static final int layout_bottom_common = 2131297391;
  
  public static final int layout_coutdown = 2131297392;
  
  public static final int layout_gift = 2131297393;
  
  /**
   * The layout_grid_item2_ and layout_grid_item3_ names run from 2131297394 to 2131297408. Within
   * each, the unsuffixed countdown precedes countdown2, as in layout_grid_item3_countdown
   * (2131297400) before layout_grid_item3_countdown2 (2131297401).
   */
  public static final int layout_grid_item2_countdown = 2131297394;
  
  public static final int layout_grid_item2_countdown2 = 2131297395;
  
  public static final int layout_grid_item2_gooddetail = 2131297396;
  
  public static final int layout_grid_item2_gooddetail2 = 2131297397;
  
  public static final int layout_grid_item2_layout1 = 2131297398;
  
  public static final int layout_grid_item2_layout2 = 2131297399;
  
  public static final int layout_grid_item3_countdown = 2131297400;
  
  public static final int layout_grid_item3_countdown2 = 2131297401;
  
  public static final int layout_grid_item3_countdown3 = 2131297402;
  
  public static final int layout_grid_item3_gooddetail = 2131297403;
  
  public static final int layout_grid_item3_gooddetail2 = 2131297404;
  
  public static final int layout_grid_item3_gooddetail3 = 2131297405;
  
  public static final int layout_grid_item3_layout1 = 2131297406;
  
  public static final int layout_grid_item3_layout2 = 2131297407;
  
  public static final int layout_grid_item3_layout3 = 2131297408;
  
  public static final int layout_height = 2131297409;
  
  public static final int layout_home_fragment_toolbar = 2131297410;
  
  public static final int layout_home_refresh_header_progressbar = 2131297411;
  
  public static final int layout_home_refresh_header_txt = 2131297412;
  
  public static final int layout_item_address = 2131297413;
  
  public static final int layout_item_goodshopname = 2131297414;
  
  public static final int layout_item_goodshopnum = 2131297415;
  
  public static final int layout_item_goodshopprice = 2131297416;
  
  public static final int layout_line_used = 2131297417;
  
  public static final int layout_newlist = 2131297418;
  
  public static final int layout_pageNum = 2131297419;
  
  public static final int layout_person2 = 2131297420;
  
  public static final int layout_person3 = 2131297421;
  
  public static final int layout_person4 = 2131297422;
  
  public static final int layout_pindan = 2131297423;
  
  public static final int layout_protocal = 2131297424;
  
  public static final int layout_select = 2131297425;
  
  public static final int layout_sendBig = 2131297426;
  
  public static final int layout_stage = 2131297427;
  
  public static final int layout_to_top = 2131297428;
  
  public static final int layout_top = 2131297429;
  
  public static final int layout_weixin = 2131297430;
  
  public static final int layout_zcUser = 2131297431;
  
  public static final int left = 2131297432;
  
  public static final int left_mask = 2131297433;
  
  public static final int left_question = 2131297434;
  
  public static final int limit_shop = 2131297435;
  
  /**
   * line (2131297436), line1 (2131297437) and line3 (2131297438) are consecutive, since no line2
   * is declared. They are followed by line_q, line_sendinfo and then linear at 2131297441.
   */
  public static final int line = 2131297436;
  
  public static final int line1 = 2131297437;
  
  public static final int line3 = 2131297438;
  
  public static final int line_q = 2131297439;
  
  public static final int line_sendinfo = 2131297440;
  
  public static final int linear = 2131297441;
  
  public static final int linearLayout1 = 2131297442;
  
  public static final int linear_info = 2131297443;
  
  public static final int linear_money = 2131297444;
  
  public static final int linear_shop = 2131297445;
  
  /**
   * list is 2131297446, then listMode, listView and listView_address, with list_endPay at
   * 2131297450. listView (2131297448) is separate from list_item (2131297451) and single_list_view
   * (2131298012).
   */
  public static final int list = 2131297446;
  
  public static final int listMode = 2131297447;
  
  public static final int listView = 2131297448;
  
  public static final int listView_address = 2131297449;
  
  public static final int list_endPay = 2131297450;
  
  public static final int list_item = 2131297451;
  
  public static final int list_item_bill_send = 2131297452;
  
  public static final int list_item_layout = 2131297453;
  
  public static final int list_item_lottery = 2131297454;
  
  public static final int list_item_report_img = 2131297455;
  
  public static final int list_item_report_text = 2131297456;
  
  /**
   * liveImportProdTitleDivider (2131297457) precedes the live_import_prod_ names, which run from
   * 2131297458 to 2131297462. live_import_product_list (2131297463) ends this part of the list.
   */
  public static final int liveImportProdTitleDivider = 2131297457;
  
  public static final int live_import_prod_buy = 2131297458;
  
  public static final int live_import_prod_img = 2131297459;
  
  public static final int live_import_prod_price = 2131297460;
  
  public static final int live_import_prod_subtitle = 2131297461;
  
  public static final int live_import_prod_title = 2131297462;
  
  public static final int live_import_product_list = 2131297463;
  
  public static final int ll_tap = 2131297464;
  
  /**
   * The three load_more_ constants are 2131297465 to 2131297467. loading (2131297468) and its
   * suffixed forms follow, up to loading_time at 2131297474.
   */
  public static final int load_more_load_end_view = 2131297465;
  
  public static final int load_more_load_fail_view = 2131297466;
  
  public static final int load_more_loading_view = 2131297467;
  
  public static final int loading = 2131297468;
  
  public static final int loading_bg = 2131297469;
  
  public static final int loading_jump = 2131297470;
  
  public static final int loading_main = 2131297471;
  
  public static final int loading_progress = 2131297472;
  
  public static final int loading_text = 2131297473;
  
  public static final int loading_time = 2131297474;
  
  public static final int loan_img = 2131297475;
  
  public static final int lock_screen = 2131297476;
  
  public static final int log_get_phone_code = 2131297477;
  
  public static final int log_get_phone_code_count_down = 2131297478;
  
  /**
   * loginUserPermission (2131297479) comes before login_code (2131297480), and the login_ names
   * end at login_tip (2131297488). The camelCase name is unrelated to the underscored ones apart
   * from the shared start.
   */
  public static final int loginUserPermission = 2131297479;
  
  public static final int login_code = 2131297480;
  
  public static final int login_get_sms_code = 2131297481;
  
  public static final int login_img = 2131297482;
  
  public static final int login_ok = 2131297483;
  
  public static final int login_ok_up = 2131297484;
  
  public static final int login_phone = 2131297485;
  
  public static final int login_protocol = 2131297486;
  
  public static final int login_remark = 2131297487;
  
  public static final int login_tip = 2131297488;
  
  public static final int low_price = 2131297489;
  
  public static final int main_banner_type_recycler = 2131297490;
  
  public static final int main_bottom_tab_icon = 2131297491;
  
  public static final int main_bottom_tab_text = 2131297492;
  
  public static final int main_type_layout_bg = 2131297493;
  
  public static final int mall_item_city = 2131297494;
  
  public static final int mall_list = 2131297495;
  
  public static final int mall_service = 2131297496;
  
  public static final int mall_service_pic = 2131297497;
  
  public static final int mall_txt = 2131297498;
  
  public static final int market_block_item_content = 2131297499;
  
  public static final int market_block_item_icon = 2131297500;
  
  public static final int market_block_item_name = 2131297501;
  
  public static final int market_block_item_titleLayout = 2131297502;
  
  public static final int market_search_back = 2131297503;
  
  public static final int market_search_tvwords = 2131297504;
  
  public static final int market_searchgood_appbar = 2131297505;
  
  public static final int market_searchgood_layout = 2131297506;
  
  public static final int masked = 2131297507;
  
  public static final int masking = 2131297508;
  
  public static final int matchDetailBottom = 2131297509;
  
  public static final int maxHeight_layout = 2131297510;
  
  public static final int media_actions = 2131297511;
  
  public static final int menu_action_home = 2131297512;
  
  public static final int menu_action_like = 2131297513;
  
  public static final int menu_action_search = 2131297514;
  
  public static final int message = 2131297515;
  
  public static final int message_item_desc = 2131297516;
  
  public static final int message_item_left = 2131297517;
  
  public static final int message_item_time = 2131297518;
  
  public static final int message_item_title = 2131297519;
  
  public static final int message_item_type_image = 2131297520;
  
  public static final int message_item_type_new = 2131297521;
  
  public static final int middle = 2131297522;
  
  public static final int mine_code = 2131297523;
  
  public static final int mine_face = 2131297524;
  
  public static final int mine_nick = 2131297525;
  
  public static final int mine_phone = 2131297526;
  
  public static final int mini = 2131297527;
  
  public static final int mm = 2131297528;
  
  public static final int mode_in = 2131297529;
  
  public static final int mode_out = 2131297530;
  
  public static final int modify_phone_checkcode = 2131297531;
  
  public static final int modify_phone_code_edit = 2131297532;
  
  public static final int modify_phone_edit = 2131297533;
  
  public static final int modify_phone_new_edit = 2131297534;
  
  public static final int modify_phone_next_btn = 2131297535;
  
  public static final int modify_phone_sure_btn = 2131297536;
  
  public static final int moments_block = 2131297537;
  
  public static final int money = 2131297538;
  
  public static final int month_grid = 2131297539;
  
  public static final int month_navigation_bar = 2131297540;
  
  public static final int month_navigation_fragment_toggle = 2131297541;
  
  public static final int month_navigation_next = 2131297542;
  
  public static final int month_navigation_previous = 2131297543;
  
  public static final int month_title = 2131297544;
  
  public static final int more_line = 2131297545;
  
  public static final int more_new = 2131297546;
  
  public static final int motion_base = 2131297547;
  
  public static final int msg = 2131297548;
  
  public static final int msg_header_service = 2131297549;
  
  public static final int msg_header_solution = 2131297550;
  
  public static final int msg_header_system = 2131297551;
  
  /**
   * The 20 mtrl_ constants take 2131297552 (mtrl_calendar_day_selector_frame) to 2131297571
   * (mtrl_picker_title_text). The calendar names come first, then card, child, internal and
   * picker.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131297552;
  
  public static final int mtrl_calendar_days_of_week = 2131297553;
  
  public static final int mtrl_calendar_frame = 2131297554;
  
  public static final int mtrl_calendar_main_pane = 2131297555;
  
  public static final int mtrl_calendar_months = 2131297556;
  
  public static final int mtrl_calendar_selection_frame = 2131297557;
  
  public static final int mtrl_calendar_text_input_frame = 2131297558;
  
  public static final int mtrl_calendar_year_selector_frame = 2131297559;
  
  public static final int mtrl_card_checked_layer_id = 2131297560;
  
  public static final int mtrl_child_content_container = 2131297561;
  
  public static final int mtrl_internal_children_alpha_tag = 2131297562;
  
  public static final int mtrl_picker_fullscreen = 2131297563;
  
  public static final int mtrl_picker_header = 2131297564;
  
  public static final int mtrl_picker_header_selection_text = 2131297565;
  
  public static final int mtrl_picker_header_title_and_selection = 2131297566;
  
  public static final int mtrl_picker_header_toggle = 2131297567;
  
  public static final int mtrl_picker_text_input_date = 2131297568;
  
  public static final int mtrl_picker_text_input_range_end = 2131297569;
  
  public static final int mtrl_picker_text_input_range_start = 2131297570;
  
  public static final int mtrl_picker_title_text = 2131297571;
  
  public static final int multiply = 2131297572;
  
  public static final int myInfoSettingNickName = 2131297573;
  
  public static final int myInfoSettingPhone = 2131297574;
  
  public static final int my_address = 2131297575;
  
  public static final int my_collect = 2131297576;
  
  public static final int my_focus = 2131297577;
  
  public static final int my_message_center = 2131297578;
  
  public static final int my_scroll = 2131297579;
  
  public static final int my_yu_yue = 2131297580;
  
  public static final int name = 2131297581;
  
  public static final int navigation_header_container = 2131297582;
  
  public static final int navigation_view = 2131297583;
  
  public static final int never = 2131297584;
  
  public static final int new_notice_lin = 2131297585;
  
  public static final int new_notice_text = 2131297586;
  
  public static final int next = 2131297587;
  
  public static final int next_question = 2131297588;
  
  public static final int noScroll = 2131297589;
  
  public static final int none = 2131297590;
  
  public static final int normal = 2131297591;
  
  public static final int not_interested_bottom_bottom = 2131297592;
  
  public static final int not_interested_point_bottom = 2131297593;
  
  public static final int not_interested_point_top = 2131297594;
  
  public static final int not_interested_top_top = 2131297595;
  
  public static final int notification_background = 2131297596;
  
  public static final int notification_main_column = 2131297597;
  
  public static final int notification_main_column_container = 2131297598;
  
  public static final int now_page = 2131297599;
  
  public static final int now_xie = 2131297600;
  
  public static final int num_layout = 2131297601;
  
  public static final int number = 2131297602;
  
  /**
   * off (2131297603), on (2131297604), onAttachStateChangeListener (2131297605), onDateChanged
   * (2131297606), then one (2131297607). "one" follows the camelCase names because 'e' (101) is
   * above 'A' (65) and 'D' (68).
   */
  public static final int off = 2131297603;
  
  public static final int on = 2131297604;
  
  public static final int onAttachStateChangeListener = 2131297605;
  
  public static final int onDateChanged = 2131297606;
  
  public static final int one = 2131297607;
  
  public static final int option_list = 2131297608;
  
  public static final int option_text = 2131297609;
  
  /**
   * or_code (2131297610) precedes the order_ names because '_' (95) is below 'd' (100). The order_
   * group then runs from order_count (2131297611) to order_pins (2131297628).
   */
  public static final int or_code = 2131297610;
  
  public static final int order_count = 2131297611;
  
  public static final int order_list_button = 2131297612;
  
  public static final int order_list_item_goods = 2131297613;
  
  public static final int order_list_item_goodsLayout = 2131297614;
  
  public static final int order_list_item_goods_1 = 2131297615;
  
  public static final int order_list_item_goods_info = 2131297616;
  
  public static final int order_list_item_goods_layout = 2131297617;
  
  public static final int order_list_item_left_btn = 2131297618;
  
  public static final int order_list_item_order_no = 2131297619;
  
  public static final int order_list_item_price = 2131297620;
  
  public static final int order_list_item_price_status_view = 2131297621;
  
  public static final int order_list_item_product_layout = 2131297622;
  
  public static final int order_list_item_product_relative = 2131297623;
  
  public static final int order_list_item_quick_icon = 2131297624;
  
  public static final int order_list_item_right_btn = 2131297625;
  
  public static final int order_list_item_shop_layout = 2131297626;
  
  public static final int order_list_shopname = 2131297627;
  
  public static final int order_pins = 2131297628;
  
  public static final int outline = 2131297629;
  
  public static final int outside_bg_view = 2131297630;
  
  public static final int overlay_layout_params_backup = 2131297631;
  
  public static final int overlay_view = 2131297632;
  
  /**
   * The package_free2_ prefix covers 2131297633 (bottom_layout) to 2131297651 (total_price).
   * packed (2131297652) follows, because "packa" sorts before "packe".
   */
  public static final int package_free2_bottom_layout = 2131297633;
  
  public static final int package_free2_category_recycler = 2131297634;
  
  public static final int package_free2_category_switch = 2131297635;
  
  public static final int package_free2_category_title = 2131297636;
  
  public static final int package_free2_clear_selected = 2131297637;
  
  public static final int package_free2_empty = 2131297638;
  
  public static final int package_free2_filter_content = 2131297639;
  
  public static final int package_free2_filter_layout = 2131297640;
  
  public static final int package_free2_goods_recycler = 2131297641;
  
  public static final int package_free2_goods_selected_divider = 2131297642;
  
  public static final int package_free2_hidden_layout = 2131297643;
  
  public static final int package_free2_main_img = 2131297644;
  
  public static final int package_free2_pay = 2131297645;
  
  public static final int package_free2_room_recycler = 2131297646;
  
  public static final int package_free2_selected_goods_recycler = 2131297647;
  
  public static final int package_free2_selected_layout = 2131297648;
  
  public static final int package_free2_selected_num = 2131297649;
  
  public static final int package_free2_tab_recycler = 2131297650;
  
  public static final int package_free2_total_price = 2131297651;
  
  public static final int packed = 2131297652;
  
  public static final int parallax = 2131297653;
  
  /**
   * parent is 2131297654, then parentMatrix, parentPanel and parentRelative, with parent_matrix at
   * 2131297658. parentMatrix (2131297655) and parent_matrix are distinct constants whose names
   * differ only in case and separator.
   */
  public static final int parent = 2131297654;
  
  public static final int parentMatrix = 2131297655;
  
  public static final int parentPanel = 2131297656;
  
  public static final int parentRelative = 2131297657;
  
  public static final int parent_matrix = 2131297658;
  
  public static final int password_toggle = 2131297659;
  
  public static final int path = 2131297660;
  
  public static final int pathRelative = 2131297661;
  
  /**
   * The pay_ constants span 2131297662 (pay_amount) to 2131297687 (pay_userTx). Inside that span,
   * the pay_cashier_ names take 2131297664 to 2131297673.
   */
  public static final int pay_amount = 2131297662;
  
  public static final int pay_cash_scrollview = 2131297663;
  
  public static final int pay_cashier_alipay = 2131297664;
  
  public static final int pay_cashier_pay_btn = 2131297665;
  
  public static final int pay_cashier_platform_layout = 2131297666;
  
  public static final int pay_cashier_ps = 2131297667;
  
  public static final int pay_cashier_sf = 2131297668;
  
  public static final int pay_cashier_total_price = 2131297669;
  
  public static final int pay_cashier_wechat = 2131297670;
  
  public static final int pay_cashier_yue_layout = 2131297671;
  
  public static final int pay_cashier_yue_text = 2131297672;
  
  public static final int pay_cashier_yue_view = 2131297673;
  
  public static final int pay_count = 2131297674;
  
  public static final int pay_coutdown = 2131297675;
  
  public static final int pay_janmart_bi_layout = 2131297676;
  
  public static final int pay_moments = 2131297677;
  
  public static final int pay_old_price = 2131297678;
  
  public static final int pay_pins = 2131297679;
  
  public static final int pay_result = 2131297680;
  
  public static final int pay_result_has_qualified_goto_buy = 2131297681;
  
  public static final int pay_result_has_qualified_goto_buy_text = 2131297682;
  
  public static final int pay_share = 2131297683;
  
  public static final int pay_shareInfo = 2131297684;
  
  public static final int pay_success_advertise_block_rcv = 2131297685;
  
  public static final int pay_tv_name = 2131297686;
  
  public static final int pay_userTx = 2131297687;
  
  public static final int peekHeight = 2131297688;
  
  public static final int percent = 2131297689;
  
  /**
   * The four permission_ constants are device 2131297690, location 2131297691, next 2131297692 and
   * storage 2131297693. loginUserPermission (2131297479) is not among them.
   */
  public static final int permission_device = 2131297690;
  
  public static final int permission_location = 2131297691;
  
  public static final int permission_next = 2131297692;
  
  public static final int permission_storage = 2131297693;
  
  /**
   * The personal_ names run from personal_bt_all (2131297694) to personal_use (2131297701).
   * personal_message_oval (2131297698) sits in the middle by alphabetical position.
   */
  public static final int personal_bt_all = 2131297694;
  
  public static final int personal_cancel = 2131297695;
  
  public static final int personal_commont_bt = 2131297696;
  
  public static final int personal_coupon_bt = 2131297697;
  
  public static final int personal_message_oval = 2131297698;
  
  public static final int personal_receive_bt = 2131297699;
  
  public static final int personal_unpay_bt = 2131297700;
  
  public static final int personal_use = 2131297701;
  
  public static final int phone_appointment = 2131297702;
  
  public static final int phone_tip = 2131297703;
  
  public static final int photo_item_delete = 2131297704;
  
  public static final int photo_item_image = 2131297705;
  
  public static final int picture_indicator = 2131297706;
  
  public static final int picture_progress = 2131297707;
  
  public static final int picture_view_pager = 2131297708;
  
  /**
   * pin is 2131297709, and the pint_ names follow from pint_info (2131297710) to pint_usertitle
   * (2131297715). The plain pin precedes them because it is a prefix of "pint".
   */
  public static final int pin = 2131297709;
  
  public static final int pint_info = 2131297710;
  
  public static final int pint_numperson = 2131297711;
  
  public static final int pint_phone = 2131297712;
  
  public static final int pint_time = 2131297713;
  
  public static final int pint_tuan = 2131297714;
  
  public static final int pint_usertitle = 2131297715;
  
  public static final int placeholder = 2131297716;
  
  public static final int pop_find_filter_reset = 2131297717;
  
  public static final int pop_find_filter_sure = 2131297718;
  
  public static final int pop_mall_name = 2131297719;
  
  public static final int pop_shop_badge_amount = 2131297720;
  
  public static final int pos_hint_message = 2131297721;
  
  public static final int pos_layout_img = 2131297722;
  
  public static final int pos_layout_money = 2131297723;
  
  public static final int position = 2131297724;
  
  public static final int postLayout = 2131297725;
  
  public static final int poster_img = 2131297726;
  
  public static final int poster_save = 2131297727;
  
  public static final int pre_order_num = 2131297728;
  
  public static final int pre_price = 2131297729;
  
  public static final int pre_recycler = 2131297730;
  
  public static final int pre_store_sales_info_separate = 2131297731;
  
  public static final int pre_stored_goods_info = 2131297732;
  
  public static final int pre_stored_sales_info_ll = 2131297733;
  
  public static final int pre_txt = 2131297734;
  
  /**
   * The presalebill_ constants take 2131297735 to 2131297746. The stepone_ names (2131297736 to
   * 2131297740) precede the steptwo_ names (2131297741 to 2131297746), since "o" sorts below "t".
   */
  public static final int presalebill_layout = 2131297735;
  
  public static final int presalebill_stepone_janmate = 2131297736;
  
  public static final int presalebill_stepone_line = 2131297737;
  
  public static final int presalebill_stepone_unendLayout = 2131297738;
  
  public static final int presalebill_stepone_unendprice = 2131297739;
  
  public static final int presalebill_stepone_unendtitle = 2131297740;
  
  public static final int presalebill_steptwo_line = 2131297741;
  
  public static final int presalebill_steptwo_price = 2131297742;
  
  public static final int presalebill_steptwo_status_price = 2131297743;
  
  public static final int presalebill_steptwo_time = 2131297744;
  
  public static final int presalebill_steptwo_title = 2131297745;
  
  public static final int presalebill_steptwo_unendLayout = 2131297746;
  
  public static final int press_me = 2131297747;
  
  public static final int press_video = 2131297748;
  
  public static final int preview_layout = 2131297749;
  
  public static final int preview_view = 2131297750;
  
  public static final int price = 2131297751;
  
  public static final int price_group = 2131297752;
  
  public static final int price_layout = 2131297753;
  
  public static final int privacy = 2131297754;
  
  public static final int process_img = 2131297755;
  
  public static final int prod_cat_img = 2131297756;
  
  public static final int prod_cat_list = 2131297757;
  
  public static final int prod_layout = 2131297758;
  
  public static final int prod_list = 2131297759;
  
  public static final int prod_num = 2131297760;
  
  public static final int produce_img = 2131297761;
  
  public static final int produce_name = 2131297762;
  
  public static final int produce_num = 2131297763;
  
  public static final int product_detail_item_text = 2131297764;
  
  /**
   * product_detail_sku (2131297765) and product_detail_sku2 (2131297766) come before
   * product_detail_sku_buy (2131297767), because the digit '2' (50) is below '_' (95). The group
   * ends at product_detail_sku_title (2131297779).
   */
  public static final int product_detail_sku = 2131297765;
  
  public static final int product_detail_sku2 = 2131297766;
  
  public static final int product_detail_sku_buy = 2131297767;
  
  public static final int product_detail_sku_image = 2131297768;
  
  public static final int product_detail_sku_newprice = 2131297769;
  
  public static final int product_detail_sku_newunit = 2131297770;
  
  public static final int product_detail_sku_no = 2131297771;
  
  public static final int product_detail_sku_params_1_layout = 2131297772;
  
  public static final int product_detail_sku_params_1_text = 2131297773;
  
  public static final int product_detail_sku_params_2_layout = 2131297774;
  
  public static final int product_detail_sku_params_2_text = 2131297775;
  
  public static final int product_detail_sku_price = 2131297776;
  
  public static final int product_detail_sku_scroll = 2131297777;
  
  public static final int product_detail_sku_sure = 2131297778;
  
  public static final int product_detail_sku_title = 2131297779;
  
  public static final int product_detail_tag_item_text = 2131297780;
  
  public static final int product_list_item_image = 2131297781;
  
  public static final int product_list_item_price = 2131297782;
  
  public static final int product_list_item_sponsor = 2131297783;
  
  public static final int product_list_item_title = 2131297784;
  
  public static final int progress = 2131297785;
  
  public static final int progress_circular = 2131297786;
  
  public static final int progress_horizontal = 2131297787;
  
  public static final int project_address = 2131297788;
  
  public static final int project_name = 2131297789;
  
  public static final int prompt_list = 2131297790;
  
  public static final int publish_time = 2131297791;
  
  /**
   * question1 to question3 are 2131297792 to 2131297794. left_question (2131297434) and
   * next_question (2131297588) are separate values.
   */
  public static final int question1 = 2131297792;
  
  public static final int question2 = 2131297793;
  
  public static final int question3 = 2131297794;
  
  /**
   * The four quick_bill_confirm_ names are 2131297795 to 2131297798. quickbill_photoline
   * (2131297799) sorts after them because '_' is below 'b'.
   */
  public static final int quick_bill_confirm_mark_edit = 2131297795;
  
  public static final int quick_bill_confirm_photo_btn = 2131297796;
  
  public static final int quick_bill_confirm_photo_layout = 2131297797;
  
  public static final int quick_bill_confirm_price_edit = 2131297798;
  
  public static final int quickbill_photoline = 2131297799;
  
  public static final int quit = 2131297800;
  
  public static final int raBar = 2131297801;
  
  public static final int radio = 2131297802;
  
  public static final int rank_bg_img = 2131297803;
  
  public static final int rank_category_list = 2131297804;
  
  public static final int rank_design_list = 2131297805;
  
  public static final int rank_list = 2131297806;
  
  public static final int rank_remark = 2131297807;
  
  public static final int rank_route = 2131297808;
  
  public static final int rank_title = 2131297809;
  
  public static final int ratio = 2131297810;
  
  public static final int ready_layout = 2131297811;
  
  public static final int ready_time = 2131297812;
  
  public static final int receive_time = 2131297813;
  
  public static final int recommend_bg = 2131297814;
  
  public static final int recommend_lin = 2131297815;
  
  public static final int recommend_shop = 2131297816;
  
  public static final int recommend_title = 2131297817;
  
  public static final int rectangle = 2131297818;
  
  public static final int rectangles = 2131297819;
  
  public static final int recycler_comment = 2131297820;
  
  public static final int refreshLayout = 2131297821;
  
  public static final int refresh_comment = 2131297822;
  
  public static final int refresh_history_bi = 2131297823;
  
  public static final int reloading = 2131297824;
  
  public static final int remaining_money_detail = 2131297825;
  
  public static final int remark = 2131297826;
  
  public static final int remark_edit = 2131297827;
  
  public static final int remark_layout = 2131297828;
  
  public static final int remark_title = 2131297829;
  
  public static final int reply_click = 2131297830;
  
  public static final int reply_content = 2131297831;
  
  public static final int reply_submit = 2131297832;
  
  public static final int report_content = 2131297833;
  
  public static final int report_content_finish = 2131297834;
  
  public static final int report_content_num = 2131297835;
  
  public static final int report_recycler = 2131297836;
  
  public static final int request_list = 2131297837;
  
  public static final int request_remark = 2131297838;
  
  public static final int request_remark_layout = 2131297839;
  
  public static final int requirementImg = 2131297840;
  
  public static final int requirement_edit = 2131297841;
  
  public static final int resend_layout = 2131297842;
  
  public static final int restart_preview = 2131297843;
  
  public static final int result = 2131297844;
  
  public static final int return_scan_result = 2131297845;
  
  public static final int reverseSawtooth = 2131297846;
  
  public static final int review = 2131297847;
  
  public static final int reward_hint_view = 2131297848;
  
  public static final int right = 2131297849;
  
  public static final int right_icon = 2131297850;
  
  public static final int right_iv = 2131297851;
  
  public static final int right_mask = 2131297852;
  
  public static final int right_review = 2131297853;
  
  public static final int right_scroll_view = 2131297854;
  
  public static final int right_side = 2131297855;
  
  public static final int rl_bottom_bar = 2131297856;
  
  public static final int rl_layout = 2131297857;
  
  public static final int rl_top_bar = 2131297858;
  
  public static final int root = 2131297859;
  
  public static final int round = 2131297860;
  
  public static final int rounded = 2131297861;
  
  public static final int rtv_msg_tip = 2131297862;
  
  public static final int rule_text1 = 2131297863;
  
  public static final int rule_text2 = 2131297864;
  
  /**
   * runningTransitions holds 2131297865. The transition-related names near the end of the class
   * start at 2131298226, so this constant is not part of that run.
   */
  public static final int runningTransitions = 2131297865;
  
  public static final int rv_folder = 2131297866;
  
  public static final int rv_image = 2131297867;
  
  public static final int ry_paysur = 2131297868;
  
  public static final int ry_status = 2131297869;
  
  public static final int sales_name = 2131297870;
  
  public static final int save_non_transition_alpha = 2131297871;
  
  public static final int save_overlay_view = 2131297872;
  
  public static final int sawtooth = 2131297873;
  
  public static final int scale = 2131297874;
  
  public static final int scan_hint = 2131297875;
  
  public static final int scan_image = 2131297876;
  
  public static final int scene_layoutid_cache = 2131297877;
  
  /**
   * The scheme_ constants take 2131297878 (scheme_all) to 2131297892 (scheme_user_name_layout).
   * bill_scheme_layout and bill_scheme_name, at 2131296584 and 2131296585, belong to the bill_ run
   * instead.
   */
  public static final int scheme_all = 2131297878;
  
  public static final int scheme_banner = 2131297879;
  
  public static final int scheme_contact = 2131297880;
  
  public static final int scheme_layout = 2131297881;
  
  public static final int scheme_list = 2131297882;
  
  public static final int scheme_name = 2131297883;
  
  public static final int scheme_num = 2131297884;
  
  public static final int scheme_order_detail = 2131297885;
  
  public static final int scheme_price = 2131297886;
  
  public static final int scheme_price_type = 2131297887;
  
  public static final int scheme_state = 2131297888;
  
  public static final int scheme_time = 2131297889;
  
  public static final int scheme_user_layout = 2131297890;
  
  public static final int scheme_user_name = 2131297891;
  
  public static final int scheme_user_name_layout = 2131297892;
  
  public static final int screen = 2131297893;
  
  /**
   * scroll is 2131297894, scrollView is 2131297897, scroll_view is 2131297901 and scrollview is
   * 2131297903. These are three distinct constants whose names differ only in case and separator,
   * so each must be referenced exactly as spelled.
   */
  public static final int scroll = 2131297894;
  
  public static final int scrollIndicatorDown = 2131297895;
  
  public static final int scrollIndicatorUp = 2131297896;
  
  public static final int scrollView = 2131297897;
  
  public static final int scroll_buyer_info = 2131297898;
  
  public static final int scroll_buyer_info_parent = 2131297899;
  
  public static final int scroll_goods_pictures = 2131297900;
  
  public static final int scroll_view = 2131297901;
  
  public static final int scrollable = 2131297902;
  
  public static final int scrollview = 2131297903;
  
  /**
   * The search_ constants span 2131297904 (search_badge) to 2131297915 (search_voice_btn). The
   * serach_ names further down are a different prefix, starting at 2131297954.
   */
  public static final int search_badge = 2131297904;
  
  public static final int search_bar = 2131297905;
  
  public static final int search_book_contents_failed = 2131297906;
  
  public static final int search_book_contents_succeeded = 2131297907;
  
  public static final int search_button = 2131297908;
  
  public static final int search_close_btn = 2131297909;
  
  public static final int search_edit_frame = 2131297910;
  
  public static final int search_go_btn = 2131297911;
  
  public static final int search_mag_icon = 2131297912;
  
  public static final int search_plate = 2131297913;
  
  public static final int search_src_text = 2131297914;
  
  public static final int search_voice_btn = 2131297915;
  
  public static final int section_floating_iv = 2131297916;
  
  public static final int section_floating_rl = 2131297917;
  
  public static final int section_floating_tv = 2131297918;
  
  public static final int section_rv = 2131297919;
  
  public static final int section_sidebar = 2131297920;
  
  public static final int select_brand_lay = 2131297921;
  
  public static final int select_brand_list = 2131297922;
  
  /**
   * The select_city_ names run from 2131297923 (btn_confirm) to 2131297930 (province_picker). Each
   * place word has a plain form followed by a _picker form, for example select_city_city
   * (2131297925) and select_city_city_picker (2131297926).
   */
  public static final int select_city_btn_confirm = 2131297923;
  
  public static final int select_city_cancel_btn = 2131297924;
  
  public static final int select_city_city = 2131297925;
  
  public static final int select_city_city_picker = 2131297926;
  
  public static final int select_city_district = 2131297927;
  
  public static final int select_city_district_picker = 2131297928;
  
  public static final int select_city_province = 2131297929;
  
  public static final int select_city_province_picker = 2131297930;
  
  public static final int select_desc = 2131297931;
  
  public static final int select_dialog_listview = 2131297932;
  
  public static final int select_gift = 2131297933;
  
  public static final int select_ic = 2131297934;
  
  public static final int select_img = 2131297935;
  
  public static final int select_mall = 2131297936;
  
  public static final int select_title = 2131297937;
  
  public static final int select_view = 2131297938;
  
  public static final int selected = 2131297939;
  
  public static final int selsectFrameLV = 2131297940;
  
  /**
   * The send_ constants take 2131297941 (send_bill) to 2131297952 (send_user_layout). sequential
   * (2131297953) follows, because "sen" sorts below "seq".
   */
  public static final int send_bill = 2131297941;
  
  public static final int send_bill_img = 2131297942;
  
  public static final int send_button = 2131297943;
  
  public static final int send_good = 2131297944;
  
  public static final int send_info_list = 2131297945;
  
  public static final int send_layout = 2131297946;
  
  public static final int send_phone = 2131297947;
  
  public static final int send_phone_layout = 2131297948;
  
  public static final int send_request = 2131297949;
  
  public static final int send_type = 2131297950;
  
  public static final int send_user = 2131297951;
  
  public static final int send_user_layout = 2131297952;
  
  public static final int sequential = 2131297953;
  
  /**
   * The serach_ prefix runs from serach_bottom_tab_icon (2131297954) to serach_word_layout
   * (2131297967). Because "serach" sorts after "send" and "seq", these values lie about fifty
   * above the search_ run.
   */
  public static final int serach_bottom_tab_icon = 2131297954;
  
  public static final int serach_bottom_tab_text = 2131297955;
  
  public static final int serach_drawerLayout = 2131297956;
  
  public static final int serach_drawerframe = 2131297957;
  
  public static final int serach_history = 2131297958;
  
  public static final int serach_recyclerview = 2131297959;
  
  public static final int serach_refresh = 2131297960;
  
  public static final int serach_tab_article = 2131297961;
  
  public static final int serach_tab_article_layout = 2131297962;
  
  public static final int serach_tab_article_line = 2131297963;
  
  public static final int serach_tab_shop = 2131297964;
  
  public static final int serach_tab_shop_layout = 2131297965;
  
  public static final int serach_tab_shop_line = 2131297966;
  
  public static final int serach_word_layout = 2131297967;
  
  /**
   * The setting_ constants take 2131297968 (setting_about) to 2131297981 (setting_username).
   * setting_change_header, setting_change_my_info and setting_change_phone sit together at
   * 2131297970 to 2131297972.
   */
  public static final int setting_about = 2131297968;
  
  public static final int setting_account_safe = 2131297969;
  
  public static final int setting_change_header = 2131297970;
  
  public static final int setting_change_my_info = 2131297971;
  
  public static final int setting_change_phone = 2131297972;
  
  public static final int setting_clearcache = 2131297973;
  
  public static final int setting_close_account = 2131297974;
  
  public static final int setting_feedback = 2131297975;
  
  public static final int setting_header_view = 2131297976;
  
  public static final int setting_help = 2131297977;
  
  public static final int setting_logout = 2131297978;
  
  public static final int setting_share = 2131297979;
  
  public static final int setting_update = 2131297980;
  
  public static final int setting_username = 2131297981;
  
  public static final int shadow = 2131297982;
  
  public static final int shape_image = 2131297983;
  
  /**
   * share (2131297984) is followed by share_exit, share_poster, share_wechat_friend and
   * share_wechat_moments, up to 2131297988. pay_share (2131297683) and setting_share (2131297979)
   * are unrelated.
   */
  public static final int share = 2131297984;
  
  public static final int share_exit = 2131297985;
  
  public static final int share_poster = 2131297986;
  
  public static final int share_wechat_friend = 2131297987;
  
  public static final int share_wechat_moments = 2131297988;
  
  public static final int shield = 2131297989;
  
  /**
   * shopName (2131297990) and shop_name (2131297998) are separate constants. Seven shop_ names
   * fall between them, because the camelCase form sorts before the underscore.
   */
  public static final int shopName = 2131297990;
  
  public static final int shop_avatar = 2131297991;
  
  public static final int shop_desc = 2131297992;
  
  public static final int shop_good_title = 2131297993;
  
  public static final int shop_goods_list = 2131297994;
  
  public static final int shop_group = 2131297995;
  
  public static final int shop_img = 2131297996;
  
  public static final int shop_info = 2131297997;
  
  public static final int shop_name = 2131297998;
  
  public static final int shop_name_layout = 2131297999;
  
  public static final int shortcut = 2131298000;
  
  public static final int showCustom = 2131298001;
  
  public static final int showHome = 2131298002;
  
  public static final int showTitle = 2131298003;
  
  public static final int show_write_off_txt = 2131298004;
  
  public static final int sift_brandname = 2131298005;
  
  public static final int sift_cancel_btn = 2131298006;
  
  public static final int sift_select_brand = 2131298007;
  
  public static final int sift_submit_btn = 2131298008;
  
  public static final int sin = 2131298009;
  
  public static final int single_item_date = 2131298010;
  
  public static final int single_item_title = 2131298011;
  
  public static final int single_list_view = 2131298012;
  
  public static final int skipCollapsed = 2131298013;
  
  /**
   * The sku_ constants run from sku_change_status (2131298014) to sku_top_name_layout
   * (2131298024). sku_good_prop (2131298017) and sku_good_prop2 (2131298018) are adjacent, with
   * the shorter name first.
   */
  public static final int sku_change_status = 2131298014;
  
  public static final int sku_good_name = 2131298015;
  
  public static final int sku_good_num = 2131298016;
  
  public static final int sku_good_prop = 2131298017;
  
  public static final int sku_good_prop2 = 2131298018;
  
  public static final int sku_good_select_num = 2131298019;
  
  public static final int sku_img = 2131298020;
  
  public static final int sku_layout = 2131298021;
  
  public static final int sku_list = 2131298022;
  
  public static final int sku_select = 2131298023;
  
  public static final int sku_top_name_layout = 2131298024;
  
  public static final int slide = 2131298025;
  
  public static final int slider_image = 2131298026;
  
  public static final int slider_video = 2131298027;
  
  public static final int slogen = 2131298028;
  
  public static final int smallLabel = 2131298029;
  
  public static final int small_close = 2131298030;
  
  public static final int small_id = 2131298031;
  
  public static final int snackbar_action = 2131298032;
  
  public static final int snackbar_text = 2131298033;
  
  public static final int snap = 2131298034;
  
  public static final int snapMargins = 2131298035;
  
  /**
   * The solution_ constants occupy 2131298036 (solution_buy) to 2131298049
   * (solution_price_layout). The chat_solution_ names, at 2131296704 to 2131296710, are outside
   * this run.
   */
  public static final int solution_buy = 2131298036;
  
  public static final int solution_case_list = 2131298037;
  
  public static final int solution_counselor_layout = 2131298038;
  
  public static final int solution_desc = 2131298039;
  
  public static final int solution_desc_all = 2131298040;
  
  public static final int solution_desc_layout = 2131298041;
  
  public static final int solution_detail_img_list = 2131298042;
  
  public static final int solution_detail_layout = 2131298043;
  
  public static final int solution_evaluate = 2131298044;
  
  public static final int solution_kefu = 2131298045;
  
  public static final int solution_name = 2131298046;
  
  public static final int solution_order_detail = 2131298047;
  
  public static final int solution_price = 2131298048;
  
  public static final int solution_price_layout = 2131298049;
  
  public static final int spacer = 2131298050;
  
  public static final int spec_recycler = 2131298051;
  
  public static final int spec_txt = 2131298052;
  
  public static final int specify_store = 2131298053;
  
  public static final int spline = 2131298054;
  
  public static final int split_action_bar = 2131298055;
  
  public static final int spread = 2131298056;
  
  public static final int spread_inside = 2131298057;
  
  public static final int square = 2131298058;
  
  /**
   * src_atop (2131298059), src_in (2131298060) and src_over (2131298061) are consecutive. The srl_
   * names then take 2131298062 to 2131298067, with srl_tag last.
   */
  public static final int src_atop = 2131298059;
  
  public static final int src_in = 2131298060;
  
  public static final int src_over = 2131298061;
  
  public static final int srl_classics_arrow = 2131298062;
  
  public static final int srl_classics_center = 2131298063;
  
  public static final int srl_classics_progress = 2131298064;
  
  public static final int srl_classics_title = 2131298065;
  
  public static final int srl_classics_update = 2131298066;
  
  public static final int srl_tag = 2131298067;
  
  public static final int ss = 2131298068;
  
  public static final int stage_banner_type_recycler = 2131298069;
  
  public static final int stage_type_layout_bg = 2131298070;
  
  public static final int standard = 2131298071;
  
  public static final int start = 2131298072;
  
  public static final int startHorizontal = 2131298073;
  
  public static final int startVertical = 2131298074;
  
  public static final int state = 2131298075;
  
  public static final int state_img = 2131298076;
  
  public static final int staticLayout = 2131298077;
  
  public static final int staticPostLayout = 2131298078;
  
  public static final int status = 2131298079;
  
  public static final int status_bar_latest_event_content = 2131298080;
  
  public static final int status_bar_placeholder = 2131298081;
  
  public static final int status_layout = 2131298082;
  
  public static final int status_point_layout = 2131298083;
  
  /**
   * step1_text to step3_text are 2131298084 to 2131298086, and step_1 to step_3 are 2131298087 to
   * 2131298089. All of the digit forms come first, because '1' (49) is below '_' (95).
   */
  public static final int step1_text = 2131298084;
  
  public static final int step2_text = 2131298085;
  
  public static final int step3_text = 2131298086;
  
  public static final int step_1 = 2131298087;
  
  public static final int step_2 = 2131298088;
  
  public static final int step_3 = 2131298089;
  
  public static final int stickIndicator = 2131298090;
  
  public static final int stop = 2131298091;
  
  public static final int stretch = 2131298092;
  
  public static final int strip = 2131298093;
  
  public static final int stroke = 2131298094;
  
  /**
   * stru is 2131298095 and strut is 2131298096. They are distinct names one letter apart and one
   * value apart.
   */
  public static final int stru = 2131298095;
  
  public static final int strut = 2131298096;
  
  public static final int stub_home_web = 2131298097;
  
  public static final int sub_fragment_view_pager = 2131298098;
  
  public static final int sub_name = 2131298099;
  
  public static final int sub_title = 2131298100;
  
  public static final int submenuarrow = 2131298101;
  
  public static final int submit = 2131298102;
  
  public static final int submit_area = 2131298103;
  
  /**
   * A value comes from the position of its declaration, not from its name. submit_area is
   * 2131298103, zenvidex_money_bt is 2131298104, zenvidex_money_num is 2131298105 and sure is
   * 2131298106, so the next value is taken up in declaration order.
   */
  public static final int zenvidex_money_bt = 2131298104;
  
  public static final int zenvidex_money_num = 2131298105;
  
  public static final int sure = 2131298106;
  
  public static final int sure_receive = 2131298107;
  
  public static final int surface_container = 2131298108;
  
  public static final int surface_view = 2131298109;
  
  public static final int swipe_layout = 2131298110;
  
  public static final int tName = 2131298111;
  
  /**
   * The tabBar_ constants are 2131298112 to 2131298115, tabMode is 2131298116, and the tab_ names
   * run from 2131298117 to 2131298127. tabbar_search (2131298128) is separate from
   * tabBar_search_vp (2131298114); the names differ only in the case of one letter.
   */
  public static final int tabBar_common_newlist_vp = 2131298112;
  
  public static final int tabBar_common_tabItem = 2131298113;
  
  public static final int tabBar_search_vp = 2131298114;
  
  public static final int tabBar_top = 2131298115;
  
  public static final int tabMode = 2131298116;
  
  public static final int tab_comment = 2131298117;
  
  public static final int tab_content_img = 2131298118;
  
  public static final int tab_divider = 2131298119;
  
  public static final int tab_grid_item = 2131298120;
  
  public static final int tab_grid_vp = 2131298121;
  
  public static final int tab_indicator = 2131298122;
  
  public static final int tab_layout = 2131298123;
  
  public static final int tab_rcv = 2131298124;
  
  public static final int tab_scroll = 2131298125;
  
  public static final int tab_switch = 2131298126;
  
  public static final int tab_text = 2131298127;
  
  public static final int tabbar_search = 2131298128;
  
  /**
   * The nine tag_ constants take 2131298129 (tag_accessibility_actions) to 2131298137
   * (tag_unhandled_key_listeners). Names that merely end in _tag, such as srl_tag, lie elsewhere.
   */
  public static final int tag_accessibility_actions = 2131298129;
  
  public static final int tag_accessibility_clickable_spans = 2131298130;
  
  public static final int tag_accessibility_heading = 2131298131;
  
  public static final int tag_accessibility_pane_title = 2131298132;
  
  public static final int tag_layout_helper_bg = 2131298133;
  
  public static final int tag_screen_reader_focusable = 2131298134;
  
  public static final int tag_transition_group = 2131298135;
  
  public static final int tag_unhandled_key_event_manager = 2131298136;
  
  public static final int tag_unhandled_key_listeners = 2131298137;
  
  public static final int take_album = 2131298138;
  
  public static final int take_picture = 2131298139;
  
  public static final int test_checkbox_android_button_tint = 2131298140;
  
  public static final int test_checkbox_app_button_tint = 2131298141;
  
  /**
   * text is 2131298142, and text2, textEnd and the other camelCase forms follow.
   * text_input_end_icon (2131298152) and textinput_counter (2131298155) are different prefixes,
   * because '_' (95) sorts below 'i' (105).
   */
  public static final int text = 2131298142;
  
  public static final int text2 = 2131298143;
  
  public static final int textEnd = 2131298144;
  
  public static final int textSpacerNoButtons = 2131298145;
  
  public static final int textSpacerNoTitle = 2131298146;
  
  public static final int textStart = 2131298147;
  
  public static final int textView = 2131298148;
  
  public static final int textView3 = 2131298149;
  
  public static final int textView4 = 2131298150;
  
  public static final int textWatcher = 2131298151;
  
  public static final int text_input_end_icon = 2131298152;
  
  public static final int text_input_start_icon = 2131298153;
  
  public static final int text_space = 2131298154;
  
  public static final int textinput_counter = 2131298155;
  
  public static final int textinput_error = 2131298156;
  
  public static final int textinput_helper_text = 2131298157;
  
  public static final int texture_view = 2131298158;
  
  public static final int third_img = 2131298159;
  
  public static final int third_name = 2131298160;
  
  public static final int third_pay_price = 2131298161;
  
  public static final int thumb = 2131298162;
  
  public static final int thumbImage = 2131298163;
  
  public static final int time = 2131298164;
  
  public static final int time_count = 2131298165;
  
  public static final int time_layout = 2131298166;
  
  public static final int time_type = 2131298167;
  
  public static final int timestamp = 2131298168;
  
  public static final int tip = 2131298169;
  
  /**
   * title (2131298170), title2 (2131298171) and titleDividerNoCustom (2131298172) precede
   * title_container (2131298173). The digit and the capital letter both sort below the underscore.
   */
  public static final int title = 2131298170;
  
  public static final int title2 = 2131298171;
  
  public static final int titleDividerNoCustom = 2131298172;
  
  public static final int title_container = 2131298173;
  
  public static final int title_group = 2131298174;
  
  public static final int title_template = 2131298175;
  
  public static final int to_add_img = 2131298176;
  
  public static final int to_design_list = 2131298177;
  
  public static final int to_more_designer = 2131298178;
  
  public static final int to_top_lin = 2131298179;
  
  public static final int to_top_lin_out = 2131298180;
  
  public static final int to_use = 2131298181;
  
  public static final int to_wax = 2131298182;
  
  public static final int together = 2131298183;
  
  public static final int toggle = 2131298184;
  
  /**
   * The toolbar_ group has 21 constants, from toolbar at 2131298185 to toolbar_shop_wechat at
   * 2131298205. home_toolbar (2131297222) and base_toolbar (2131296469) are not in it.
   */
  public static final int toolbar = 2131298185;
  
  public static final int toolbar_back = 2131298186;
  
  public static final int toolbar_bg = 2131298187;
  
  public static final int toolbar_divider = 2131298188;
  
  public static final int toolbar_frame = 2131298189;
  
  public static final int toolbar_home_package_mall_service = 2131298190;
  
  public static final int toolbar_home_package_more = 2131298191;
  
  public static final int toolbar_index = 2131298192;
  
  public static final int toolbar_layout = 2131298193;
  
  public static final int toolbar_message = 2131298194;
  
  public static final int toolbar_point = 2131298195;
  
  public static final int toolbar_pre_stored_goods = 2131298196;
  
  public static final int toolbar_right = 2131298197;
  
  public static final int toolbar_right_text_menu = 2131298198;
  
  public static final int toolbar_sett = 2131298199;
  
  public static final int toolbar_share = 2131298200;
  
  public static final int toolbar_shop = 2131298201;
  
  public static final int toolbar_shop_back = 2131298202;
  
  public static final int toolbar_shop_phone = 2131298203;
  
  public static final int toolbar_shop_title = 2131298204;
  
  public static final int toolbar_shop_wechat = 2131298205;
  
  /**
   * top is 2131298206, topBarFrame is 2131298207 and top_bar_frame is 2131298210. Like scrollView
   * and scroll_view, the two frame names are separate constants.
   */
  public static final int top = 2131298206;
  
  public static final int topBarFrame = 2131298207;
  
  public static final int topPanel = 2131298208;
  
  public static final int top_back = 2131298209;
  
  public static final int top_bar_frame = 2131298210;
  
  public static final int top_bg = 2131298211;
  
  public static final int top_block_img = 2131298212;
  
  public static final int top_frame = 2131298213;
  
  public static final int top_height_layout = 2131298214;
  
  public static final int top_img = 2131298215;
  
  public static final int top_layout = 2131298216;
  
  public static final int top_mask = 2131298217;
  
  public static final int top_notice = 2131298218;
  
  public static final int top_number = 2131298219;
  
  public static final int top_title = 2131298220;
  
  public static final int total = 2131298221;
  
  public static final int total_bi = 2131298222;
  
  public static final int total_layout = 2131298223;
  
  public static final int touch_outside = 2131298224;
  
  public static final int transaction_details = 2131298225;
  
  /**
   * The camelCase transition names take 2131298226 to 2131298231, and the underscored ones take
   * 2131298232 to 2131298236. transitionPosition (2131298228) differs from transition_position
   * (2131298234), and transitionTransform (2131298231) from transition_transform (2131298236).
   */
  public static final int transitionAlpha = 2131298226;
  
  public static final int transitionName = 2131298227;
  
  public static final int transitionPosition = 2131298228;
  
  public static final int transitionToEnd = 2131298229;
  
  public static final int transitionToStart = 2131298230;
  
  public static final int transitionTransform = 2131298231;
  
  public static final int transition_current_scene = 2131298232;
  
  public static final int transition_layout_save = 2131298233;
  
  public static final int transition_position = 2131298234;
  
  public static final int transition_scene_layoutid_cache = 2131298235;
  
  public static final int transition_transform = 2131298236;
  
  public static final int triangle = 2131298237;
  
  /**
   * tv1_pingjia (2131298238) and tv1_score (2131298239) come before every tv_ name, because '1' is
   * below '_'. tv_score is 2131298259, and tv_score1 to tv_score4 follow at 2131298260 to
   * 2131298263.
   */
  public static final int tv1_pingjia = 2131298238;
  
  public static final int tv1_score = 2131298239;
  
  public static final int tv_confirm = 2131298240;
  
  public static final int tv_couponTitle = 2131298241;
  
  public static final int tv_cu = 2131298242;
  
  public static final int tv_current = 2131298243;
  
  public static final int tv_daipay = 2131298244;
  
  public static final int tv_daitime = 2131298245;
  
  public static final int tv_duration = 2131298246;
  
  public static final int tv_folder_img = 2131298247;
  
  public static final int tv_folder_name = 2131298248;
  
  public static final int tv_folder_size = 2131298249;
  
  public static final int tv_get_gift = 2131298250;
  
  public static final int tv_indicator = 2131298251;
  
  public static final int tv_mstatus = 2131298252;
  
  public static final int tv_ndd = 2131298253;
  
  public static final int tv_number = 2131298254;
  
  public static final int tv_otherMoney = 2131298255;
  
  public static final int tv_pagecount = 2131298256;
  
  public static final int tv_preview = 2131298257;
  
  public static final int tv_prompt = 2131298258;
  
  public static final int tv_score = 2131298259;
  
  public static final int tv_score1 = 2131298260;
  
  public static final int tv_score2 = 2131298261;
  
  public static final int tv_score3 = 2131298262;
  
  public static final int tv_score4 = 2131298263;
  
  public static final int tv_select = 2131298264;
  
  public static final int tv_tab_title = 2131298265;
  
  public static final int tv_time = 2131298266;
  
  public static final int tv_title = 2131298267;
  
  /**
   * type is 2131298268, type1 to type4 are 2131298269 to 2131298272, then type_layout,
   * type_recycle and types up to 2131298275. types comes last because 's' (115) is above '_' (95).
   */
  public static final int type = 2131298268;
  
  public static final int type1 = 2131298269;
  
  public static final int type2 = 2131298270;
  
  public static final int type3 = 2131298271;
  
  public static final int type4 = 2131298272;
  
  public static final int type_layout = 2131298273;
  
  public static final int type_recycle = 2131298274;
  
  public static final int types = 2131298275;
  
  public static final int un_read_img = 2131298276;
  
  public static final int unchecked = 2131298277;
  
  public static final int uncommont_num = 2131298278;
  
  public static final int uniform = 2131298279;
  
  public static final int unlabeled = 2131298280;
  
  public static final int unpay_num = 2131298281;
  
  public static final int unreceive_num = 2131298282;
  
  public static final int up = 2131298283;
  
  public static final int upload_back = 2131298284;
  
  public static final int useLogo = 2131298285;
  
  /**
   * verification_code_1 to _6 are 2131298286 to 2131298291, and verification_code_parent_1 to _6
   * are 2131298292 to 2131298297. Within each six, the digit order matches the value order because
   * no suffix has two digits.
   */
  public static final int verification_code_1 = 2131298286;
  
  public static final int verification_code_2 = 2131298287;
  
  public static final int verification_code_3 = 2131298288;
  
  public static final int verification_code_4 = 2131298289;
  
  public static final int verification_code_5 = 2131298290;
  
  public static final int verification_code_6 = 2131298291;
  
  public static final int verification_code_parent_1 = 2131298292;
  
  public static final int verification_code_parent_2 = 2131298293;
  
  public static final int verification_code_parent_3 = 2131298294;
  
  public static final int verification_code_parent_4 = 2131298295;
  
  public static final int verification_code_parent_5 = 2131298296;
  
  public static final int verification_code_parent_6 = 2131298297;
  
  public static final int video_layout = 2131298298;
  
  public static final int video_list = 2131298299;
  
  public static final int video_time = 2131298300;
  
  public static final int viewFlipper = 2131298301;
  
  public static final int view_offset_helper = 2131298302;
  
  public static final int view_pager = 2131298303;
  
  public static final int view_pager_comment = 2131298304;
  
  public static final int viewfinder_view = 2131298305;
  
  /**
   * visible is 2131298306, while gone is 2131297094 and invisible is 2131297269.
   * visible_removing_fragment_view_tag follows at 2131298307.
   */
  public static final int visible = 2131298306;
  
  public static final int visible_removing_fragment_view_tag = 2131298307;
  
  public static final int voice_show_img = 2131298308;
  
  public static final int voice_show_layout = 2131298309;
  
  public static final int voice_show_time = 2131298310;
  
  public static final int voice_show_tip = 2131298311;
  
  public static final int volume_progressbar = 2131298312;
  
  public static final int vp_image = 2131298313;
  
  /**
   * The five wechat_ constants take 2131298314 to 2131298318. share_wechat_friend and
   * share_wechat_moments, at 2131297987 and 2131297988, are separate values.
   */
  public static final int wechat_btn_copy = 2131298314;
  
  public static final int wechat_btn_share = 2131298315;
  
  public static final int wechat_info = 2131298316;
  
  public static final int wechat_title = 2131298317;
  
  public static final int wechat_tv_message = 2131298318;
  
  public static final int wheel3d = 2131298319;
  
  public static final int white_view = 2131298320;
  
  public static final int widget_container = 2131298321;
  
  public static final int withText = 2131298322;
  
  /**
   * wrap is 2131298323 and wrap_content is 2131298324. The shorter name comes first, as everywhere
   * else in the list.
   */
  public static final int wrap = 2131298323;
  
  public static final int wrap_content = 2131298324;
  
  public static final int write_request = 2131298325;
  
  public static final int write_request_img = 2131298326;
  
  /**
   * The five zxing_ constants hold the top values, 2131298327 to 2131298331, so
   * zxing_qrcode_switch_btn is the largest value in the class. That value lies 16185316 below
   * Integer.MAX_VALUE (2147483647), so every constant fits in an int. fl_zxing_container
   * (2131297047) is separate.
   */
  public static final int zxing_image_btn = 2131298327;
  
  public static final int zxing_qrcode_btn = 2131298328;
  
  public static final int zxing_qrcode_edit = 2131298329;
  
  public static final int zxing_qrcode_sure_btn = 2131298330;
  
  public static final int zxing_qrcode_switch_btn = 2131298331;
  
  /**
   * The constructor is private and empty, and nothing in the class calls it, so no instance is
   * ever made. All fields are static, so an instance would add nothing.
   */
  private R$id() {}
}
