/*
 * Runs the image picker end to end under Robolectric. A caller activity starts it through
 * ImageSelector's builder; the test takes the intent Robolectric recorded and launches
 * ImageSelectorActivity with it. That activity is expected to open a chooser around an
 * ACTION_GET_CONTENT request. The test answers that request through the shadow and reads the
 * result the picker sets. Picked content comes from in-memory streams registered on the shadow
 * content resolver, so each returned file path can be read back and matched to the bytes behind
 * its Uri.
 */
package com.zenvidex.app.view.imageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.zenvidex.app.view.imageselector.utils.ImageSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * Adding pictures (feedback, comments, requirements, avatar): the screen gets back the picked
 * pictures as files, at most as many as it asked for. The picker needs nothing of the app's own
 * Application, so a plain one hosts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageSelectorTest {

    /**
     * Starts the picker as a screen would, with request code 1, the camera off and multi-select
     * on. It then builds the picker activity from the intent the caller tried to start, which
     * carries maxCount.
     */
    private ImageSelectorActivity openPicker(int maxCount) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSelector.builder().setShowCamera(false).setMultiSelect(true).setMaxCount(maxCount).start(caller, 1);
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ImageSelectorActivity.class, request).setup().get();
    }

    @Test
    public void picksCopiesOfAtMostTheAskedCount() throws Exception {
        ImageSelectorActivity picker = openPicker(2);
        // The picker's first started activity is a chooser that wraps the real request in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        ClipData clip = null;
        // Three items are offered while only two were asked for, so the result shows the cap: the
        // first two in clip order are kept.
        for (String name : new String[]{"first", "second", "third"}) {
            Uri uri = Uri.parse("content://media/external/images/" + name);
            // Each Uri serves its own name as UTF-8 bytes, so a copied file's content tells which
            // item it came from.
            shadowOf(picker.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(name.getBytes(StandardCharsets.UTF_8)));
            // The ClipData constructor takes the first item; each later item goes through addItem.
            if (clip == null) clip = new ClipData("pictures", new String[]{"image/*"}, new ClipData.Item(uri));
            else clip.addItem(new ClipData.Item(uri));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Delivers the chooser's result to the picker as onActivityResult would get it.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, picked);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // select_result holds file system paths of the copies, read back here with java.nio
        // because Robolectric runs on the JVM's own file system.
        ArrayList<String> paths = shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result");
        assertEquals(2, paths.size());
        // The contents "first" and "second" show the files are copies of the first two Uris, in
        // order, and that "third" was dropped.
        assertEquals("first", new String(Files.readAllBytes(Paths.get(paths.get(0))), StandardCharsets.UTF_8));
        assertEquals("second", new String(Files.readAllBytes(Paths.get(paths.get(1))), StandardCharsets.UTF_8));
    }

    @Test
    public void cancelledPickReturnsNothing() {
        ImageSelectorActivity picker = openPicker(1);
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        // A cancel arrives with null data, as a dismissed chooser gives; the picker is expected to
        // pass the cancel on rather than fail on the missing intent.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_CANCELED, null);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
