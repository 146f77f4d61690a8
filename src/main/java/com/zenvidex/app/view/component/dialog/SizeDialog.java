/*
 * Shows a list of package sizes in a dialog, reports the tapped size to an optional
 * OnSizeSelectedListener, then dismisses. The list view is assigned in onCreate, which Dialog runs
 * on first show, so showSizes must come after show(). The listener can be set at any time before a
 * tap, since the click handler reads the field only when a row is clicked.
 */
package com.zenvidex.app.view.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.adapter.SizeAdapter;
import com.zenvidex.app.view.adapter.baselistadapter.BindingArrayAdapter;

import java.util.List;

public class SizeDialog extends Dialog {
    private ListView listView;
    private OnSizeSelectedListener listener;

    public SizeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_size);
        listView = findViewById(R.id.listView);
    }

    public void setOnSizeSelectedListener(OnSizeSelectedListener listener) {
        this.listener = listener;
    }

    public void showSizes(List<GoodsHomePackageInfo.SizeItem> sizes) {
        // More than three sizes fix the list at 180 dp so it scrolls; with three or fewer the
        // layout's height is kept.
        if (sizes.size() > 3) {
            listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpIntToPx(180)));
        }

        BindingArrayAdapter<GoodsHomePackageInfo.SizeItem> sizeAdapter = new SizeAdapter(getContext());
        sizeAdapter.setData(sizes);
        listView.setAdapter(sizeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null listener is allowed, and the tap then only closes the dialog.
                if (listener != null) listener.onSizeSelected(sizes.get(position));
                dismiss();
            }
        });
    }

    public interface OnSizeSelectedListener {
        void onSizeSelected(GoodsHomePackageInfo.SizeItem sizeItem);
    }
}
