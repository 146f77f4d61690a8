/*
 * Checks under Robolectric, with a plain Application, how MallAdapter2 renders a mall chip: malls
 * are built from JSON, the adapter gives each row's view, and the text and spans of its R.id.mall
 * TextView are read.
 */
package com.zenvidex.app.view.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Mall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * A brand's malls as chips: a mall that leaves out one shop shows the mall name, then the left-out
 * shop with "除外" in a smaller grey; a mall without one shows its name alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MallAdapter2Test {

    /**
     * Gson builds the bean from JSON with the keys mall_name and exclude_shop_name; both values
     * are pasted into the JSON text as they are, so they must hold no quote or backslash.
     */
    private static Mall.ShopBean mall(String name, String excluded) {
        return new Gson().fromJson("{\"mall_name\":\"" + name + "\",\"exclude_shop_name\":\"" + excluded + "\"}", Mall.ShopBean.class);
    }

    @Test
    public void leftOutShopIsNamedAfterTheMall() {
        Application app = RuntimeEnvironment.getApplication();
        MallAdapter2 adapter = new MallAdapter2(app, Arrays.asList(mall("Joy City", "IKEA"), mall("Wanda", "")));
        FrameLayout parent = new FrameLayout(app);

        TextView chip = adapter.getView(0, null, parent).findViewById(R.id.mall);
        // "Joy City" has 8 characters, and three spaces bring the next index to 11, so the
        // left-out part "IKEA除外" starts at index 11, where the span checks below look.
        assertEquals("Joy City   IKEA除外", chip.getText().toString());
        Spanned text = (Spanned) chip.getText();
        // Looks for colour spans from index 11 to the end, which is the left-out shop part, and
        // compares the colour with the resource value as an int.
        ForegroundColorSpan grey = text.getSpans(11, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(app.getResources().getColor(R.color.text_gray), grey.getForegroundColor());
        assertEquals(11, text.getSpanStart(text.getSpans(0, text.length(), AbsoluteSizeSpan.class)[0]));

        // An empty exclude_shop_name gives only the mall name, with no trailing spaces.
        assertEquals("Wanda", ((TextView) adapter.getView(1, null, parent).findViewById(R.id.mall)).getText().toString());
    }
}
