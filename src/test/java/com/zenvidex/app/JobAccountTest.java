/*
 * Drives the account screens end to end under Robolectric: logging in by SMS or voice code, the
 * settings entries, editing the profile, moving the account to a new phone and destroying it. Each
 * test starts from the install state that usedBefore sets up, then reaches its screen through
 * openSettings or settings(), taps views with tap and fills fields with type. Codes are read back
 * from app.server with sentCode, and server state is checked through ShopFlow.call and Held.
 * Dialogs, popups and toasts are inspected through Robolectric shadows after AppTestSupport.idle
 * has let the main looper run.
 */
package com.zenvidex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.databinding.ActivityVerificationCodeBinding;

import com.zenvidex.app.view.activity.LoginActivity;
import com.zenvidex.app.view.activity.SelectMallActivity;
import com.zenvidex.app.view.activity.personal.DestroyAccountActivity;
import com.zenvidex.app.view.activity.personal.SettingsActivity;
import com.zenvidex.app.view.activity.personal.VerificationCodeActivity;
import com.zenvidex.app.view.component.ClearEditText;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.dialog.UpdateDialog;
import com.zenvidex.app.view.component.dialog.destroy_account.DestroyAccountReconfirmDialog;
import com.zenvidex.app.view.component.dialog.destroy_account.DestroyAccountSuccessDialog;
import com.zenvidex.stubserver.Held;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, settings, profile, change phone, destroy account: from the "我的" tab. */
@RunWith(RobolectricTestRunner.class)
public class JobAccountTest {

    /**
     * The phone that every test logs in with, and that the nickname and change-phone tests compare
     * their values against.
     */
    private static final String PHONE = "13900000001";

    /**
     * The rule supplies app.server and app.data(), which the tests use to read sent codes and to
     * change what the server returns.
     */
    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /** An install used before: consent given, permissions granted, mall 1 chosen. */
    @Before
    public void usedBefore() {
        // Runs before each test, so every test starts from the same prepared install before it
        // relaunches the app.
        ShopFlow.usedBefore();
    }

    /** Starts the app, opens the "我的" tab and taps its settings icon: the next screen. */
    private static Activity openSettings() {
        // Relaunches first, so the tab tap in the overload below acts on a fresh MainActivity
        // rather than on one left over from an earlier step.
        AppTestSupport.relaunch();
        return openSettings((MainActivity) AppTestSupport.next());
    }

    /**
     * Child 2 of bar_layout is the "我的" tab. Its toolbar_sett icon opens LoginActivity when no one
     * is logged in and SettingsActivity when a user is, so callers cast the result accordingly.
     */
    static Activity openSettings(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(2).performClick();
        AppTestSupport.idle();
        main.findViewById(R.id.toolbar_sett).performClick();
        return AppTestSupport.next();
    }

