package com.zenvidex.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The start command (README), kept out of the normal test run by its name: starts the stand-in
 * shop server, runs the app from its launcher and prints what the screen shows, each window's
 * visible texts, and draws it to target/screen.png when Robolectric's native graphics are on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @Test
    public void start() throws Exception {
        AppTestSupport.launch();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        Bitmap screen = null;
        Canvas canvas = null;
        List<View> roots = new ArrayList<>();
        for (String name : windows.getViewRootNames()) {
            roots.add(windows.getRootView(name));
        }
        // Bottom first, as the window manager stacks them: the activity, then the dialogs over it.
        roots.sort(Comparator.comparingInt(root -> ((WindowManager.LayoutParams) root.getLayoutParams()).type));
        for (View root : roots) {
            if (!root.isShown()) {
                continue;
            }
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            System.out.println("== " + (params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? "activity " : "window over ")
                    + params.getTitle());
            AppTestSupport.texts(root).forEach(System.out::println);
            if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                continue;
            }
            if (screen == null) {
                screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                canvas = new Canvas(screen);
            }
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            int save = canvas.save();
            canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (screen.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (screen != null) {
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/screen.png");
        }
    }
}
