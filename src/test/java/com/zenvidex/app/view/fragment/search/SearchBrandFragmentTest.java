/*
 * Builds SearchBrandFragment, a View here since it goes straight into setContentView. It is built
 * from two letter groups parsed from JSON and an empty starting selection. The test checks the
 * grouped list, then checks that the confirm menu text returns the tapped brand through the
 * listener. The lambda keeps only the listener's third argument, the selected brands.
 */
package com.zenvidex.app.view.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.FilterProp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Filtering goods by brand: the brands show in groups under their first letter; the brands
 * tapped are handed back with the confirm button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchBrandFragmentTest {

    /**
     * Group A holds two brands and group B holds one (Bolia, id 3); the test taps only inside B.
     */
    private static final String BRANDS = "["
            + "{\"letter\":\"A\",\"brand_list\":[{\"brand_id\":\"1\",\"name\":\"Arte\"},{\"brand_id\":\"2\",\"name\":\"Aster\"}]},"
            + "{\"letter\":\"B\",\"brand_list\":[{\"brand_id\":\"3\",\"name\":\"Bolia\"}]}]";

    private List<FilterProp.ValsBrand> confirmed;

    @Test
    public void tappedBrandsAreHandedBackOnConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<FilterProp.ValsBrand> groups = new Gson().fromJson(BRANDS, new TypeToken<List<FilterProp.ValsBrand>>() { }.getType());
        // The third argument is the brands already chosen; it is empty here, so confirm should
        // return just what was tapped.
        SearchBrandFragment picker = new SearchBrandFragment(activity, groups, new ArrayList<FilterProp.ValsBrand>());
        picker.setFilterListener((confirm, brands, selectedBrands) -> confirmed = selectedBrands);
        activity.setContentView(picker, new ViewGroup.LayoutParams(1080, 1920));
        // Runs the posted layout so the RecyclerView and its nested ListViews have children to
        // find.
        ShadowLooper.idleMainLooper();

        RecyclerView groupList = picker.findViewById(R.id.section_rv);
        // Expects one row per letter group, with both on screen.
        assertEquals(2, groupList.getChildCount());
        assertEquals("B", ((TextView) groupList.getChildAt(1).findViewById(R.id.item_brand_first_letter)).getText().toString());
        ListView bGroup = groupList.getChildAt(1).findViewById(R.id.item_brand_listview);
        assertEquals(1, bGroup.getCount());

        // performItemClick calls the ListView's item click listener directly with position 0 and
        // id 0, so no touch event is needed.
        bGroup.performItemClick(bGroup.getChildAt(0), 0, 0);
        picker.findViewById(R.id.toolbar_right_text_menu).performClick();
        assertEquals(1, confirmed.size());
        assertEquals("Bolia", confirmed.get(0).name);
        // Expects the flag read by isChick to be set on the returned brand.
        assertTrue(confirmed.get(0).isChick());
    }
}
