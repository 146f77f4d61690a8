/*
 * Shows a single solution's comment, using only what the launching Intent carries. newIntent packs
 * a serialized Solution under "solution" and a service name under "service_name", and setupViews
 * reads both back. setupViews then fills in the date, the text, the star score, the nickname, the
 * price, the service name and a three-column picture grid, hiding each row whose value is empty.
 * Nothing is fetched from the network: setupViews switches to content at once, and initData and
 * loadData do nothing.
 */
package com.zenvidex.app.view.activity.help;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.SolutionResult;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.adapter.ViewPictureAdapter;
import com.zenvidex.app.view.component.CommentStarView;
import com.zenvidex.app.view.component.decoration.GridDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 方案评价详情页
 */
public class SchemeCommentDetailActivity extends BaseLoadingActivity {


    /**
     * Read from the "solution" extra in setupViews, which dereferences solution.comment directly,
     * so the caller must pass a Solution whose comment is set.
     */
    private SolutionResult.Solution solution;
    private String serviceName;

    /**
     * The two extra keys must match the ones setupViews reads, or the screen receives nothing.
     */
    public static Intent newIntent(Context context, SolutionResult.Solution solution,String serviceName) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, SchemeCommentDetailActivity.class);
        intentBuilder.putSerializable("solution", solution);
        intentBuilder.putString("service_name",serviceName);
        return intentBuilder.build();
    }

    @Override
    protected void setupViews() {
        // Content is shown immediately because there is no load phase to wait for.
        showContent();
        solution = (SolutionResult.Solution) getIntent().getSerializableExtra("solution");

        RecyclerView recyclerView = this.findViewById(R.id.recycler_view);
        LinearLayout service_layout = this.findViewById(R.id.service_layout);
        serviceName = getIntent().getStringExtra("service_name");

        LinearLayout price_layout = this.findViewById(R.id.price_layout);
        TextView update_time = this.findViewById(R.id.update_time);
        TextView tvContent = this.findViewById(R.id.tv_content);
        TextView tvNickName = this.findViewById(R.id.tv_nick_name);
        TextView service_name = this.findViewById(R.id.service_name);

        TextView tvPrice= this.findViewById(R.id.tv_price);
        CommentStarView star_view = this.findViewById(R.id.star_view);

        update_time.setText(solution.comment.add_time);
        tvContent.setText(solution.comment.content);

        // The score arrives as a string on the comment and is converted here into the number of
        // stars drawn.
        int score = DataUtil.parseIntSafe(solution.comment.score);
        star_view.setBig(true);
        star_view.setStarNum(score);

        // Rows with no data are hidden rather than shown blank, so the layout collapses around
        // them.
        if (CheckUtil.isEmpty(solution.name)) {
            tvNickName.setVisibility(View.GONE);
        } else {
            tvNickName.setVisibility(View.VISIBLE);
            tvNickName.setText(CheckUtil.isEmpty(solution.name) ? "" : solution.name);
        }

        // The price row appears only when the price string is non-empty.
        if (CheckUtil.isStringNotEmpty(solution.price)) {
            price_layout.setVisibility(View.VISIBLE);
            tvPrice.setText(solution.price);
        } else {
            price_layout.setVisibility(View.GONE);
        }

        // The service name comes from the separate extra, not from the Solution, and its row is
        // hidden when that string is empty.
        if (CheckUtil.isStringNotEmpty(serviceName)) {
            service_layout.setVisibility(View.VISIBLE);
            service_name.setText(serviceName);
        } else {
            service_layout.setVisibility(View.GONE);
        }

        // The grid is shown only when there are pictures, and filled from the full-size pic array.
        if (solution.comment.pic != null && solution.comment.pic.length > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            List<String> imgUrl = new ArrayList<>();
            // The picture array is copied into a list because the adapter takes a List of URL
            // strings.
            Collections.addAll(imgUrl, solution.comment.pic);
            ViewPictureAdapter viewPictureAdapter = new ViewPictureAdapter(SchemeCommentDetailActivity.this, imgUrl);
            // Three pictures per row, with 4dp of spacing supplied by the decoration on the next
            // line.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.addItemDecoration(new GridDecoration(DisplayUtil.dpIntToPx(4),
                    DisplayUtil.dpIntToPx(4)));
            recyclerView.setAdapter(viewPictureAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onContentInflated() {
        // The title is set once the content layout exists.
        this.getTitleBar().setTitle("评价详情");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_help_scheme_detail;
    }

    @Override
    protected int getExtraLayoutId() {
        // The extra layout is the loading bar that the base activity shows until showContent is
        // called.
        return R.layout.layout_loading_bar;
    }
}
