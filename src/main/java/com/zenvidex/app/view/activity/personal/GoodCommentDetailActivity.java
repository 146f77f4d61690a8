/*
 * Shows one rated good and its review from a GoodsInfo passed in the intent, without fetching
 * anything. initView does all of the work: it fills the header and review views and switches the
 * layout to the review section. It also shows the picture grid only when the review has pictures
 * and sets the star count from the score. initData and loadData are empty.
 */
package com.zenvidex.app.view.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.bill.BillAssess;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.adapter.ViewPictureAdapter;
import com.zenvidex.app.view.component.CommentStarView;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.decoration.GridDecoration;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 商品评价详情
 */
public class GoodCommentDetailActivity extends BaseActivity {

	/**
	 * The key "good_comment" must match the one read in initView.
	 */
	public static Intent createIntent(Context context, BillAssess.GoodsInfo good, String sourceCode) {
		IntentBuilder builder = new IntentBuilder();
		builder.setTarget(context, GoodCommentDetailActivity.class);
		builder.putSerializable("good_comment", good);
		builder.putString("extra_sc", sourceCode);
		return builder.build();
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_comment_info;
	}

	@Override protected void initView() {
		getTitleBar().setTitle("评价详情");

		TextView valueNoId = (TextView) findViewById(R.id.value_no_id);
		TextView goodNameView = (TextView) findViewById(R.id.good_value);
		SmartImageView goodImageView = (SmartImageView) findViewById(R.id.value_no_id_img);
		LinearLayout value = (LinearLayout) findViewById(R.id.value);
		RelativeLayout info = (RelativeLayout) findViewById(R.id.info);

		SmartImageView imgGoodPic = (ShapeImageView) findViewById(R.id.good_pic);
		TextView tvGoodName = (TextView) findViewById(R.id.good_name);
		RecyclerView rvGridImg = findViewById(R.id.rv_grid_img);
		TextView time = (TextView) findViewById(R.id.time);
		TextView content = (TextView) findViewById(R.id.content);
		CommentStarView starView = (CommentStarView) findViewById(R.id.start_view);
		TextView goodProp = (TextView) findViewById(R.id.good_prop);

		// The good and its comment are read without null checks, so a missing extra or comment
		// throws a NullPointerException.
		BillAssess.GoodsInfo good = (BillAssess.GoodsInfo) getIntent().getSerializableExtra("good_comment");
		goodNameView.setText(good.name);
		goodImageView.setImageUrl(good.pic);

		// Of the three sections only info stays visible.
		valueNoId.setVisibility(View.GONE);
		info.setVisibility(View.VISIBLE);
		value.setVisibility(View.GONE);
		imgGoodPic.setImageUrl(good.pic);
		tvGoodName.setText(good.name);
		time.setText(good.comment.add_time);
		content.setText(good.comment.content);

		//状态为D时显示背景
		if (CheckUtil.isStringNotEmpty(good.comment.status) && good.comment.status.equals("D")) {
			// Only status "D" gets the background; a null, empty or other status clears it.
			content.setBackgroundResource(R.drawable.ans_bb);
		} else {
			content.setBackground(null);
		}

		// Both property strings are joined by one space, e.g. "Red" and "XL" give "Red XL".
		goodProp.setText(good.getProp() + " " + good.getProp2());
		String[] imgArray = good.comment.pic;
		if (imgArray != null && imgArray.length > 0) {
			rvGridImg.setVisibility(View.VISIBLE);
			ArrayList<String> list = new ArrayList<>();
			Collections.addAll(list, good.comment.pic);
			ViewPictureAdapter adapter = new ViewPictureAdapter(this, list);

			// Three columns with a 4 dp gap in both directions.
			rvGridImg.setLayoutManager(new GridLayoutManager(this, 3));
			rvGridImg.addItemDecoration(new GridDecoration(DisplayUtil.dpIntToPx(4), DisplayUtil.dpIntToPx(4)));
			rvGridImg.setAdapter(adapter);
		} else {
			// A null or empty picture array hides the grid.
			rvGridImg.setVisibility(View.GONE);
		}

		// The score string is parsed with DataUtil.parseIntSafe and used as the star count on the
		// big star view.
		int starNum = DataUtil.parseIntSafe(good.comment.score);
		starView.setBig(true);
		starView.setStarNum(starNum);
	}

	@Override protected void initData() { }
	@Override protected void loadData() { }
}
