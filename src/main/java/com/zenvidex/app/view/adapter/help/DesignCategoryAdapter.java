package com.zenvidex.app.view.adapter.help;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Category;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DesignCategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
    private final BaseActivity activity;
    /**
     * Maps each category param to its latest selection string. A category that was never clicked
     * has no key.
     */
    private Map<String, String> selectedParams = new HashMap<>();

    public DesignCategoryAdapter(BaseActivity activity, @Nullable List<Category> data) {
        super(R.layout.item_option_design_category, data);
        this.activity = activity;
    }

    public Map<String, String> getSelectedParams() {
        return selectedParams;
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        TextView mName = helper.itemView.findViewById(R.id.category_name);
        LinearLayout mExchage = helper.itemView.findViewById(R.id.exchange);
        // Numbers categories from 1 by adapter position, so position 0 shows "1." before the name.
        mName.setText((helper.getAdapterPosition() + 1) + "." + item.name);

        RecyclerView recyclerView = helper.itemView.findViewById(R.id.recycler_view);
        // item.column sets how many options share a row and must be at least 1 for
        // GridLayoutManager.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, item.column));
        // A new inner adapter is built on every bind, so its highlighted choice is restored from
        // selectedParams, where the chosen values stay.
        DesignCategoryItemAdapter designItemAdapter = new DesignCategoryItemAdapter(activity, item.option_list, item.max_num);
        String selected = selectedParams.get(item.param);
        if (selected != null) {
            designItemAdapter.setSelectedId(selected);
        }
        designItemAdapter.setListener(new DesignCategoryItemAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(String value) {
                selectedParams.put(item.param, value);
            }
        });
        recyclerView.setAdapter(designItemAdapter);

        if (CheckUtil.isListNotEmpty(item.option_more)) {
            mExchage.setVisibility(View.VISIBLE);
            mExchage.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View view) {
                    // Picks one of the extra option lists at random, and the same list may come up
                    // again. The selection is cleared first so ids from the old list are not shown
                    // as chosen, and the category's entry is dropped from selectedParams.
                    int randomPage = new Random().nextInt(item.option_more.size());
                    designItemAdapter.setSelectedId("");
                    selectedParams.remove(item.param);
                    designItemAdapter.setNewData(item.option_more.get(randomPage));
                }
            });
        } else {
            mExchage.setVisibility(View.GONE);
        }

    }
}
