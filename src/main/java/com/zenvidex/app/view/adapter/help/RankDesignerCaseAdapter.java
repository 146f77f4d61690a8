/*
 * Binds a ranked designer row with a rotating comment strip, a TOP label derived from the
 * position, name, avatar, fee and years text, and a nested horizontal case list that reuses
 * FindDesignerCaseAdapter. A case tap opens the article detail by article_id. The consult view
 * opens the designer web page with active=1, and the row opens it without that parameter.
 */
package com.zenvidex.app.view.adapter.help;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.model.response.DecorationArticle;
import com.zenvidex.app.model.response.help.DesignRequest;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.activity.market.DecorationDetailActivity;
import com.zenvidex.app.view.component.ShapeImageView;

import java.util.List;

public class RankDesignerCaseAdapter extends BaseQuickAdapter<DesignRequest.Designer, BaseViewHolder> {
    /**
     * Builds the nested layout manager and case adapter and starts the detail screen; the web
     * pages are started from the base adapter's mContext.
     */
    private BaseActivity activity;

    public RankDesignerCaseAdapter(BaseActivity activity, @Nullable List<DesignRequest.Designer> data) {
        super(R.layout.item_rank_designer_case, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, DesignRequest.Designer item) {
        ShapeImageView ivAvatar = helper.itemView.findViewById(R.id.designer_face);
        TextView tvName = helper.itemView.findViewById(R.id.designer_name);
        TextView tvRank = helper.itemView.findViewById(R.id.top_number);
        TextView tvDesignerPrice = helper.itemView.findViewById(R.id.designer_price);
        TextView tvDesignerWorkYear = helper.itemView.findViewById(R.id.designer_years);
        TextView tvViewDesigner = helper.itemView.findViewById(R.id.designer_zixun);
        ViewFlipper vfComment = helper.itemView.findViewById(R.id.viewFlipper);
        // Cleared first because the row view is recycled; otherwise the previous designer's
        // comments would stay and the new ones would be added after them.
        vfComment.removeAllViews();
        if (CheckUtil.isListNotEmpty(item.comment)) {
            vfComment.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.comment.size(); i++) {
                DecorationArticle.Comment data = item.comment.get(i);
                // One child view per comment, showing the author's face and the comment text.
                View view = View.inflate(helper.itemView.getContext(), R.layout.item_designer_comment_flipper, null);
                ShapeImageView avatar = view.findViewById(R.id.comment_user_face);
                TextView text = view.findViewById(R.id.comment_user_content);
                text.setText(data.content);
                // author is read without a null check, so each comment must carry one.
                avatar.setImageUrl(data.author.face);
                vfComment.addView(view);
                // Auto-start makes the flipper begin flipping once it is attached to the window.
                vfComment.setAutoStart(true);
            }
            // With two or more comments the strip flips every 3000 ms. With one comment the
            // interval is set to Integer.MAX_VALUE, so that single view stays in place even with
            // auto-start on.
            if (item.comment.size() > 1) {
                vfComment.setFlipInterval(3000);
                vfComment.startFlipping();
            } else {
                vfComment.setFlipInterval(Integer.MAX_VALUE);
            }
        } else {
            // Hidden when there is no comment to show, so the row takes no space for the strip.
            vfComment.setVisibility(View.GONE);
        }
        RecyclerView rvArticles = helper.itemView.findViewById(R.id.designer_case_recycler);
        tvName.setText(item.name);
        ivAvatar.setImageUrl(item.face);
        // The rank is the adapter position plus one, so position 0 shows "TOP 1"; a row with no
        // position (-1) would show "TOP 0".
        tvRank.setText("TOP " + (helper.getAdapterPosition() + 1));
        tvDesignerPrice.setText("设计费 " + item.price);
        tvDesignerWorkYear.setText("从业" + item.years);

        // Rebuilt on every bind, so a recycled row never shows another designer's cases.
        rvArticles.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        BaseQuickAdapter designerCaseAdapter = new FindDesignerCaseAdapter(activity, item.article);
        rvArticles.setAdapter(designerCaseAdapter);
        designerCaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same item.article list given to the nested adapter.
                activity.startActivity(DecorationDetailActivity.newIntent(activity, item.article.get(position).article_id));
            }
        });

        tvViewDesigner.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The two web targets differ only by the active=1 parameter added here for the
                // consult view.
                RankDesignerCaseAdapter.this.mContext.startActivity(WebActivity.newIntentWithOrder(RankDesignerCaseAdapter.this.mContext, ApiClient.getInstance().getHost() + "/web/info_decoration_designer.php?designer_id=" + item.designer_id + "&active=1", false, ""));
            }
        });
        helper.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                RankDesignerCaseAdapter.this.mContext.startActivity(WebActivity.newIntentWithOrder(RankDesignerCaseAdapter.this.mContext, ApiClient.getInstance().getHost() + "/web/info_decoration_designer.php?designer_id=" + item.designer_id, false, ""));
            }
        });
    }
}
