/*
 * Drives the bargain service, its solution schemes, the design service and the butler page, each
 * opened through CommonHelper.handleAppLink with a cjw link. The tests check both the screens and
 * what the server stored. Each test logs in with one phone number through ShopFlow.loggedIn and
 * moves between screens with ShopFlow presses and AppTestSupport.next. It then reads the server's
 * stored records through Held, or queries the server with AppTestSupport.ask. Several tests seed
 * server state with ask calls before opening a screen, so that the lists, notices and addresses
 * shown come from those requests. The step and touch helpers reach into the multi-step requirement
 * form's fragments and send it raw touch events.
 */
package com.zenvidex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.activity.help.WriteSchemeCommentActivity;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.ImagePicker;
import com.zenvidex.app.view.activity.shopcar.BillDetailActivity;
import com.zenvidex.app.view.activity.shopcar.PayActivity;
import com.zenvidex.app.view.fragment.requirement.Requirement1Fragment;
import com.zenvidex.app.view.fragment.requirement.Requirement2Fragment;
import com.zenvidex.app.view.fragment.requirement.Requirement3Fragment;
import com.zenvidex.app.view.fragment.requirement.Requirement4Fragment;
import com.zenvidex.app.view.fragment.requirement.Requirement5Fragment;
import com.zenvidex.stubserver.Held;
import com.cncoderx.wheelview.WheelView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Bargain service, solution schemes, design service, full-service butler: each
 * reached through the content router's links.
 */
@RunWith(RobolectricTestRunner.class)
public class JobServiceTest {

    /**
     * The same number is used to log in and to look up held records, so each Held query finds only
     * this user's requests.
     */
    private static final String PHONE = "13900000003";

