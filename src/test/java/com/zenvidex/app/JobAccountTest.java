package com.zenvidex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvidex.app.core.api.ApiClient;

import com.zenvidex.app.model.cache.AppCache;
import com.zenvidex.app.util.PrefsUtil;
import com.zenvidex.app.view.activity.LoginActivity;
import com.zenvidex.app.view.activity.SelectMallActivity;
import com.zenvidex.app.view.activity.personal.SettingsActivity;
import com.zenvidex.app.view.component.dialog.UpdateDialog;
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

/** J04 login, J06 settings, J07 profile, J08 change phone, J09 destroy account: from the "我的" tab. */
@RunWith(RobolectricTestRunner.class)
public class JobAccountTest {

    private static final String PHONE = "13900000001";

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /** An install used before: consent given, permissions granted, mall 1 chosen. */
    @Before
    public void usedBefore() {
        PrefsUtil.putBoolean("key_warm_prompt_permit", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        new AppCache().setAreaId("1");
    }

    /** Starts the app, opens the "我的" tab and taps its settings icon: the next screen. */
    private static Activity openSettings() {
        AppTestSupport.relaunch();
        return openSettings((MainActivity) AppTestSupport.next());
    }

    private static Activity openSettings(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(2).performClick();
        AppTestSupport.idle();
        main.findViewById(R.id.toolbar_sett).performClick();
        return AppTestSupport.next();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppTestSupport.idle();
    }

    // J04 log in

    @Test
    public void theSentCodeLogsInAndOpensThePendingScreen() {
        Activity login = openSettings();
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.editPhone, PHONE);
        ((CheckBox) login.findViewById(R.id.agreeCheckBox)).setChecked(true);
        tap(login, R.id.smsCodeButton);
        assertEquals("发送成功，请查收短信验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.findViewById(R.id.loginButton).isEnabled());
        type(login, R.id.editCode, app.server.sentCode(PHONE));
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
        tap(login, R.id.loginButton);

        assertTrue(login.isFinishing());
        assertEquals(PHONE, MyApplication.getCurrentUser().phone);
        assertTrue(AppTestSupport.next() instanceof SettingsActivity);
    }

    @Test
    public void eachWrongInputGetsItsMessage() {
        Activity login = openSettings();
        tap(login, R.id.smsCodeButton);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editPhone, "1390000");
        tap(login, R.id.voiceCodeButton);
        assertEquals("请填写完整的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editPhone, "23900000001");
        tap(login, R.id.voiceCodeButton);
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.editPhone, PHONE);
        tap(login, R.id.voiceCodeButton);
        assertEquals("发送成功，请注意接听电话", ShadowToast.getTextOfLatestToast());
        String code = app.server.sentCode(PHONE);
        type(login, R.id.editCode, code.equals("000000") ? "111111" : "000000");
        ((CheckBox) login.findViewById(R.id.agreeCheckBox)).setChecked(true);
        tap(login, R.id.loginButton);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(MyApplication.getCurrentUser());
    }

    @Test
    public void withoutTheTickTheAgreementAsksFirstAndAMallChosenLeadsToTheMallScreen() {
        Activity login = AppTestSupport.relaunch();
        AppTestSupport.next();
        login.startActivity(LoginActivity.createReloginIntent(login, false));
        login = AppTestSupport.next();
        type(login, R.id.editPhone, PHONE);
        tap(login, R.id.smsCodeButton);
        type(login, R.id.editCode, app.server.sentCode(PHONE));
        tap(login, R.id.loginButton);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertNull(MyApplication.getCurrentUser());

        popup.getContentView().findViewById(R.id.agreeTextView).performClick();
        AppTestSupport.idle();
        assertTrue(((CheckBox) login.findViewById(R.id.agreeCheckBox)).isChecked());
        assertFalse(popup.isShowing());
        assertEquals(PHONE, MyApplication.getCurrentUser().phone);
        assertTrue(AppTestSupport.next() instanceof SelectMallActivity);
    }

    @Test
    public void aReloginHandsTheResultBack() {
        Activity main = AppTestSupport.relaunch();
        main = AppTestSupport.next();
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

    // J06 settings

    /** The logged-in user's settings screen, reached from the "我的" tab. */
    private SettingsActivity settings() {
        return (SettingsActivity) openSettings(ShopFlow.loggedIn(app, PHONE));
    }

    @Test
    public void feedbackWithAPhotoReachesTheServer() throws Exception {
        Activity settings = settings();
        tap(settings, R.id.btn_feedback);
        Activity feedback = AppTestSupport.next();
        assertFalse(feedback.findViewById(R.id.feedback_submit).isEnabled());
        type(feedback, R.id.feedback_input, "希望多些灯具");
        assertEquals("6/200", ((TextView) feedback.findViewById(R.id.feedback_count)).getText().toString());
        ((RecyclerView) feedback.findViewById(R.id.add_img_recycler)).getChildAt(0).performClick();
        AppTestSupport.pickPicture(feedback);
        tap(feedback, R.id.feedback_submit);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        JsonObject sent = Held.feedback(app.server, PHONE).get(0);
        assertEquals("希望多些灯具", sent.get("content").getAsString());
        assertTrue(Held.uploaded(app.server, sent.get("pic").getAsString()));
    }

    @Test
    public void loggingOutForgetsTheUserAndAsksToLogIn() {
        Activity settings = settings();
        tap(settings, R.id.btn_exit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ensureTxt).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(settings.isFinishing());
        tap(settings, R.id.btn_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelTxt).performClick();
        AppTestSupport.idle();

        assertTrue(settings.isFinishing());
        assertNull(MyApplication.getCurrentUser());
        assertTrue(AppTestSupport.next() instanceof LoginActivity);
        AppTestSupport.relaunch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(AppTestSupport.next() instanceof MainActivity);
        assertNull(MyApplication.getCurrentUser());
    }

    @Test
    public void theVersionIsCheckedOnTheServer() throws Exception {
        Activity settings = settings();
        tap(settings, R.id.tv_version);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        app.data().getAsJsonObject("version").addProperty("version", 501);
        tap(settings, R.id.tv_version);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void theOtherEntriesOpenTheirPagesAndDialogs() {
        Activity settings = settings();
        tap(settings, R.id.btn_help);
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(ApiClient.getInstance().getHost() + "/help/index.html", help.getStringExtra("url"));
        tap(settings, R.id.btn_web_page);
        assertTrue(shadowOf(settings).getNextStartedActivity().getStringExtra("url").endsWith(settings.getString(R.string.web_page_path)));
        tap(settings, R.id.btn_qrcode);
        assertEquals(MyApplication.getCurrentUser().user_phone_pic, shadowOf(settings).getNextStartedActivity().getStringExtra("url"));

        tap(settings, R.id.btn_share);
        assertNotNull(((FragmentActivity) settings).getSupportFragmentManager().findFragmentByTag("ShareFragment"));
        tap(settings, R.id.btn_clear_cache);
        Dialog clear = ShadowDialog.getLatestDialog();
        assertEquals("确定清除所有缓存吗？", ((TextView) clear.findViewById(R.id.titleTxt)).getText().toString());
        clear.findViewById(R.id.cancelTxt).performClick();
        assertFalse(clear.isShowing());
    }
}