    /**
     * Only sets the text and does not idle, so any listeners run synchronously and a following tap
     * must flush the looper.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idles after the click so that server responses, toasts and newly started activities are in
     * place before the next assertion.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppTestSupport.idle();
    }

    // log in

    @Test
    public void theSentCodeLogsInAndOpensThePendingScreen() {
        // With no user logged in, the settings icon leads to the login screen instead.
        Activity login = openSettings();
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.editPhone, PHONE);
        ((CheckBox) login.findViewById(R.id.agreeCheckBox)).setChecked(true);
        // The SMS request only succeeds with a valid phone and a ticked agreement box, and the
        // server records the code so sentCode can return it below.
        tap(login, R.id.smsCodeButton);
        assertEquals("发送成功，请查收短信验证码", ShadowToast.getTextOfLatestToast());
        // The login button stays disabled until a code has been typed, which the next two
        // assertions check on both sides.
        assertFalse(login.findViewById(R.id.loginButton).isEnabled());
        type(login, R.id.editCode, app.server.sentCode(PHONE));
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
        tap(login, R.id.loginButton);

        // A finishing login screen, a current user and SettingsActivity starting next together
        // show that the login reopened the screen that had asked for it.
        assertTrue(login.isFinishing());
        assertEquals(PHONE, MyApplication.getCurrentUser().phone);
        assertTrue(AppTestSupport.next() instanceof SettingsActivity);
    }

    @Test
    public void eachWrongInputGetsItsMessage() {
        Activity login = openSettings();
        // With an empty phone field the SMS button is refused before any request is sent.
        tap(login, R.id.smsCodeButton);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // Seven digits trigger the incomplete-number toast. The eleven-digit number below, which
        // starts with 2, triggers the wrong-number toast instead, so the length check and the
        // format check each get one case.
        type(login, R.id.editPhone, "1390000");
        tap(login, R.id.voiceCodeButton);
        assertEquals("请填写完整的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editPhone, "23900000001");
        tap(login, R.id.voiceCodeButton);
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());

        // A valid phone through the voice button still produces a code that the server records for
        // PHONE.
        type(login, R.id.editPhone, PHONE);
        tap(login, R.id.voiceCodeButton);
        assertEquals("发送成功，请注意接听电话", ShadowToast.getTextOfLatestToast());
        String code = app.server.sentCode(PHONE);
        // Picks whichever of two fixed codes differs from the sent one, so the code is wrong
        // whatever value the server generated, e.g. a sent "000000" leads to typing "111111".
        type(login, R.id.editCode, code.equals("000000") ? "111111" : "000000");
        ((CheckBox) login.findViewById(R.id.agreeCheckBox)).setChecked(true);
        tap(login, R.id.loginButton);
        // A refused code keeps the screen open and sets no current user.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(MyApplication.getCurrentUser());
    }

    @Test
    public void withoutTheTickTheAgreementAsksFirstAndAMallChosenLeadsToTheMallScreen() {
        // The first screen after relaunch is discarded, and the relogin intent is started from it
        // with false as its second argument.
        Activity login = AppTestSupport.relaunch();
        AppTestSupport.next();
        // In contrast to aReloginHandsTheResultBack, which passes true and expects a result
        // instead of a new screen.
        login.startActivity(LoginActivity.createReloginIntent(login, false));
        login = AppTestSupport.next();
        type(login, R.id.editPhone, PHONE);
        tap(login, R.id.smsCodeButton);
        type(login, R.id.editCode, app.server.sentCode(PHONE));
        // The agreement box was never ticked, so the login tap shows a popup instead of logging
        // in, and the current user stays null.
        tap(login, R.id.loginButton);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertNull(MyApplication.getCurrentUser());

        // Agreeing inside the popup ticks the box, closes the popup and goes on with the pending
        // login without a second tap on loginButton.
        popup.getContentView().findViewById(R.id.agreeTextView).performClick();
        AppTestSupport.idle();
        assertTrue(((CheckBox) login.findViewById(R.id.agreeCheckBox)).isChecked());
        assertFalse(popup.isShowing());
        assertEquals(PHONE, MyApplication.getCurrentUser().phone);
        // Because usedBefore chose a mall, the login here leads to SelectMallActivity.
        assertTrue(AppTestSupport.next() instanceof SelectMallActivity);
    }

    @Test
    public void aReloginHandsTheResultBack() {
        // The first screen after relaunch is replaced by whatever AppTestSupport.next returns
        // next, and the relogin is started from that one.
        Activity main = AppTestSupport.relaunch();
        main = AppTestSupport.next();
        // With true, the login screen finishes with RESULT_OK for its caller and starts nothing
        // new, which the null next-started activity below confirms.
        main.startActivity(LoginActivity.createReloginIntent(main, true));
        Activity login = AppTestSupport.next();
        type(login, R.id.editPhone, PHONE);
        ((CheckBox) login.findViewById(R.id.agreeCheckBox)).setChecked(true);
        tap(login, R.id.smsCodeButton);
        type(login, R.id.editCode, app.server.sentCode(PHONE));
        tap(login, R.id.loginButton);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // settings

    /** The logged-in user's settings screen, reached from the "我的" tab. */
    private SettingsActivity settings() {
        // ShopFlow.loggedIn puts PHONE's user in place, so the settings icon opens
        // SettingsActivity instead of the login screen.
        return (SettingsActivity) openSettings(ShopFlow.loggedIn(app, PHONE));
    }

