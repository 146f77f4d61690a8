/*
 * Moves FillRequirementActivity through its steps with nextPage and checks the budget wheel of
 * Requirement4Fragment and the hold-to-record button of Requirement5Fragment. setUp grants the
 * audio and storage permissions before the activity is built, which the recording step needs. step
 * picks the attached fragment of a given type out of the fragment manager. touch sends a single
 * synthetic touch event at x = 10 and the given y.
 */
package com.zenvidex.app.view.activity.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenvidex.app.R;
import com.zenvidex.app.view.fragment.requirement.Requirement4Fragment;
import com.zenvidex.app.view.fragment.requirement.Requirement5Fragment;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Filling in a design requirement: the budget is picked on a wheel, and a voice note is recorded
 * by holding the talk button; a note held long enough is listed on release.
 */
@RunWith(RobolectricTestRunner.class)
public class FillRequirementActivityTest {

    private FillRequirementActivity activity;

    @Before
    public void openTheForm() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(FillRequirementActivity.class).setup().get();
    }

    private <T extends Fragment> T step(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Fails the test, naming the type, when no attached fragment has that type.
        throw new AssertionError(type + " not shown");
    }

    private static void touch(View view, int action, float y) {
        // Down time and event time are both "now", and meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void budgetTurnedToOnTheWheelIsTheAmount() {
        // Three nextPage calls from the first step reach the budget step.
        for (int i = 0; i < 3; i++) {
            activity.nextPage();
        }
        // Runs the fragment transactions queued by nextPage, so the fragment can be found.
        ShadowLooper.idleMainLooper();
        Requirement4Fragment budget = step(Requirement4Fragment.class);
        View next = budget.getView().findViewById(R.id.nextQuestion);
        // Next stays disabled until an amount is picked.
        assertFalse(next.isEnabled());

        // Two entries up from the blank first one: "1万元".
        View wheel = budget.getView().findViewById(R.id.wheel3d);
        // One wheel entry is taken as 40 dp, converted to pixels by screen density. The two moves
        // drag the wheel up from y = 400 by two entry heights.
        float entry = 40 * activity.getResources().getDisplayMetrics().density;
        touch(wheel, MotionEvent.ACTION_DOWN, 400);
        touch(wheel, MotionEvent.ACTION_MOVE, 400 - entry);
        touch(wheel, MotionEvent.ACTION_MOVE, 400 - 2 * entry);
        // The idles before and after the release let the wheel's posted main-looper work run
        // before the amount is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(wheel, MotionEvent.ACTION_UP, 400 - 2 * entry);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // That entry yields the amount 10000, and picking it enables next.
        assertEquals("10000", budget.getSelectedAmount());
        assertTrue(next.isEnabled());
    }

    @Test
    public void voiceNoteHeldLongEnoughIsListed() throws InterruptedException {
        // Four nextPage calls reach the voice-note step.
        for (int i = 0; i < 4; i++) {
            activity.nextPage();
        }
        ShadowLooper.idleMainLooper();
        Requirement5Fragment notes = step(Requirement5Fragment.class);
        View talk = notes.getView().findViewById(R.id.press_video);
        TagFlowLayout list = notes.getView().findViewById(R.id.video_list);

        touch(talk, MotionEvent.ACTION_DOWN, 20);
        // The screen times the hold on the wall clock.
        Thread.sleep(2500);
        // The sleep moves real time, and this 3-second idle moves the looper's clock, so both
        // kinds of timing see a hold longer than 2 seconds.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        touch(talk, MotionEvent.ACTION_UP, 20);
        ShadowLooper.idleMainLooper();

        // One recording is kept, its file lies under a Record/com.zenvidex.app folder, and the
        // list shows one tag for it.
        assertEquals(1, notes.getVideoFiles().size());
        assertTrue(notes.getVideoFiles().get(0).file.getPath().contains("/Record/com.zenvidex.app/"));
        assertEquals(1, list.getChildCount());
    }
}
