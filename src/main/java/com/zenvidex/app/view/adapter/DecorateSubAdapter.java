/*
 * Shows one row per category, each holding a nested vertical list of that category's sub entries
 * built by DecorateSubContentAdapter. After a nested list first lays out, its pixel height is
 * stored under the row's adapter position. getItemHeights exposes that map to callers, and it
 * fills in as rows lay out.
 */
package com.zenvidex.app.view.adapter;

import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Knowledge;
import com.zenvidex.app.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DecorateSubAdapter extends BaseQuickAdapter<Knowledge.Cate, BaseViewHolder> {
    private BaseActivity activity;
    /**
     * Maps adapter position to measured nested-list height in pixels. A position that is bound
     * again overwrites its earlier entry.
     */
    private Map<Integer, Integer> itemHeights = new HashMap<>();

    public DecorateSubAdapter(BaseActivity activity, @Nullable List<Knowledge.Cate> data) {
        super(R.layout.item_knowledge_category_sub, data);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder holder, Knowledge.Cate item) {
        final RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.recycler_view);
        // 计算出item内容的高度，再将高度存储
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new DecorateSubContentAdapter(activity, item.sub));
        // A nested list's height is only known after layout. Before that, getHeight returns 0, so
        // the reading is deferred to this callback.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so each bind records exactly one
                // height.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int itemHeight = recyclerView.getHeight();
                // The position is read when layout happens, not when convert runs.
                itemHeights.put(holder.getAdapterPosition(), itemHeight);
            }
        });
    }

    public Map<Integer, Integer> getItemHeights() {
        // Returns the live internal map, so heights recorded later are visible through the same
        // reference.
        return itemHeights;
    }
}
