/*
 * Robolectric tests of choosing a mall. With no area id cached, a relaunch opens
 * SelectMallActivity; from the second tab of MainActivity, the home_location view opens it again
 * with its back arrow shown. pastThePrompt stores the consent flag and grants permissions before
 * each test, so that a start reaches the mall screen. The tests tap cities found by clickable,
 * then check the area id stored in AppCache or MyApplication, the goods the main screen shows, the
 * double back press, the shortcut taken when only one mall exists, and a retry after the server
 * was stopped.
 */
package com.zenvidex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvidex.app.model.cache.AppCache;
import com.zenvidex.app.util.PrefsUtil;
import com.zenvidex.app.view.activity.SelectMallActivity;
import com.zenvidex.stubserver.ShopServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Choose a mall: from the start with none chosen, and from the mall tab. */
@RunWith(RobolectricTestRunner.class)
public class JobMallTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /** Consent given and permissions granted, no mall chosen yet. */
    @Before
    public void pastThePrompt() {
        // The stored consent flag and the granted permissions let the start skip its prompt and
        // permission requests.
        PrefsUtil.putBoolean("key_warm_prompt_permit", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The clickable text view that shows text, or null. */
    static View clickable(View root, String text) {
        // Matches only a TextView that has a click listener and exactly this text, so a plain
        // label with the same words is passed over.
        if (root instanceof TextView && root.hasOnClickListeners() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The search goes depth first and the first match in child order wins; the condition
        // checks for a ViewGroup on every pass, so a leaf view runs no iterations and yields null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = clickable(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> shown(Activity activity) {
        // Every text in the activity's window, as collected by AppTestSupport.texts.
        return AppTestSupport.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void pickingAMallOfACityOpensTheMainTabsWithItsGoods() {
        AppTestSupport.relaunch();
        Activity malls = AppTestSupport.next();
        assertTrue(malls instanceof SelectMallActivity);
        // A city with several malls opens a dialog that lists them, and item 1 picks the second
        // row.
        clickable(malls.getWindow().getDecorView(), "上海").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf((ListView) dialog.findViewById(R.id.listView)).performItemClick(1);
        AppTestSupport.idle();

        assertFalse(dialog.isShowing());
        assertTrue(malls.isFinishing());
        // The chosen mall's area id is stored in AppCache, and the main screen opens with that
        // mall's goods and not another mall's.
        assertEquals("2", new AppCache().getAreaId());
        Activity main = AppTestSupport.next();
        assertTrue(main instanceof MainActivity);
        assertTrue(shown(main).contains("棉麻遮光窗帘"));
        assertFalse(shown(main).contains("推拉门实木衣柜"));
    }

    @Test
    public void theMallTabSwitchesACityOfOneMallAtOnceAndGoesBackFreely() {
        // With an area id already cached, the relaunch goes straight to MainActivity and skips the
        // mall picker.
        new AppCache().setAreaId("1");
        AppTestSupport.relaunch();
        Activity main = AppTestSupport.next();
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(1).performClick();
        AppTestSupport.idle();
        main.findViewById(R.id.home_location).performClick();
        Activity malls = AppTestSupport.next();
        // Opened from the tab, the picker shows its back arrow; at the start it is GONE, as a
        // later test checks.
        assertEquals(View.VISIBLE, malls.findViewById(R.id.ivLeft).getVisibility());
        // This city has a single mall, so one tap picks it with no dialog, finishes the picker and
        // sets area id 3.
        clickable(malls.getWindow().getDecorView(), "杭州").performClick();
        assertTrue(malls.isFinishing());
        assertEquals("3", MyApplication.areaId);
        assertTrue(shown(AppTestSupport.next()).contains("推拉门实木衣柜"));
    }

    @Test
    public void atTheStartBackMustBePressedTwiceToLeave() {
        AppTestSupport.relaunch();
        Activity malls = AppTestSupport.next();
        assertEquals(View.GONE, malls.findViewById(R.id.ivLeft).getVisibility());
        // The first back press only shows the toast and keeps the screen; the second one finishes
        // it.
        malls.onBackPressed();
        assertEquals("请选择商城，再按一次，退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(malls.isFinishing());
        malls.onBackPressed();
        assertTrue(malls.isFinishing());
    }

    @Test
    public void theOnlyMallIsPickedAtOnce() throws Exception {
        // Reaches the server's private store and its malls map by reflection; retainAll keeps only
        // key 1, so one mall is left and the picker chooses it itself and finishes.
        Object store = field(app.server, "store");
        ((Map<?, ?>) field(store, "malls")).keySet().retainAll(Set.of("1"));
        AppTestSupport.relaunch();
        Activity malls = AppTestSupport.next();
        assertTrue(malls.isFinishing());
        assertEquals("1", MyApplication.areaId);
        assertTrue(AppTestSupport.next() instanceof MainActivity);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own runtime class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void aFailedLoadOffersARetry() {
        // With the server stopped, loading the malls fails, the reconnect view shows and no city
        // can be tapped.
        ShopServer.stop();
        AppTestSupport.relaunch();
        Activity malls = AppTestSupport.next();
        View retry = malls.findViewById(R.id.error_reconnect);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertNull(clickable(malls.getWindow().getDecorView(), "上海"));

        ShopServer.start();
        // After the server is started again, the retry loads the cities and hides the reconnect
        // view.
        retry.performClick();
        AppTestSupport.idle();
        assertEquals(View.GONE, retry.getVisibility());
        assertTrue(shown(malls).contains("杭州"));
    }
}
