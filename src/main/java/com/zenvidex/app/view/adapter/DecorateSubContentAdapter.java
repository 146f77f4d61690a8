/*
 * Shows each sub entry as a title above a three-column grid of its third-level entries. The grid's
 * layout manager and adapter are created afresh on every bind, while its spacing decoration is
 * added once per view.
 */
package com.zenvidex.app.view.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Knowledge;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.component.decoration.LineDecoration;

import java.util.List;

public class DecorateSubContentAdapter extends BaseQuickAdapter<Knowledge.Sub, BaseViewHolder> {
    private BaseActivity activity;

    public DecorateSubContentAdapter(BaseActivity activity, @Nullable List<Knowledge.Sub> data) {
        super(R.layout.item_knowledge_sub_sub, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, Knowledge.Sub item) {
        // A null name is shown as empty text instead of passing null to the view.
        holder.setText(R.id.tv_sub_sub, item.name != null ? item.name : "");

        RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // Recycled rows keep their decorations, so without this check each rebind would stack
        // another decoration and widen the spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new LineDecoration(DisplayUtil.dpIntToPx(16), 0, 0, 0));
        }
        // A new DecorateThirdGridAdapter is created on each bind, so the grid always reflects this
        // item's third list.
        recyclerView.setAdapter(new DecorateThirdGridAdapter(activity, item.third));
    }
}
