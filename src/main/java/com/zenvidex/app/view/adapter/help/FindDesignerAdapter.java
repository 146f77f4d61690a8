/*
 * Binds each designer row with name, avatar, fee and years text, plus a nested horizontal list of
 * that designer's case articles built with FindDesignerCaseAdapter. Tapping a case opens the
 * article detail screen by its article_id. The consult view and the whole row each open the same
 * designer web page on the ApiClient host, and the consult view adds active=1 to the query. The
 * BaseActivity passed in is shared with the nested adapter and is also used to start the detail
 * screen.
 */
package com.zenvidex.app.view.adapter.help;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.model.response.help.DesignRequest;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.activity.market.DecorationDetailActivity;
import com.zenvidex.app.view.component.ShapeImageView;

import java.util.List;

public class FindDesignerAdapter extends BaseQuickAdapter<DesignRequest.Designer, BaseViewHolder> {
    /**
     * Builds the nested layout manager and case adapter and starts the detail screen; the web
     * pages are started from the base adapter's mContext instead.
     */
    private BaseActivity activity;

    public FindDesignerAdapter(BaseActivity activity, @Nullable List<DesignRequest.Designer> data) {
        super(R.layout.item_find_designer, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, DesignRequest.Designer item) {
        ShapeImageView ivAvatar = helper.itemView.findViewById(R.id.designer_face);
        TextView tvName = helper.itemView.findViewById(R.id.designer_name);
        TextView tvDesignerPrice = helper.itemView.findViewById(R.id.designer_price);
        TextView tvDesignerWorkYear = helper.itemView.findViewById(R.id.designer_years);
        TextView tvViewDesigner = helper.itemView.findViewById(R.id.designer_zixun);
        RecyclerView rvArticles = helper.itemView.findViewById(R.id.designer_case_recycler);
        tvName.setText(item.name);
        ivAvatar.setImageUrl(item.face);
        // Fee and years are joined after a fixed label by string concatenation, so a null field
        // shows as the text "null".
        tvDesignerPrice.setText("设计费 " + item.price);
        tvDesignerWorkYear.setText("从业" + item.years);

        // A new layout manager and case adapter are created on every bind, so a recycled row never
        // keeps the previous designer's cases.
        rvArticles.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        BaseQuickAdapter designerCaseAdapter = new FindDesignerCaseAdapter(activity, item.article);
        rvArticles.setAdapter(designerCaseAdapter);
        designerCaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes item.article, the same list handed to the nested adapter, so
                // the clicked card and the article_id match while that list is unchanged after
                // binding.
                activity.startActivity(DecorationDetailActivity.newIntent(activity, item.article.get(position).article_id));
            }
        });

        tvViewDesigner.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // DebouncedClickListener routes taps to onSafeClick; the URL carries designer_id
                // followed by active=1, and the remaining two arguments are the same false and
                // empty string used for the row click.
                FindDesignerAdapter.this.mContext.startActivity(WebActivity.newIntentWithOrder(FindDesignerAdapter.this.mContext, ApiClient.getInstance().getHost() + "/web/info_decoration_designer.php?designer_id=" + item.designer_id + "&active=1", false, ""));
            }
        });
        helper.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Same page without active=1; this listener takes taps on the row outside the
                // consult view.
                FindDesignerAdapter.this.mContext.startActivity(WebActivity.newIntentWithOrder(FindDesignerAdapter.this.mContext, ApiClient.getInstance().getHost() + "/web/info_decoration_designer.php?designer_id=" + item.designer_id, false, ""));
            }
        });
    }
}