    /**
     * Per-test rule; its server field is what Held reads stored requests from.
     */
    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /** The view of the form's step of that type. */
    private static View step(Activity form, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of the given type; the step must already
        // be attached, and a fragment whose view is not yet created yields null.
        for (Fragment fragment : ((FragmentActivity) form).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static void touch(View view, int action) {
        // Builds an event whose down time and event time are both now, at point 10,10, then drains
        // the looper so the view's handlers run before the next step.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        AppTestSupport.idle();
    }

    // bargain service

    @Test
    public void requirementFormSavesPhotosVoiceAndAnswers() throws Exception {
        // Audio and storage are granted up front so that the voice recording and the picture picks
        // run without permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity bargain = bargain();
        assertTrue(ShopFlow.seen(bargain.findViewById(R.id.case_lin)).contains("客厅整套家具，砍价省下 6000 元"));
        ShopFlow.press(bargain.findViewById(R.id.write_request));
        Activity form = AppTestSupport.next();

        // Steps 1 and 2 each add one picture, step 3 picks a category by its label, step 4 sets
        // the budget wheel, and step 5 takes text and a voice note; the counter reads "5/5" on the
        // last step.
        View house = step(form, Requirement1Fragment.class);
        ShopFlow.press(house.findViewById(R.id.toAddImg));
        AppTestSupport.pickPicture(form);
        ShopFlow.press(house.findViewById(R.id.nextQuestion));
        View style = step(form, Requirement2Fragment.class);
        ShopFlow.press(style.findViewById(R.id.toAddImg));
        AppTestSupport.pickPicture(form);
        ShopFlow.press(style.findViewById(R.id.nextQuestion));
        View categories = step(form, Requirement3Fragment.class);
        ShopFlow.press(ShopFlow.find(categories, "瓷砖地板"));
        ShopFlow.press(categories.findViewById(R.id.nextQuestion));
        // Wheel index 2 is what the server later records as budget "10000".
        View budget = step(form, Requirement4Fragment.class);
        ((WheelView) budget.findViewById(R.id.wheel3d)).setCurrentIndex(2);
        ShopFlow.press(budget.findViewById(R.id.nextQuestion));
        View description = step(form, Requirement5Fragment.class);
        assertEquals("5/5", ((TextView) form.findViewById(R.id.fill_num)).getText().toString());
        ((EditText) description.findViewById(R.id.requirement_edit)).setText("客厅要铺浅色瓷砖");
        touch(description.findViewById(R.id.press_video), MotionEvent.ACTION_DOWN);
        // A real 2.1-second wait separates press and release, so the press on the voice button
        // lasts that long in wall-clock time.
        Thread.sleep(2100);
        touch(description.findViewById(R.id.press_video), MotionEvent.ACTION_UP);
        ShopFlow.press(description.findViewById(R.id.nextQuestion));

        assertTrue(ShopFlow.shown(AppTestSupport.next()).contains("|提交成功"));
        // This form is the phone's first held solution. Its voice entry is a full URL, and the
        // part from "upload/" on must name a file the server received.
        JsonObject request = Held.solutions(app.server, PHONE).get(0);
        assertEquals("客厅要铺浅色瓷砖", request.get("remark").getAsString());
        assertEquals("10000", request.get("budget").getAsString());
        assertEquals("瓷砖地板", request.get("brand_group").getAsString());
        assertEquals(3, request.getAsJsonArray("attach").size());
        String voice = request.getAsJsonArray("remark_voice").get(0).getAsString();
        assertTrue(Held.uploaded(app.server, voice.substring(voice.indexOf("upload/"))));
    }

    @Test
    public void shoppingListUploadAndPhoneBooking() throws Exception {
        Activity bargain = bargain();
        ShopFlow.press(bargain.findViewById(R.id.send_bill));
        Activity listing = AppTestSupport.next();
        RecyclerView pictures = listing.findViewById(R.id.add_img_recycler);
        // Position 0 of the picture grid opens the picker, which supplies the single attachment
        // checked below.
        ShopFlow.press(pictures.getLayoutManager().findViewByPosition(0));
        AppTestSupport.pickPicture(listing);
        ((EditText) listing.findViewById(R.id.edit_input)).setText("想买一张 1.8 米的床");
        ShopFlow.press(listing.findViewById(R.id.btn_submit));
        // Submitting ends in a dialog, and its confirm button must finish the list screen.
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.texts(done.getWindow().getDecorView()).contains("提交成功！"));
        ShopFlow.press(done.findViewById(R.id.ensureTxt));
        assertTrue(listing.isFinishing());
        JsonObject list = Held.solutions(app.server, PHONE).get(0);
        assertEquals("想买一张 1.8 米的床", list.get("remark").getAsString());
        String picture = list.getAsJsonArray("attach").get(0).getAsString();
        assertTrue(Held.uploaded(app.server, picture.substring(picture.indexOf("upload/"))));

        // Booking a call stores a second solution for the phone with phone_contact "1" and
        // relabels the button as booked.
        ShopFlow.press(bargain.findViewById(R.id.consult));
        Activity booking = AppTestSupport.next();
        ShopFlow.press(booking.findViewById(R.id.phone_appointment));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已预约", ((TextView) booking.findViewById(R.id.phone_appointment)).getText().toString());
        assertEquals("1", Held.solutions(app.server, PHONE).get(1).get("phone_contact").getAsString());
        // The to_wax button ends in a dialog, and the asserted text is that dialog's message.
        ShopFlow.press(booking.findViewById(R.id.to_wax));
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还未安装微信客户端,请先安装"));
    }

    // solution schemes

    /** The detail of the user's newest bargain scheme, reached from the bargain service's notice. */
    private Activity schemeDetail(MainActivity main) throws Exception {
        // Seeds a phone booking, a scheme with a budget and remark, and a shipping address, so the
        // notice counts the two seeded requests and the order confirm page has an address to show.
        AppTestSupport.ask("save_sale_solution_request.php?phone_contact=1");
        AppTestSupport.ask("save_sale_solution_request.php?budget=2000&remark=" + URLEncoder.encode("茶几要圆的", StandardCharsets.UTF_8));
        AppTestSupport.ask("save_shipping.php?contact=" + URLEncoder.encode("张三", StandardCharsets.UTF_8)
                + "&phone=" + PHONE + "&address=" + URLEncoder.encode("恒丰路1号", StandardCharsets.UTF_8)
                + "&province=310000&city=310100&county=310106");
        CommonHelper.handleAppLink(main, "cjw://SALESOLUTION", "", "", false);
        Activity bargain = AppTestSupport.next();
        assertTrue(ShopFlow.seen(bargain.findViewById(R.id.new_notice_lin)).contains("您有2个进行中的服务"));
        ShopFlow.press(bargain.findViewById(R.id.new_notice_lin));
        Activity list = AppTestSupport.next();
        List<String> schemes = ShopFlow.seen(list.findViewById(R.id.scheme_list));
        assertTrue(schemes.containsAll(List.of("砍价方案 2", "2000元预算    ", "砍价方案 1")));
        // Child 0 opens the detail of the budget scheme, whose remark the calling tests then find
        // on the detail page.
        ShopFlow.tap(((RecyclerView) list.findViewById(R.id.scheme_list)).getChildAt(0));
        return AppTestSupport.next();
    }

    @Test
    public void schemeListedCommentedAndBought() throws Exception {
        Activity detail = schemeDetail(ShopFlow.loggedIn(app, PHONE));
        assertTrue(ShopFlow.seen(detail.getWindow().getDecorView()).containsAll(List.of("茶几要圆的", "¥ 1234.05", "评价服务")));

        // Evaluation path: good rating, text and one picture, then publish; afterwards the
        // detail's button is relabelled and opens a list holding exactly one comment.
        ShopFlow.press(detail.findViewById(R.id.solution_evaluate));
        Activity write = AppTestSupport.next();
        ShopFlow.press(write.findViewById(R.id.act_write_do_rb_good));
        ((EditText) write.findViewById(R.id.et_comment_input)).setText("方案很省钱");
        ShopFlow.press(((RecyclerView) write.findViewById(R.id.act_write_do_comment_recycler)).getChildAt(0));
        AppTestSupport.pickPicture(write);
        ShopFlow.press(write.findViewById(R.id.btn_publish));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("查看评价", ((TextView) detail.findViewById(R.id.solution_evaluate)).getText().toString());
        ShopFlow.press(detail.findViewById(R.id.solution_evaluate));
        Activity comment = AppTestSupport.next();
        assertTrue(ShopFlow.shown(comment).contains("|方案很省钱"));
        assertEquals(1, ((RecyclerView) comment.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // The comment screen is closed so the detail page is current again for the buy step.
        comment.finish();

        ShopFlow.press(detail.findViewById(R.id.solution_buy));
        Activity confirm = AppTestSupport.next();
        // The seeded province, city and county codes come back as names and are joined with the
        // street into one line.
        assertTrue(ShopFlow.seen(confirm.getWindow().getDecorView()).contains("上海市上海市静安区恒丰路1号"));
        ShopFlow.press(confirm.findViewById(R.id.bill_confirm_submit_btn));
        assertTrue(AppTestSupport.next() instanceof PayActivity);
        // Submitting opens payment and marks the held budget scheme, index 1, with order_status
        // "S".
        assertEquals("S", Held.solutions(app.server, PHONE).get(1).get("order_status").getAsString());
    }

    @Test
    public void aSchemeNoAdviserTookOnShowsItsRemarkAndCanBeEvaluated() throws Exception {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        AppTestSupport.ask("save_sale_solution_request.php?budget=2000&remark=" + URLEncoder.encode("茶几要圆的", StandardCharsets.UTF_8));
        // The flag is set on the held record after saving; with only one scheme, the notice opens
        // its detail directly instead of a list.
        Held.solutions(app.server, PHONE).get(0).addProperty("no_adviser", true);
        CommonHelper.handleAppLink(main, "cjw://SALESOLUTION", "", "", false);
        ShopFlow.press(AppTestSupport.next().findViewById(R.id.new_notice_lin));
        Activity detail = AppTestSupport.next();
        assertEquals("茶几要圆的", ((TextView) detail.findViewById(R.id.solution_desc)).getText().toString());

        ShopFlow.press(detail.findViewById(R.id.solution_evaluate));
        assertTrue(AppTestSupport.next() instanceof WriteSchemeCommentActivity);
    }

    @Test
    public void aPhotoTakenForTheSchemeCommentIsSentWithIt() throws Exception {
        Activity detail = schemeDetail(ShopFlow.loggedIn(app, PHONE));
        ShopFlow.press(detail.findViewById(R.id.solution_evaluate));
        Activity write = AppTestSupport.next();
        ShopFlow.press(write.findViewById(R.id.act_write_do_rb_good));
        ((EditText) write.findViewById(R.id.et_comment_input)).setText("方案很省钱");
        // With the camera granted, item 0 of the add-picture dialog starts the camera for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShopFlow.press(write.findViewById(R.id.ib_write_scheme_comment_add_pic));
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 0, 0);
        // The camera result carries no data, so the test itself writes a JPEG to ImagePicker's
        // photo path before returning RESULT_OK; the comment screen picks up the photo from that
        // path.
        try (OutputStream out = new FileOutputStream(ImagePicker.photoDir + ImagePicker.photoName)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        AppTestSupport.idle();
        ShopFlow.press(write.findViewById(R.id.btn_publish));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> solutions = Held.solutions(app.server, PHONE);
        // The comment is stored on the last held solution, and its pic array holds the one photo.
        assertEquals(1, solutions.get(solutions.size() - 1).getAsJsonObject("comment").getAsJsonArray("pic").size());
    }

    @Test
    public void aDoubleTapOnTheSchemeSubmitOrdersItOnce() throws Exception {
        Activity detail = schemeDetail(ShopFlow.loggedIn(app, PHONE));
        ShopFlow.press(detail.findViewById(R.id.solution_buy));
        Activity confirm = AppTestSupport.next();
        View submit = confirm.findViewById(R.id.bill_confirm_submit_btn);
        // DebouncedClickListener keeps its last click time in a static field; zeroing it lets the
        // first tap through whatever ran before, so only the immediate second tap falls to the
        // debounce.
        Field last = DebouncedClickListener.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        submit.performClick();
        submit.performClick();
        AppTestSupport.idle();
        assertEquals(1, AppTestSupport.ask("list_order.php").getAsJsonArray("order").size());
    }

    @Test
    public void unpaidSchemeOrderIsPaidFromTheList() throws Exception {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        // Three requests make the remark one scheme 3, at held index 2; ordering it with empty
        // order info ({} encoded) leaves it unpaid.
        AppTestSupport.ask("save_sale_solution_request.php?phone_contact=1");
        AppTestSupport.ask("save_sale_solution_request.php?phone_contact=1");
        AppTestSupport.ask("save_sale_solution_request.php?remark=" + URLEncoder.encode("客厅家具", StandardCharsets.UTF_8));
        String solution = Held.solutions(app.server, PHONE).get(2).get("solution_id").getAsString();
        AppTestSupport.ask("submit_solution_order.php?solution_id=" + solution + "&order_info=%7B%7D");
        CommonHelper.handleAppLink(main, "cjw://SALESOLUTION", "", "", false);
        ShopFlow.press(AppTestSupport.next().findViewById(R.id.new_notice_lin));
        Activity list = AppTestSupport.next();
        assertTrue(ShopFlow.seen(list.findViewById(R.id.scheme_list)).containsAll(List.of("砍价方案 3", "待支付")));
        // The pay button is found in the row that names scheme 3; it must be visible for the
        // unpaid order and opens the bill detail.
        View pay = ShopFlow.inRow(list.findViewById(R.id.scheme_list), "砍价方案 3", R.id.tv_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        ShopFlow.press(pay);
        assertTrue(AppTestSupport.next() instanceof BillDetailActivity);
    }

    // design service

    @Test
    public void designersRankedFoundFollowedAndRequested() throws Exception {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        CommonHelper.handleAppLink(main, "cjw://DECORATION", "", "", false);
        Activity design = AppTestSupport.next();
        assertTrue(ShopFlow.seen(design.findViewById(R.id.designer_recycler)).containsAll(List.of("林一", "苏二")));
        View rankings = design.findViewById(R.id.help_design_list_recycler);
        assertTrue(ShopFlow.seen(rankings).contains("人气设计师"));
        ShopFlow.press(ShopFlow.find(rankings, "人气设计师"));
        Activity ranking = AppTestSupport.next();
        assertTrue(ShopFlow.shown(ranking).contains("|林一"));
        // Switching the ranking tab re-lists the designers: the second tab shows one the first tab
        // lacked and no longer shows the first tab's designer.
        ShopFlow.press(ShopFlow.find(ranking.getWindow().getDecorView(), "新锐设计师"));
        String ranked = ShopFlow.shown(ranking);
        assertTrue(ranked, ranked.contains("|周三") && !ranked.contains("|林一"));
        ranking.finish();
        AppTestSupport.idle();
        // Child 1 of the top list opens a booking page; the held request has type decoration and
        // its params carry phone_contact=1.
        ShopFlow.press(((RecyclerView) design.findViewById(R.id.help_design_top_list)).getChildAt(1));
        Activity call = AppTestSupport.next();
        ShopFlow.press(call.findViewById(R.id.phone_appointment));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已预约", ((TextView) call.findViewById(R.id.phone_appointment)).getText().toString());
        JsonObject booked = Held.requests(app.server, PHONE).get(0);
        assertEquals("decoration", booked.get("type").getAsString());
        assertTrue(booked.get("params").getAsString().contains("phone_contact=1"));
        call.finish();
        design.finish();
        AppTestSupport.idle();

        CommonHelper.handleAppLink(main, "cjw://DECORATION-FIND", "", "", false);
        Activity find = AppTestSupport.next();
        // Submitting the find form with nothing chosen only shows a toast; after a style is
        // picked, the results keep only the matching designer.
        ShopFlow.press(find.findViewById(R.id.submit));
        assertEquals("还有选项未填写～", ShadowToast.getTextOfLatestToast());
        ShopFlow.press(ShopFlow.find(find.findViewById(R.id.category_list), "中式"));
        ShopFlow.press(find.findViewById(R.id.submit));
        Activity found = AppTestSupport.next();
        List<String> designers = ShopFlow.seen(found.findViewById(R.id.designer_recycler));
        assertTrue(designers.contains("苏二") && !designers.contains("林一"));
        // Following stores the designer in the user's focus list, which list_focus.php then
        // returns.
        ShopFlow.press(found.findViewById(R.id.add_focus));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppTestSupport.ask("list_focus.php").get("author").toString().contains("苏二"));
        found.finish();
        find.finish();
        AppTestSupport.idle();

        // The submit form's style choice and remark become the second held request, and the chosen
        // style arrives as style=2.
        CommonHelper.handleAppLink(main, "cjw://DECORATION-SUBMIT", "", "", false);
        Activity request = AppTestSupport.next();
        ShopFlow.press(ShopFlow.find(request.findViewById(R.id.category_list), "北欧"));
        ((EditText) request.findViewById(R.id.remark_edit)).setText("两居室，预算十万");
        ShopFlow.press(request.findViewById(R.id.submit));
        assertTrue(ShopFlow.shown(AppTestSupport.next()).contains("|提交成功"));
        List<JsonObject> requests = Held.requests(app.server, PHONE);
        assertEquals(2, requests.size());
        assertTrue(requests.get(1).get("params").getAsString().contains("style=2"));
        assertTrue(requests.get(1).get("params").getAsString().contains("两居室，预算十万"));
    }

    // full-service butler

    @Test
    public void butlerShowsItsPagesAndBooksACall() {
        MainActivity main = ShopFlow.loggedIn(app, PHONE);
        // The butler link opens a page whose banner lists a designer; press_me opens a booking
        // page that stores a request typed business.
        CommonHelper.handleAppLink(main, "cjw://BUSINESS", "", "", false);
        Activity butler = AppTestSupport.next();
        assertTrue(ShopFlow.seen(butler.findViewById(R.id.designer_banner)).contains("林一"));
        ShopFlow.press(butler.findViewById(R.id.press_me));
        Activity booking = AppTestSupport.next();
        ShopFlow.press(booking.findViewById(R.id.phone_appointment));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals("business", Held.requests(app.server, PHONE).get(0).get("type").getAsString());
        assertEquals("已预约", ((TextView) booking.findViewById(R.id.phone_appointment)).getText().toString());
    }

    /**
     * Logs in on every call, then opens the bargain section through its cjw link and returns the
     * started screen.
     */
    private Activity bargain() {
        CommonHelper.handleAppLink(ShopFlow.loggedIn(app, PHONE), "cjw://SALESOLUTION", "", "", false);
        return AppTestSupport.next();
    }
}
