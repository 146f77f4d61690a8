/*
 * Shows a list of areas in a dialog and, when one is tapped, closes the dialog and passes that
 * area to CommonHelper.switchArea. The list view is only looked up in onCreate, which Dialog runs
 * when it is first shown, so showAreas must be called after show(). The isBack flag is passed to
 * switchArea unchanged.
 */
package com.zenvidex.app.view.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Area;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.adapter.AreaAdapter;
import com.zenvidex.app.view.adapter.baselistadapter.BindingArrayAdapter;

import java.util.List;

public class AreaDialog extends Dialog {
    private ListView listView;
    /**
     * Kept apart from getContext() because switchArea takes an Activity, while Dialog only exposes
     * a Context.
     */
    private Activity activity;

    public AreaDialog(@NonNull Activity context) {
        super(context);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_area);
        listView = findViewById(R.id.listView);
    }

    public void showAreas(boolean isBack, List<Area> areas) {
        // More than three rows fix the list at 180 dp so it scrolls. For example, four areas stop
        // growing past that height, while three or fewer keep the layout's own height.
        if (areas.size() > 3) {
            listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpIntToPx(180)));
        }
        BindingArrayAdapter<Area> areaAdapter = new AreaAdapter(getContext());
        areaAdapter.setData(areas);
        listView.setAdapter(areaAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                CommonHelper.switchArea(activity, areas.get(position), isBack);
            }
        });
    }
}
