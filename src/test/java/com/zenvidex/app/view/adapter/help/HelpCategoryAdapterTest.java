/*
 * Drives HelpCategoryAdapter inside a real Activity under Robolectric. The setup parses two
 * categories from JSON, shows them as a horizontal RecyclerView, and keeps whatever map the
 * listener's confirm callback passes. Each test taps a category row and takes the latest
 * PopupWindow the shadow application saw. It then taps option chips in that popup's TagFlowLayout,
 * presses confirm and reads the map. The confirmed field is replaced on every confirm, so the
 * later checks see only the last map, which the tests expect to still carry earlier categories.
 */
package com.zenvidex.app.view.adapter.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Category;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

/**
 * Filtering designs by category: each category is a row; tapping it opens a panel of its options,
 * and the confirm button hands every chosen option id, per category, to the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpCategoryAdapterTest {

    /**
     * Style has single "0" and three options (ids 3, 7, 9); area has single "1" and two options
     * (ids 1, 2). The tests rely on area being single-choice and style not.
     */
    private static final String CATEGORIES = "["
            + "{\"name\":\"风格\",\"param\":\"style\",\"single\":\"0\",\"option_list\":["
            + "{\"option_id\":\"3\",\"text\":\"现代\"},{\"option_id\":\"7\",\"text\":\"北欧\"},{\"option_id\":\"9\",\"text\":\"中式\"}]},"
            + "{\"name\":\"面积\",\"param\":\"area\",\"single\":\"1\",\"option_list\":["
            + "{\"option_id\":\"1\",\"text\":\"60以下\"},{\"option_id\":\"2\",\"text\":\"60-90\"}]}]";

    private RecyclerView list;
    /**
     * The last map passed to onFilterConfirmed; it stays null until the first confirm.
     */
    private Map<String, String> confirmed;

    @Before
    public void showCategories() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Category> categories = new Gson().fromJson(CATEGORIES, new TypeToken<List<Category>>() { }.getType());
        HelpCategoryAdapter adapter = new HelpCategoryAdapter(categories);
        adapter.setFilterListener(new HelpCategoryAdapter.FilterListener() {
            @Override
            public void onFilterConfirmed(Map<String, String> options) {
                confirmed = options;
            }

            @Override
            public void onCategoryClick() {
            }
        });
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        // The fixed 1080x1920 size lets layout place both rows; idling the main looper then runs
        // the pending layout, so getChildAt finds them.
        activity.setContentView(list, new ViewGroup.LayoutParams(1080, 1920));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps the row at the index (the child index matches the adapter position because both rows
     * fit on screen), asserts that a panel is showing and returns its option flow layout.
     */
    private TagFlowLayout openPanel(int category) {
        list.getChildAt(category).performClick();
        // getLatestPopupWindow gives the popup shown most recently, so each call sees the panel
        // that the tap above just opened.
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        return panel.getContentView().findViewById(R.id.filter_tag_flow);
    }

    /**
     * The confirm button is looked up in the flow layout's direct parent, so it must sit beside
     * the tags in the panel layout.
     */
    private void confirm(TagFlowLayout tags) {
        ((View) tags.getParent()).findViewById(R.id.pop_find_filter_sure).performClick();
    }

    @Test
    public void chosenOptionsOfEveryCategoryReachTheListener() {
        assertEquals(2, list.getChildCount());
        assertEquals("面积", ((TextView) list.getChildAt(1).findViewById(R.id.category_name)).getText().toString());

        TagFlowLayout styles = openPanel(0);
        assertEquals(3, styles.getChildCount());
        // Two taps on the multi-choice category choose ids 3 and 7, which come back joined by a
        // comma as "3,7".
        styles.getChildAt(0).performClick();
        styles.getChildAt(1).performClick();
        confirm(styles);
        assertEquals("3,7", confirmed.get("style"));

        TagFlowLayout areas = openPanel(1);
        areas.getChildAt(0).performClick();
        areas.getChildAt(1).performClick();
        confirm(areas);
        // A single-choice category keeps only the last option tapped; the other category stays.
        assertEquals("2", confirmed.get("area"));
        assertEquals("3,7", confirmed.get("style"));
    }

    @Test
    public void resetThenConfirmDropsTheCategory() {
        TagFlowLayout styles = openPanel(0);
        // Picks the third option, id 9.
        styles.getChildAt(2).performClick();
        confirm(styles);
        assertEquals("9", confirmed.get("style"));

        // Reopens the same category. Its reset button, also beside the flow layout, clears the
        // choice, and confirming an empty choice leaves no value under style.
        styles = openPanel(0);
        ((View) styles.getParent()).findViewById(R.id.pop_find_filter_reset).performClick();
        confirm(styles);
        assertNull(confirmed.get("style"));
    }
}