    @Test
    public void feedbackWithAPhotoReachesTheServer() throws Exception {
        Activity settings = settings();
        tap(settings, R.id.btn_feedback);
        Activity feedback = AppTestSupport.next();
        // Submit stays disabled until there is text to send.
        assertFalse(feedback.findViewById(R.id.feedback_submit).isEnabled());
        type(feedback, R.id.feedback_input, "希望多些灯具");
        // The counter shows characters typed against a 200 limit: the six-character text gives
        // "6/200".
        assertEquals("6/200", ((TextView) feedback.findViewById(R.id.feedback_count)).getText().toString());
        ((RecyclerView) feedback.findViewById(R.id.add_img_recycler)).getChildAt(0).performClick();
        // The first cell of add_img_recycler opens the picker, and pickPicture supplies an image
        // that is uploaded with the feedback.
        AppTestSupport.pickPicture(feedback);
        tap(feedback, R.id.feedback_submit);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // Held.feedback returns what the server stored for PHONE; the pic field must name an
        // upload the server actually holds.
        JsonObject sent = Held.feedback(app.server, PHONE).get(0);
        assertEquals("希望多些灯具", sent.get("content").getAsString());
        assertTrue(Held.uploaded(app.server, sent.get("pic").getAsString()));
    }

    @Test
    public void loggingOutForgetsTheUserAndAsksToLogIn() {
        Activity settings = settings();
        tap(settings, R.id.btn_exit);
        // The logout confirm dialog: ensureTxt only closes it and keeps the user, while cancelTxt,
        // tapped on the second attempt below, is the one that logs out.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ensureTxt).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(settings.isFinishing());
        tap(settings, R.id.btn_exit);
        // The looper is idled after this click so that the logout completes and LoginActivity is
        // started before the assertions.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelTxt).performClick();
        AppTestSupport.idle();

        assertTrue(settings.isFinishing());
        assertNull(MyApplication.getCurrentUser());
        assertTrue(AppTestSupport.next() instanceof LoginActivity);
        // Relaunching shows that the logout was stored and not only held in memory: MainActivity
        // still appears with no current user.
        AppTestSupport.relaunch();
        // Three seconds of main-looper time must pass before MainActivity is expected as the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(AppTestSupport.next() instanceof MainActivity);
        assertNull(MyApplication.getCurrentUser());
    }

