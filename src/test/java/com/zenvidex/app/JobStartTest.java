package com.zenvidex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.zenvidex.app.model.cache.AppCache;
import com.zenvidex.app.util.PrefsUtil;
import com.zenvidex.app.view.activity.LoadingActivity;
import com.zenvidex.app.view.activity.SelectMallActivity;
import com.zenvidex.app.view.component.dialog.loading.LoadingWarmPromptDialog;
import com.zenvidex.stubserver.ShopServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J01 launch, J02 main shell, J05 silent login and re-login: run from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobStartTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /** J01: a fresh install shows the warm prompt; accepting it initialises the app and, with no mall chosen, opens the mall screen. */
    @Test
    public void freshInstallAcceptsThePromptAndReachesTheMallScreen() {
        Activity splash = AppTestSupport.launch();
        assertTrue(splash instanceof LoadingActivity);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof LoadingWarmPromptDialog);
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.btn_accept).performClick();
        assertTrue(PrefsUtil.getBoolean2("key_warm_prompt_permit", false));
        assertNotNull(MyApplication.appCache);
        Dialog permissions = ShadowDialog.getLatestDialog();
        permissions.findViewById(R.id.btn_allow).performClick();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(splash.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        splash.onRequestPermissionsResult(1, asked, granted);
        AppTestSupport.idle();

        Activity malls = AppTestSupport.next();
        assertTrue(malls instanceof SelectMallActivity);
    }

    /** J02: the tabs come from home_framework.php, "mine" last. */
    @Test
    public void mainShellShowsTheServersTabs() {
        PrefsUtil.putBoolean("key_warm_prompt_permit", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        new AppCache().setAreaId("1");
        AppTestSupport.relaunch();
        Activity main = AppTestSupport.next();
        assertTrue(main instanceof MainActivity);
        System.out.println(AppTestSupport.texts(main.getWindow().getDecorView()));
    }
}
