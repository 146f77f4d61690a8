package com.zenvidex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.model.cache.AppCache;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.PrefsUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** What the shopping jobs' tests share: a user logged in on the main screen, the stand-in's answers, views by text. */
final class ShopFlow {

    private ShopFlow() {
    }

    /** A used install (consent, permissions, mall 1) where phone logged in: the app started again on its main screen. */
    static MainActivity loggedIn(AppTestSupport app, String phone) {
        usedBefore();
        AppTestSupport.relaunch();
        app.logIn(phone);
        AppTestSupport.relaunch();
        return (MainActivity) AppTestSupport.next();
    }

    /** An install used before, with no one logged in: consent given, permissions granted, mall 1 chosen. */
    static void usedBefore() {
        PrefsUtil.putBoolean("key_warm_prompt_permit", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        new AppCache().setAreaId("1");
    }

    /** The stand-in's answer to an API path (query included) in the logged-in user's session. */
    static JsonObject call(String path) throws IOException {
        String url = ApiClient.getInstance().getBaseUrl() + path + (path.contains("?") ? "&" : "?")
                + "sessid=" + MyApplication.getCurrentUser().session;
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The texts the activity's window shows, each after a "|". */
    static String shown(Activity activity) {
        StringBuilder shown = new StringBuilder();
        AppTestSupport.texts(activity.getWindow().getDecorView()).forEach(text -> shown.append('|').append(text));
        return shown.toString();
    }

    /** The first text view under view whose text ends with text, or null. */
    static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a row of a RecyclerView as a finger does (its item-touch listeners see the tap). */
    static void tap(View row) {
        ViewGroup list = (ViewGroup) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppTestSupport.idle();
    }

    /** The view with the id in the row that shows text: the nearest ancestor of that text holding the id. */
    static View inRow(View root, String text, int id) {
        View view = find(root, text);
        while (view != null && view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view == null ? null : view.findViewById(id);
    }

    /**
     * Taps a view as a finger does on a plain view: the tap reaches the innermost clickable view
     * around it, and comes a while after the last one (DebouncedClickListener drops a tap that
     * follows another within 800 ms of the wall clock).
     */
    static void press(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        try {
            Field last = DebouncedClickListener.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        AppTestSupport.idle();
    }

    /** Answers the gallery pick (ACTION_PICK) that caller started with a new 60×40 JPEG stored in the media store under name. */
    static void pickFromGallery(Activity caller, String name) throws IOException {
        Intent album = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri row = caller.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = caller.getContentResolver().openOutputStream(row)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(caller).receiveResult(album, Activity.RESULT_OK, new Intent().setData(row));
        AppTestSupport.idle();
    }

    /** The window shown last over the activities (a popup), its root view. */
    static View popup() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        return windows.getRootView(names[names.length - 1]);
    }

    /** Scrolls a view into sight as a user does (after the layout that is due) and returns the texts it shows. */
    static List<String> seen(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return AppTestSupport.texts(view);
    }
}