    @Test
    public void theVersionIsCheckedOnTheServer() throws Exception {
        Activity settings = settings();
        tap(settings, R.id.tv_version);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // Raising the version number in the server's data makes the next check report an update,
        // so the same tap now shows UpdateDialog instead of the up-to-date toast.
        app.data().getAsJsonObject("version").addProperty("version", 501);
        tap(settings, R.id.tv_version);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void theOtherEntriesOpenTheirPagesAndDialogs() {
        Activity settings = settings();
        tap(settings, R.id.btn_help);
        Intent help = shadowOf(settings).getNextStartedActivity();
        // The help page URL is built from the ApiClient host plus a fixed path.
        assertEquals(ApiClient.getInstance().getHost() + "/help/index.html", help.getStringExtra("url"));
        tap(settings, R.id.btn_web_page);
        // The web page entry ends with the path held in the web_page_path string resource.
        assertTrue(shadowOf(settings).getNextStartedActivity().getStringExtra("url").endsWith(settings.getString(R.string.web_page_path)));
        tap(settings, R.id.btn_qrcode);
        // The QR code entry opens the current user's user_phone_pic as its URL.
        assertEquals(MyApplication.getCurrentUser().user_phone_pic, shadowOf(settings).getNextStartedActivity().getStringExtra("url"));

        tap(settings, R.id.btn_share);
        // Sharing shows a fragment tagged "ShareFragment" rather than starting an activity.
        assertNotNull(((FragmentActivity) settings).getSupportFragmentManager().findFragmentByTag("ShareFragment"));
        tap(settings, R.id.btn_clear_cache);
        Dialog clear = ShadowDialog.getLatestDialog();
        assertEquals("确定清除所有缓存吗？", ((TextView) clear.findViewById(R.id.titleTxt)).getText().toString());
        // Cancelling the clear-cache dialog only closes it; whether the cache is cleared is not
        // checked.
        clear.findViewById(R.id.cancelTxt).performClick();
        assertFalse(clear.isShowing());
    }

    // edit profile

    /** The first view of the type under root, depth first, or null. */
    private static <T extends View> T first(View root, Class<T> type) {
        // The root is tested before its children, so the search is depth-first pre-order and the
        // root itself can be the match.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // A view that is not a ViewGroup ends the loop before it starts, so leaves are never cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The profile editor opens from btn_my_info on the given settings screen, so a test can return
     * to it from the same settings screen.
     */
    private static Activity profile(Activity settings) {
        tap(settings, R.id.btn_my_info);
        return AppTestSupport.next();
    }

    @Test
    public void aNewNicknameAndAvatarAreSavedAndShownAgain() throws Exception {
        Activity settings = settings();
        Activity profile = profile(settings);
        // Looked up by type because the field is found by class, not by id; the default nickname
        // is "用户0001".
        ClearEditText name = first(profile.getWindow().getDecorView(), ClearEditText.class);
        assertEquals("用户0001", name.getText().toString());
        // Tapping the avatar and picking a picture uploads it at once, before the nickname is
        // saved.
        first(profile.getWindow().getDecorView(), ShapeImageView.class).performClick();
        AppTestSupport.pickPicture(profile);
        assertEquals("更新头像成功", ShadowToast.getTextOfLatestToast());
        name.setText("小林");
        tap(profile, R.id.toolbar_right_text_menu);

        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());
        // my_home.php shows what the server saved: the new name, and a face URL under /upload/
        // ending in digits and .jpg that matches the current user's face.
        JsonObject mine = ShopFlow.call("my_home.php");
        assertEquals("小林", mine.get("name").getAsString());
        assertTrue(mine.get("face").getAsString().matches(".*/upload/\\d+\\.jpg"));
        assertEquals(mine.get("face").getAsString(), MyApplication.getCurrentUser().face);
        // Opening the editor again from the same settings screen must show the saved name.
        profile = profile(settings);
        assertEquals("小林", first(profile.getWindow().getDecorView(), ClearEditText.class).getText().toString());
    }

    @Test
    public void theNicknameIsCheckedBeforeItIsSaved() throws Exception {
        Activity profile = profile(settings());
        ClearEditText name = first(profile.getWindow().getDecorView(), ClearEditText.class);
        // An empty nickname is refused with a toast before anything is sent.
        name.setText("");
        tap(profile, R.id.toolbar_right_text_menu);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // A nickname equal to the bound phone is refused.
        name.setText(PHONE);
        tap(profile, R.id.toolbar_right_text_menu);
        assertEquals("不可与绑定手机号一致", ShadowToast.getTextOfLatestToast());
        // Sixteen characters fill the field; appending a seventeenth shows a toast and leaves the
        // length at 16, so the limit is enforced while typing.
        name.setText("一二三四五六七八九十一二三四五六");
        name.getText().append("七");
        assertEquals("内容不要超过16个字", ShadowToast.getTextOfLatestToast());
        assertEquals(16, name.length());
        assertFalse(profile.isFinishing());
        // None of the refused attempts changed the name stored on the server.
        assertEquals("用户0001", ShopFlow.call("my_home.php").get("name").getAsString());
    }

    // change phone

    private static final String NEW_PHONE = "13900000002";

    /** The screen for the new phone, reached with the code sent to the old one (or the given code). */
    private Activity newPhoneScreen(Activity settings, String oldCode) {
        tap(settings, R.id.btn_phone_num);
        Activity old = AppTestSupport.next();
        // The old-phone screen shows the bound phone, and the code is sent to it.
        assertEquals(PHONE, ((TextView) old.findViewById(R.id.acet_modify_phone_phone)).getText().toString());
        tap(old, R.id.get_sms_verifcode);
        assertEquals("发送成功，请查收短信验证码", ShadowToast.getTextOfLatestToast());
        // A null oldCode types the code the server actually sent; any other value is typed as
        // given, e.g. "000000" for the refusal test.
        type(old, R.id.acet_modify_phone_sms_verifcode, oldCode == null ? app.server.sentCode(PHONE) : oldCode);
        tap(old, R.id.submit_modify_phone);
        // The old screen finishes even with a wrong code, so a wrong old code is only refused at
        // the next step.
        assertTrue(old.isFinishing());
        return AppTestSupport.next();
    }

    @Test
    public void codesToTheOldAndNewPhoneMoveTheAccountToTheNewPhone() throws Exception {
        // A code sent to each phone is needed: first the old one inside newPhoneScreen, then the
        // new one here.
        Activity sure = newPhoneScreen(settings(), null);
        type(sure, R.id.activity_change_phone_et, NEW_PHONE);
        tap(sure, R.id.activity_change_phone_code_btn);
        assertEquals("发送成功，请查收短信验证码", ShadowToast.getTextOfLatestToast());
        type(sure, R.id.activity_change_phone_code_et, app.server.sentCode(NEW_PHONE));
        tap(sure, R.id.activity_change_phone_sure_btn);

        assertEquals("重置手机成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sure.isFinishing());
        assertEquals(NEW_PHONE, ShopFlow.call("my_home.php").get("phone").getAsString());
    }

    @Test
    public void aWrongOldCodeOrATakenPhoneIsRefused() throws Exception {
        String other = "13900000003";
        AppTestSupport.relaunch();
        // Logging in `other` first gives that phone an account of its own, so later it is already
        // bound; settings() then logs in PHONE.
        app.logIn(other);
        Activity settings = settings();
        // With the wrong old code, the refusal comes when a code is requested for the new phone,
        // and no code is recorded for NEW_PHONE.
        Activity sure = newPhoneScreen(settings, "000000");
        type(sure, R.id.activity_change_phone_et, NEW_PHONE);
        tap(sure, R.id.activity_change_phone_code_btn);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.sentCode(NEW_PHONE));

        // Backing out of the new-phone screen returns to settings, so the flow can start again
        // with the right old code.
        sure.onBackPressed();
        sure = newPhoneScreen(settings, null);
        // Asking to move to `other`, which has its own account, passes the code step but fails at
        // confirmation.
        type(sure, R.id.activity_change_phone_et, other);
        tap(sure, R.id.activity_change_phone_code_btn);
        type(sure, R.id.activity_change_phone_code_et, app.server.sentCode(other));
        tap(sure, R.id.activity_change_phone_sure_btn);
        // The refused screen stays open, and the server still shows PHONE as the bound phone.
        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());
        assertFalse(sure.isFinishing());
        assertEquals(PHONE, ShopFlow.call("my_home.php").get("phone").getAsString());
    }

