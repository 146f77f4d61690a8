/*
 * Robolectric tests of the "我的" tab. Each test logs in through ShopFlow, often shapes server data
 * with Held, placeOrder or app.data, and then walks screens with tap and open, which click, run
 * the looper and take the next started activity. Comments, addresses, the wallet, favorites and
 * follows, and the message center are each driven from the UI. Results reach the screen that
 * started an activity only through returnTo, so a test must call it after a picker or edit screen
 * finishes and before it reads the caller. Some list checks finish a screen and reopen it, so that
 * the data is read again from the server and not from the screen.
 */
package com.zenvidex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvidex.app.model.enums.OrderTypeEnum;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.model.response.market.MarketShop;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.activity.market.DecorationDetailActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.activity.personal.BillCommentCenterActivity;
import com.zenvidex.app.view.activity.personal.GoodCommentDetailActivity;
import com.zenvidex.app.view.activity.personal.GoodsCommentCenterActivity;
import com.zenvidex.app.view.activity.personal.JanmartBiHistoryActivity;
import com.zenvidex.app.view.activity.personal.JanmartBiRemainingMoneyDetailActivity;
import com.zenvidex.app.view.activity.personal.JanmartHBActivity;
import com.zenvidex.app.view.activity.personal.MyBillListActivity;
import com.zenvidex.app.view.activity.personal.ServiceCenterActivity;
import com.zenvidex.app.view.activity.personal.ShowBrandActivity;
import com.zenvidex.app.view.activity.personal.WriteGoodCommentActivity;
import com.zenvidex.app.view.activity.personal.address.AddAddressActivity;
import com.zenvidex.app.view.activity.personal.address.MyAddressListActivity;
import com.zenvidex.app.view.activity.personal.address.SelectAreaActivity;
import com.zenvidex.app.view.activity.shopcar.BillConfirmActivity;
import com.zenvidex.app.view.activity.shopcar.BillDetailActivity;
import com.zenvidex.stubserver.Held;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Comments, addresses, e-cash wallet, favorites and follows, message center:
 * each from the "我的" tab of a logged-in user, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JobMineTest {

    /**
     * The phone number each test logs in with.
     */
    private static final String PHONE = "13900000002";

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /** The app started again where the user logged in, on its "我的" tab. */
    private MainActivity mine() {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        tap(((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(2));
        return main;
    }

    private static void tap(View view) {
        // Idling after the click runs the work that the click posted, including the handling of
        // server answers, before the caller asserts anything.
        view.performClick();
        AppTestSupport.idle();
    }

    /** Taps a view whose listener drops taps within 0.8 s (of the wall clock) of the last one, after such a pause. */
    private static void tapAfterPause(View view) throws InterruptedException {
        // The pause is a real sleep because the listener compares wall-clock time, which the
        // looper clock does not move; 850 ms is just over the 0.8 s window.
        Thread.sleep(850);
        tap(view);
    }

    private static Activity open(View view) {
        tap(view);
        // Returns the activity that the click started next, as AppTestSupport.next gives it.
        return AppTestSupport.next();
    }

    private static Activity open(Activity activity, int id) {
        return open(activity.findViewById(id));
    }

    /** Hands the result that the finished activity set to the one that started it, as the system does. */
    private static void returnTo(Activity caller, Activity finished) {
        // The result is read only from an activity that has finished; receiveResult matches the
        // finished activity's starting intent to the request the caller made, then delivers its
        // result code and data.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppTestSupport.idle();
    }

    private static List<String> texts(Activity activity) {
        return AppTestSupport.texts(activity.getWindow().getDecorView());
    }

    private static List<String> texts(View view) {
        return AppTestSupport.texts(view);
    }

    private static TextView find(Activity activity, String text) {
        return ShopFlow.find(activity.getWindow().getDecorView(), text);
    }

    /** An order of the sofa placed for the logged-in user, as the order confirmation sends it. */
    private static String placeOrder() throws Exception {
        // The query carries a JSON array with one shop, shop 1, holding SKU 10011 at quantity 1;
        // it is URL-encoded because it sits in the query string, and the first of the returned
        // order_ids is the new order.
        JsonObject bill = AppTestSupport.ask("submit_order.php?order_info="
                + URLEncoder.encode("[{\"shop_id\":\"1\",\"sku\":[{\"sku_id\":\"10011\",\"quantity\":\"1\"}]}]", "UTF-8"));
        return bill.getAsJsonArray("order_ids").get(0).getAsString();
    }

    /** The view of the pager's page at index, which the pager shows now (its scroll is not run here). */
    private static View page(Activity activity, int pagerId, int index) {
        ViewPager pager = activity.findViewById(pagerId);
        // The pager must already be on this index, because the page view is read from the adapter
        // without running the pager's scroll.
        assertEquals(index, pager.getCurrentItem());
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    // comments

    @Test
    public void receivedGoodsGetACommentWithStarsTextAndPhoto() throws Exception {
        MainActivity main = mine();
        // Held marks the new order delivered on the server, so its goods wait for a comment.
        Held.delivered(app.server, placeOrder());

        Activity center = open(main, R.id.personal_commont_bt);
        assertTrue(center instanceof GoodsCommentCenterActivity);
        // The tab label puts two spaces between the word and the count.
        assertTrue(texts(center).contains("待评价  1"));
        Activity write = open(find(center, "去评价"));
        assertTrue(write instanceof WriteGoodCommentActivity);
        // Picks the good level, which the detail screen later shows as five stars.
        tap(write.findViewById(R.id.ll_comment_good));
        type(write, R.id.acceptance_details_input, "做工扎实，颜色正");
        RecyclerView pictures = write.findViewById(R.id.comment_image_recycler);
        // The first cell of the grid is the add slot; after one picture the adapter holds 2 items,
        // the picture plus the slot.
        tap(pictures.getChildAt(0));
        AppTestSupport.pickPicture(write);
        assertEquals(2, pictures.getAdapter().getItemCount());

        tap(write.findViewById(R.id.wtv_comment_submit));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // A comment that is sent closes the writing screen, and the center then counts one
        // commented item.
        assertTrue(write.isDestroyed());
        assertTrue(texts(center).contains("已评价  1"));
        tap(find(center, "已评价  1"));
        Activity detail = open(find(center, "查看评价"));
        assertTrue(detail instanceof GoodCommentDetailActivity);
        assertEquals("做工扎实，颜色正", text(detail, R.id.content));
        // starNum is read from the star view by reflection, because the view has no getter for it.
        assertEquals(5, (int) ReflectionHelpers.getField(detail.findViewById(R.id.start_view), "starNum"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rv_grid_img).getVisibility());

        // The same comment is also reached from the list of all orders, through that order's
        // comment screen.
        Activity orders = open(main, R.id.personal_bt_all);
        assertTrue(orders instanceof MyBillListActivity);
        Activity orderComments = open(find(orders, "查看评价"));
        assertTrue(orderComments instanceof BillCommentCenterActivity);
        Activity commented = open(find(orderComments, "查看评价"));
        assertTrue(texts(commented).contains("做工扎实，颜色正"));
    }

    @Test
    public void aPictureAddedWithTheAddButtonGoesWithTheComment() throws Exception {
        MainActivity main = mine();
        Held.delivered(app.server, placeOrder());
        Activity center = open(main, R.id.personal_commont_bt);
        Activity write = open(find(center, "去评价"));
        tap(write.findViewById(R.id.ll_comment_good));
        type(write, R.id.acceptance_details_input, "做工扎实，颜色正");
        tap(write.findViewById(R.id.comment_add_image));
        // The add button opens an AlertDialog of picture sources; item 1 is the second source, and
        // ShopFlow then returns sofa.jpg as the chosen file.
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        sources.performItemClick(sources.getChildAt(1), 1, 1);
        ShopFlow.pickFromGallery(write, "sofa.jpg");

        tap(write.findViewById(R.id.wtv_comment_submit));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        tap(find(center, "已评价  1"));
        Activity detail = open(find(center, "查看评价"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rv_grid_img).getVisibility());
    }

    @Test
    public void aCommentNeedsALevelAndText() throws Exception {
        MainActivity main = mine();
        Held.delivered(app.server, placeOrder());
        Activity write = open(find(open(main, R.id.personal_commont_bt), "去评价"));

        // Text without a level is refused first; then a level with empty text is refused, and the
        // screen stays open after both.
        type(write, R.id.acceptance_details_input, "很好");
        tap(write.findViewById(R.id.wtv_comment_submit));
        assertEquals("请选择评价等级", ShadowToast.getTextOfLatestToast());
        tap(write.findViewById(R.id.ll_comment_bad));
        type(write, R.id.acceptance_details_input, "");
        tap(write.findViewById(R.id.wtv_comment_submit));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
    }

    @Test
    public void aPictureDeletedFromAFullCommentLeavesRoomToAddOneAgain() throws Exception {
        MainActivity main = mine();
        Held.delivered(app.server, placeOrder());
        Activity write = open(find(open(main, R.id.personal_commont_bt), "去评价"));
        RecyclerView pictures = write.findViewById(R.id.comment_image_recycler);
        // Each tap hits child i, which after i pictures is the add slot; after five picks the
        // adapter holds 5 items, so a full grid shows no extra slot.
        for (int i = 0; i < 5; i++) {
            tap(pictures.getChildAt(i));
            AppTestSupport.pickPicture(write);
        }
        assertEquals(5, pictures.getAdapter().getItemCount());

        // Deleting a picture keeps the count at 5 because the add slot comes back at the end, at
        // index 4, where the next tap adds a picture again.
        tap(pictures.getChildAt(0).findViewById(R.id.deleteCircle));
        assertEquals(5, pictures.getAdapter().getItemCount());
        tap(pictures.getChildAt(4));
        AppTestSupport.pickPicture(write);
        assertEquals(5, pictures.getAdapter().getItemCount());
    }

    // addresses

    /** Adds an address on the list screen; the area picker drags the county wheel one row on, or is left as it opens. */
    private static void addAddress(Activity list, String contact, String phone, String detail, boolean nextCounty) {
        // The steps run in this order because each returnTo needs the child screen finished: the
        // area picker hands its choice to the add screen, and saving hands the new address back to
        // the list.
        Activity add = open(list, R.id.fl_add_address);
        assertTrue(add instanceof AddAddressActivity);
        type(add, R.id.et_contacts_name, contact);
        type(add, R.id.et_contacts_phone, phone);
        type(add, R.id.et_address, detail);
        Activity area = open(add, R.id.tv_address_area);
        assertTrue(area instanceof SelectAreaActivity);
        if (nextCounty) {
            dragOneRowUp(area.findViewById(R.id.areaPicker));
        }
        tap(area.findViewById(R.id.mSubmit));
        returnTo(add, area);
        tap(add.findViewById(R.id.btn_save_address));
        returnTo(list, add);
    }

    /** Drags a picker wheel up by one row and lets it settle, as a finger does. */
    private static void dragOneRowUp(View picker) {
        // One wheel row is 14 dp in pixels times 2.8; at 1 px per dp that is 39.2 px, so the
        // finger moves from y 300 to 261.8.
        float row = DisplayUtil.dpIntToPx(14) * 2.8f;
        long time = SystemClock.uptimeMillis();
        // Down, a move 50 ms later, and up 10 ms after that; all three share one down time, so
        // they form a single gesture.
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 300, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10, 300 - row + 1, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, 10, 300 - row + 1, 0));
        // The wheel settles on a timer thread; it reports the row in the middle once it has.
        AppTestSupport.until(() -> ReflectionHelpers.getField(picker, "scrollTask") == null);
    }

    private static View row(Activity list, int position) {
        // The row at this position among the list's children that are laid out now.
        return ((ListView) list.findViewById(R.id.lv_address_list)).getChildAt(position);
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() {
        MainActivity main = mine();
        Activity list = open(main, R.id.my_address);
        assertTrue(list instanceof MyAddressListActivity);
        assertTrue(texts(list).contains("您还没有收货地址哦～添加一个吧！"));

        // Dragging one row picks the next county, 长宁区; the second address keeps the county the
        // wheel opens on, 徐汇区.
        addAddress(list, "李雷", "13911112222", "共和新路 8 号", true);
        assertEquals("新建成功", ShadowToast.getTextOfLatestToast());
        addAddress(list, "韩梅梅", "13933334444", "张杨路 2 号", false);
        // Eight leading spaces on the address line mark the default, which here is the first
        // address added.
        assertEquals(List.of("李雷", "13911112222", "        上海市上海市长宁区共和新路 8 号"), texts(row(list, 0)).subList(0, 3));
        assertEquals(List.of("韩梅梅", "13933334444", "上海市上海市徐汇区张杨路 2 号"), texts(row(list, 1)).subList(0, 3));

        // Making row 1 the default moves the leading spaces to it; the rows keep their order.
        tap(ShopFlow.find(row(list, 1), "设为默认"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("        上海市上海市徐汇区张杨路 2 号", texts(row(list, 1)).get(2));
        assertEquals("上海市上海市长宁区共和新路 8 号", texts(row(list, 0)).get(2));

        Activity edit = open(row(list, 0).findViewById(R.id.address_to_edit));
        assertTrue(texts(edit).contains("编辑收货地址"));
        type(edit, R.id.et_contacts_name, "李小雷");
        tap(edit.findViewById(R.id.btn_save_address));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        returnTo(list, edit);
        assertEquals("李小雷", texts(row(list, 0)).get(0));

        tap(ShopFlow.find(row(list, 0), "删除"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Finishing and reopening makes the list load again from the server, so the delete is
        // checked on the server's data.
        list.finish();
        list = open(main, R.id.my_address);
        assertEquals(1, ((ListView) list.findViewById(R.id.lv_address_list)).getAdapter().getCount());
        assertEquals(List.of("韩梅梅", "13933334444", "        上海市上海市徐汇区张杨路 2 号"), texts(row(list, 0)).subList(0, 3));
    }

    @Test
    public void aQuickDragOfTwoRowsPicksTheCountyTwoRowsOn() {
        MainActivity main = mine();
        Activity add = open(open(main, R.id.my_address), R.id.fl_add_address);
        Activity area = open(add, R.id.tv_address_area);
        View picker = area.findViewById(R.id.areaPicker);
        // Same gesture as dragOneRowUp but twice as far, 2 × row − 1 px, so the wheel settles two
        // counties on.
        float row = DisplayUtil.dpIntToPx(14) * 2.8f;
        long time = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 300, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10, 300 - 2 * row + 1, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, 10, 300 - 2 * row + 1, 0));
        AppTestSupport.until(() -> ReflectionHelpers.getField(picker, "scrollTask") == null);
        tap(area.findViewById(R.id.mSubmit));
        assertEquals("静安区", shadowOf(area).getResultIntent().getStringExtra("district"));
    }

    @Test
    public void anAddressChosenFromOrderConfirmationReturnsThere() {
        MainActivity main = mine();
        Activity list = open(main, R.id.my_address);
        addAddress(list, "李雷", "13911112222", "共和新路 8 号", false);
        addAddress(list, "韩梅梅", "13933334444", "张杨路 2 号", false);
        list.finish();
        // A one-line cart, SKU 10011 at quantity 1 and price 3999 in shop 1, passed straight to
        // order confirmation with the empty extra arguments.
        MarketProduct.MarketProductBean sofa = new MarketProduct.MarketProductBean();
        sofa.sku_id = "10011";
        sofa.quantity = "1";
        sofa.price = "3999";
        MarketShop shop = new MarketShop();
        shop.shop_id = "1";
        shop.prod = new ArrayList<>(List.of(sofa));
        main.startActivity(BillConfirmActivity.newIntent(main, new ArrayList<>(List.of(shop)), OrderTypeEnum.ORDER_GOODS.getType(), "", "", "", ""));
        Activity bill = AppTestSupport.next();
        // Confirmation shows the first address as the receiver before any choice is made.
        assertEquals("李雷", text(bill, R.id.tv_receiver));

        Activity choose = open(bill, R.id.ll_item_address);
        ListView rows = choose.findViewById(R.id.lv_address_list);
        // Picking row 1 finishes the chooser with the second address as its result, which returnTo
        // hands back to the confirmation screen.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        AppTestSupport.idle();
        returnTo(bill, choose);
        assertEquals("韩梅梅", text(bill, R.id.tv_receiver));
        assertEquals("13933334444", text(bill, R.id.tv_receive_phone));
    }

    @Test
    public void anAddressIsCheckedFieldByFieldBeforeItIsSent() {
        MainActivity main = mine();
        Activity list = open(main, R.id.my_address);
        Activity add = open(list, R.id.fl_add_address);
        // The fields are checked in order (name of 2–15 characters, phone of 6–20, area, detail),
        // and each save stops at the first field that fails; "13911" has 5 characters.
        tap(add.findViewById(R.id.btn_save_address));
        assertEquals("收货人姓名须为2-15个字符", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_contacts_name, "李雷");
        type(add, R.id.et_contacts_phone, "13911");
        tap(add.findViewById(R.id.btn_save_address));
        assertEquals("联系电话须为6-20个字符", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_contacts_phone, "13911112222");
        tap(add.findViewById(R.id.btn_save_address));
        assertEquals("省市区不能为空", ShadowToast.getTextOfLatestToast());
        Activity area = open(add, R.id.tv_address_area);
        // Submitting the picker without a drag gives the county the wheel opens on.
        tap(area.findViewById(R.id.mSubmit));
        returnTo(add, area);
        assertEquals("上海市上海市徐汇区", text(add, R.id.tv_address_area));
        tap(add.findViewById(R.id.btn_save_address));
        assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    // e-cash wallet

    @Test
    public void walletShowsBalanceCodeHistoryAndWhereItIsUsable() throws Exception {
        MainActivity main = mine();
        // The balance comes from the one grant of 50 that the data holds at first.
        assertEquals("￥50", text(main, R.id.zenvidex_money_num));
        Activity wallet = open(main, R.id.zenvidex_money_bt);
        assertTrue(wallet instanceof JanmartHBActivity);
        assertEquals("50.00", text(wallet, R.id.tv_total_bi));
        assertEquals("+50.0", text(wallet, R.id.tv_value));
        assertEquals("限静安家居广场、浦东家居中心使用", text(wallet, R.id.limit_desc));

        // Opening the pay code hides the open button's parent and shows the close button; closing
        // hides the code again.
        tap(wallet.findViewById(R.id.janmart_bi_pay_code_open));
        assertEquals(View.GONE, wallet.findViewById(R.id.janmart_bi_pay_code_open_parent).getVisibility());
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.janmart_bi_pay_code_close).getVisibility());
        tap(wallet.findViewById(R.id.janmart_bi_pay_code_close));
        assertEquals(View.GONE, wallet.findViewById(R.id.janmart_bi_er_code_parent).getVisibility());

        // The limit text opens the list of the malls where the money can be spent, and a mall
        // outside that limit is absent.
        Activity malls = open(wallet, R.id.limit_desc);
        assertTrue(malls instanceof ShowBrandActivity);
        assertTrue(texts(malls).containsAll(List.of("限定商场", "静安家居广场", "浦东家居中心")));
        assertFalse(texts(malls).contains("西湖家居港"));

        Activity remaining = open(wallet, R.id.remaining_money_detail);
        assertTrue(remaining instanceof JanmartBiRemainingMoneyDetailActivity);
        assertTrue(texts(remaining).contains("¥50  限静安家居广场、浦东家居中心使用\n2030-12-31到期"));

        Activity history = open(wallet, R.id.janmart_exchange);
        assertTrue(history instanceof JanmartBiHistoryActivity);
        assertTrue(texts(history).containsAll(List.of("+50.0", "新人红包")));
        // The history tabs drop quick taps, so the second tab is tapped after the pause, and its
        // page shows the empty text.
        tapAfterPause(history.findViewById(R.id.attention_type_layout_2));
        assertNotNull(ShopFlow.find(page(history, R.id.mViewPager, 1), history.getString(R.string.empty_bi)));

        assertTrue(open(wallet, R.id.cash_des) instanceof WebActivity);
    }

    @Test
    public void walletShowsThreeRecentEntriesAndItsHistoryTenAPage() throws Exception {
        // Adds eleven copies of the first grant with values 1 to 11; the total is 50 + 66 = 116.
        JsonArray grants = app.data().getAsJsonArray("jmtcash");
        for (int i = 1; i < 12; i++) {
            JsonObject grant = grants.get(0).getAsJsonObject().deepCopy();
            grant.addProperty("value", i);
            grant.addProperty("remark", "活动红包" + i);
            grants.add(grant);
        }
        MainActivity main = mine();
        Activity wallet = open(main, R.id.zenvidex_money_bt);
        assertEquals("116.00", text(wallet, R.id.tv_total_bi));
        ViewGroup recent = wallet.findViewById(R.id.layout_list);
        // Only three recent entries show, and the newest, worth 11, comes first.
        assertEquals(3, recent.getChildCount());
        assertEquals("+11.0", ((TextView) recent.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());

        Activity history = open(wallet, R.id.janmart_exchange);
        RecyclerView rows = history.findViewById(R.id.history_bi_recycler);
        // Scrolling near the end twice loads the history ten entries at a time, 10 and then 2,
        // after which the end marker shows.
        rows.scrollToPosition(10);
        AppTestSupport.idle();
        rows.scrollToPosition(12);
        AppTestSupport.idle();
        assertEquals(12, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        assertTrue(texts(rows).contains("没有更多了"));
    }

    // favorites and follows

    @Test
    public void favoritesAndFollowsListWhatWasFollowedAndUnfollowReachesTheStandIn() throws Exception {
        MainActivity main = mine();
        // Follows a product, then collects case 1 and follows its author, from their detail
        // screens.
        main.startActivity(GoodsDetailActivity.newIntent(main, "10011", ""));
        Activity goods = AppTestSupport.next();
        tap(find(goods, "收藏"));
        main.startActivity(DecorationDetailActivity.newIntent(main, "1"));
        Activity article = AppTestSupport.next();
        tap(article.findViewById(R.id.decorationDetailCollection));
        tap(article.findViewById(R.id.decorationDetailAttentionWrap));
        goods.finish();
        article.finish();

        Activity favorites = open(main, R.id.my_collect);
        assertTrue(texts(favorites).contains("90㎡北欧两居，收纳翻倍"));
        tapAfterPause(favorites.findViewById(R.id.attention_type_layout_2));
        View goodsPage = page(favorites, R.id.tab_bar_common_newlist_vp, 1);
        assertNotNull(ShopFlow.find(goodsPage, "北欧布艺三人沙发"));
        tap(ShopFlow.find(goodsPage, "取消\n收藏"));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertNull(ShopFlow.find(goodsPage, "北欧布艺三人沙发"));
        tapAfterPause(favorites.findViewById(R.id.attention_type_layout_1));
        RecyclerView cases = favorites.findViewById(R.id.articleList);
        // A long press shows the delete button on the first case; the tap on it also waits past
        // the drop window.
        cases.getChildAt(0).performLongClick();
        AppTestSupport.idle();
        View del = cases.getChildAt(0).findViewById(R.id.tv_delete);
        tapAfterPause(del);
        assertTrue(texts(favorites).contains("您还没有收藏过文章"));
        favorites.finish();
        // Reopening reads the favorites again from the server, and the removed case is still gone.
        favorites = open(main, R.id.my_collect);
        assertTrue(texts(favorites).contains("您还没有收藏过文章"));

        Activity follows = open(main, R.id.my_focus);
        assertTrue(texts(follows).contains("周三"));
        ListView authors = follows.findViewById(R.id.list);
        // Tapping an author opens a WebActivity; unfollowing, then reopening, shows the author
        // gone on the server's side.
        authors.performItemClick(authors.getChildAt(0), 0, 0);
        AppTestSupport.idle();
        assertTrue(AppTestSupport.next() instanceof WebActivity);
        tap(find(follows, "取消\n关注"));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        follows.finish();
        follows = open(main, R.id.my_focus);
        assertFalse(texts(follows).contains("周三"));
    }

    @Test
    public void twoFavoritesCancelledBeforeTheFirstAnswerBothLeaveTheList() throws Exception {
        MainActivity main = mine();
        // Both favorites are made by direct requests, so they appear in the list without using the
        // detail screens.
        AppTestSupport.ask("focus_prod.php?sku_id=10011");
        AppTestSupport.ask("focus_prod.php?sku_id=10021");
        Activity favorites = open(main, R.id.my_collect);
        tapAfterPause(favorites.findViewById(R.id.attention_type_layout_2));
        View goodsPage = page(favorites, R.id.tab_bar_common_newlist_vp, 1);
        ListView goods = goodsPage.findViewById(R.id.list);
        // The two cancel taps run with no idle between them, so both requests are sent before the
        // first answer is handled; after idle, both rows must be gone.
        ShopFlow.find(goods.getChildAt(0), "取消\n收藏").performClick();
        ShopFlow.find(goods.getChildAt(1), "取消\n收藏").performClick();
        AppTestSupport.idle();
        assertNull(ShopFlow.find(goodsPage, "北欧布艺三人沙发"));
        assertNull(ShopFlow.find(goodsPage, "白橡木圆形茶几"));
    }

    // message center and system messages

    @Test
    public void messageCenterOpensSystemMessagesWhoseUnreadCountFollowsThePushedStatus() throws Exception {
        MainActivity main = mine();
        // The badge shows at login because a system message is still unread.
        View badge = main.findViewById(R.id.personal_message_oval);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // A message posted to shop 1's board shows in row 1 of the message center, and opening
        // that row passes push_id 1 to the service chat.
        AppTestSupport.ask("save_shop_board_message.php?shop_id=1&content=" + URLEncoder.encode("沙发有现货吗", "UTF-8"));
        Activity center = open(main, R.id.toolbar_message);
        View shopChat = ((ListView) center.findViewById(R.id.ddlv_list)).getChildAt(1);
        assertNotNull(ShopFlow.find(shopChat, "沙发有现货吗"));
        Activity chat = open(shopChat);
        assertTrue(chat instanceof ServiceCenterActivity);
        assertEquals("1", chat.getIntent().getStringExtra("push_id"));
        chat.finish();
        View system = center.findViewById(R.id.msg_system_item);
        assertTrue(texts(system).containsAll(List.of("系统消息", "欢迎")));
        assertEquals(View.VISIBLE, system.findViewById(R.id.iv_mi_unread).getVisibility());

        // Opening system messages clears the item's unread dot at once; the tab badge clears
        // later, so the test polls for it.
        Activity messages = open(system);
        assertTrue(texts(messages).contains("欢迎来到家居商城，祝您选购愉快。"));
        assertEquals(View.GONE, system.findViewById(R.id.iv_mi_unread).getVisibility());
        AppTestSupport.until(() -> badge.getVisibility() == View.GONE);
        messages.finish();
        AppTestSupport.idle();

        // Placing an order adds a system message about the order, which brings back the badge and
        // the unread dot and becomes the item's latest text.
        String order = placeOrder();
        AppTestSupport.until(() -> badge.getVisibility() == View.VISIBLE);
        AppTestSupport.until(() -> texts(system).contains("订单提交成功"));
        assertEquals(View.VISIBLE, system.findViewById(R.id.iv_mi_unread).getVisibility());
        messages = open(system);
        // Index 2 of the screen's texts is the newest message's title.
        assertEquals("订单提交成功", texts(messages).get(2));
        ListView rows = messages.findViewById(R.id.ddlv_list);
        // Tapping the first message opens the order's detail screen for the order that was just
        // placed.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        AppTestSupport.idle();
        Activity bill = AppTestSupport.next();
        assertTrue(bill instanceof BillDetailActivity);
        assertEquals(order, bill.getIntent().getStringExtra("order_id"));
    }
}