    // destroy account

    /** The verification screen the destroy button's confirm dialog opens, from the given entry of the settings. */
    private static Activity verification(Activity settings, int entry) {
        // btn_destroy_account opens DestroyAccountActivity directly; btn_account_safe opens
        // another screen first, whose logout_btn leads to it.
        tap(settings, entry);
        Activity destroy = AppTestSupport.next();
        // The instanceof check lets both entries share one helper.
        if (!(destroy instanceof DestroyAccountActivity)) {
            tap(destroy, R.id.logout_btn);
            destroy = AppTestSupport.next();
        }
        tap(destroy, R.id.destroy_account_button);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("账号注销后将无法恢复，\n请再次确认", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        // In this confirm dialog cancelTxt is the button that goes on to the verification screen;
        // the dialog closes and that screen is returned.
        ask.findViewById(R.id.cancelTxt).performClick();
        assertFalse(ask.isShowing());
        return AppTestSupport.next();
    }

    /**
     * Idles after the button so that any dialog or screen the button opens is there for the next
     * assertion.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        AppTestSupport.idle();
    }

    private static void enterCode(Activity verification, String code) {
        // One EditText per digit; a code longer than six characters would run past this array.
        int[] cells = {R.id.et_icv_1, R.id.et_icv_2, R.id.et_icv_3, R.id.et_icv_4, R.id.et_icv_5, R.id.et_icv_6};
        // Each character goes into its own cell in order, and cells past the code's length stay
        // untouched.
        for (int i = 0; i < code.length(); i++) {
            type(verification, cells[i], code.substring(i, i + 1));
        }
        AppTestSupport.idle();
        // The screen's views are reached through the data binding found from tv_code, and
        // verifyView submits the six digits.
        ActivityVerificationCodeBinding binding = DataBindingUtil.findBinding(verification.findViewById(R.id.tv_code));
        binding.verifyView.performClick();
        AppTestSupport.idle();
    }

    @Test
    public void theVerifiedCodeAndTwoConfirmationsDestroyTheAccount() {
        Activity settings = settings();
        Activity verification = verification(settings, R.id.btn_destroy_account);
        assertTrue(verification instanceof VerificationCodeActivity);
        // Only the first cell is enabled before typing, so the digits must be entered in order.
        assertTrue(verification.findViewById(R.id.et_icv_1).isEnabled());
        assertFalse(verification.findViewById(R.id.et_icv_2).isEnabled());
        // Typing the right code to the account's phone closes the verification screen and shows
        // the reconfirm dialog.
        enterCode(verification, app.server.sentCode(PHONE));

        // Two confirmations follow the code: the positive button of the reconfirm dialog, then of
        // the success dialog.
        assertTrue(verification.isFinishing());
        AlertDialog reconfirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reconfirm instanceof DestroyAccountReconfirmDialog);
        // Pressing positive destroys the account and shows DestroyAccountSuccessDialog.
        press(reconfirm, DialogInterface.BUTTON_POSITIVE);
        AlertDialog success = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(success instanceof DestroyAccountSuccessDialog);
        // The success dialog's positive button clears the user, finishes settings and opens
        // LoginActivity.
        press(success, DialogInterface.BUTTON_POSITIVE);
        AppTestSupport.idle();

        assertTrue(settings.isFinishing());
        assertNull(MyApplication.getCurrentUser());
        Activity login = AppTestSupport.next();
        assertTrue(login instanceof LoginActivity);
        // The login screen is told it follows a destroyed account through this boolean extra.
        assertTrue(login.getIntent().getBooleanExtra("login_after_destroy_account", false));
    }

    @Test
    public void aWrongCodeOrSecondThoughtsKeepTheAccount() {
        Activity settings = settings();
        Activity verification = verification(settings, R.id.btn_account_safe);
        String code = app.server.sentCode(PHONE);
        // The same wrong-code choice as in the login test: always differs from the sent code.
        enterCode(verification, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(verification.isFinishing());
        // A voice code asked for once the countdown ends is typed from the first cell again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ActivityVerificationCodeBinding binding = DataBindingUtil.findBinding(verification.findViewById(R.id.tv_code));
        // After 61 seconds of main-looper time the voice button can be pressed; asking for a voice
        // code brings entry back to the first cell, with the sixth disabled.
        binding.voiceSendView.performClick();
        AppTestSupport.idle();
        assertTrue(verification.findViewById(R.id.et_icv_1).isEnabled());
        assertFalse(verification.findViewById(R.id.et_icv_6).isEnabled());

        // Leaving and coming back through btn_destroy_account gives a fresh verification screen,
        // where the right code reaches the reconfirm dialog.
        verification.onBackPressed();
        AppTestSupport.idle();
        verification = verification(settings, R.id.btn_destroy_account);
        enterCode(verification, app.server.sentCode(PHONE));
        AlertDialog reconfirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog and keeps both the user and the settings screen.
        press(reconfirm, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(reconfirm.isShowing());
        assertEquals(PHONE, MyApplication.getCurrentUser().phone);
        assertFalse(settings.isFinishing());
    }
}
