/*
 * Shows one product SKU as a row and, in its editable modes, writes user edits straight into the
 * bound ProdDetail. bindReturnData and setSelectedData show the count as a fixed label.
 * bindHomePackageData and setDetailData show a GoodsCountView whose new counts go into
 * detail.quantity before changeListener.onChange runs. The size picker likewise writes size and
 * unit into the detail, then calls onChange. In setDetailData mode the counter's over-min callback
 * starts SkuRemoveConfirmListener, whose dialog buttons read removeListener from this view. Both
 * listener fields are read only when a callback fires, so they may be set before or after binding.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import text.span.builder.SpanStringBuilder;

import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.GoodsHomePackageFree;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.component.dialog.SizeDialog;

public class GoodSkuItemView extends FrameLayout {
	@BindView(R.id.sku_img)
	ShapeImageView mSkuImg;
	@BindView(R.id.sku_good_name)
	TextView mSkuGoodName;
	@BindView(R.id.sku_good_prop)
	TextView mSkuGoodProp;
	@BindView(R.id.sku_good_prop2)
	TextView mSkuGoodProp2;
	@BindView(R.id.sku_good_num)
	GoodsCountView mSkuGoodNum;
	@BindView(R.id.sku_good_selected_num)
	SpanTextView mSkuGoodSelectedNum;
	@BindView(R.id.sku_change_status)
	TextView mSkuChangeStatus;
	@BindView(R.id.item_home_free_collar_tag)
	TextView mSkuTag;

	/**
	 * Null means edits are still stored in the detail, just not reported.
	 */
	private OnChangeListener changeListener;
	/**
	 * Package-private because ConfirmRemoveClickListener reads it directly.
	 */
	OnRemoveListener removeListener;

	public interface OnChangeListener {
		void onChange();
	}

	public interface OnRemoveListener {
		void onRemove(GoodsHomePackageInfo.ProdDetail detail);
	}

	public void setOnRemoveListener(OnRemoveListener listener) {
		this.removeListener = listener;
	}

	/**
	 * Each call replaces the image and name click listeners, including package listeners set by an
	 * earlier bindHomePackageData on a reused row.
	 */
	private void bindDetailClick(final String skuId) {
		mSkuImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				getContext().startActivity(GoodsDetailActivity.newIntent(getContext(), skuId, ""));
			}
		});
		mSkuGoodName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				getContext().startActivity(GoodsDetailActivity.newIntent(getContext(), skuId, ""));
			}
		});
	}

	public GoodSkuItemView(@NonNull Context context) {
		this(context, null);
	}

	public GoodSkuItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GoodSkuItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		// Inflates the layout attached to this view and binds the annotated fields; every bind
		// method needs these fields.
		ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_good_sku_item, this));
	}

	public void setOnSelCountChangeListener(OnChangeListener listener) {
		this.changeListener = listener;
	}

	/**
	 * The picker writes into the same ProdDetail the caller holds, so the new size and unit are
	 * already in place when onChange runs.
	 */
	private void showSizePicker(final GoodsHomePackageInfo.ProdDetail detail) {
		SizeDialog sizeDialog = new SizeDialog(getContext());
		sizeDialog.show();
		sizeDialog.showSizes(detail.size_list);
		sizeDialog.setOnSizeSelectedListener(new SizeDialog.OnSizeSelectedListener() {
			@Override
			public void onSizeSelected(GoodsHomePackageInfo.SizeItem sizeItem) {
				detail.size = sizeItem.size;
				detail.unit = sizeItem.unit;
				mSkuGoodProp2.setText("单位:" + detail.unit);
				mSkuGoodProp2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_unit_arrow, 0);
				if (changeListener != null) {
					changeListener.onChange();
				}
			}
		});
	}

	/**
	 * GONE, not INVISIBLE, so an absent tag takes no space, and a reused row does not keep an old
	 * tag.
	 */
	private void setSkuTag(String tag) {
		if (CheckUtil.isStringNotEmpty(tag)) {
			mSkuTag.setVisibility(View.VISIBLE);
			mSkuTag.setText(tag);
		} else {
			mSkuTag.setVisibility(View.GONE);
		}
	}

	/**
	 * With a mall name the text is a pill-styled mall name, a spacer, then the product name in
	 * main black. Without one it is the plain name, or "" so that a reused row loses the old name.
	 */
	private void setGoodName(final GoodsHomePackageInfo.ProdDetail detail) {
		if (CheckUtil.isStringNotEmpty(detail.mall_name)) {
			String space = "";
			// The spacer is the mall name minus its last character plus a space, e.g. "ABC" gives
			// "AB ". It is drawn in colour 0, which is fully transparent, so it adds width only; a
			// one-character name leaves it empty.
			if (detail.mall_name.length() > 1) {
				space += detail.mall_name.substring(0, detail.mall_name.length() - 1);
				space += " ";
			}
			SpanStringBuilder nameBuilder = new SpanStringBuilder();
			nameBuilder.append(detail.mall_name, new PillSpan(getResources().getColor(R.color.gray_99), DisplayUtil.dpIntToPx(2), 0));
			nameBuilder.append(space, new ForegroundColorSpan(0));
			nameBuilder.append(detail.name, new ForegroundColorSpan(getResources().getColor(R.color.main_black)));
			mSkuGoodName.setText(nameBuilder);
		} else {
			if (CheckUtil.isStringNotEmpty(detail.name)) {
				mSkuGoodName.setText(detail.name);
			} else {
				mSkuGoodName.setText("");
			}
		}
	}

	/**
	 * Read-only row for returns, on the selected-item background; orderId and returnId are used
	 * only by the status label's click.
	 */
	public void bindReturnData(final GoodsHomePackageInfo.ProdDetail detail, final String orderId, final String returnId) {
		if (CheckUtil.isStringNotEmpty(detail.return_status_text)) {
			mSkuChangeStatus.setVisibility(View.VISIBLE);
			mSkuChangeStatus.setText(detail.return_status_text);
		} else {
			mSkuChangeStatus.setVisibility(View.GONE);
		}

		// The click is attached only for users whose return state is true, and even then it does
		// nothing while orderId is empty.
		if (MyApplication.getCurrentUser().getReturnState()) {
			mSkuChangeStatus.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(orderId)) {
						CommonHelper.openReturnOrders(getContext(), orderId, returnId);
					}
				}
			});
		}

		setSkuTag(detail.tag);

		mSkuImg.setImageUrl(detail.pic);

		setGoodName(detail);

		mSkuGoodProp.setText(detail.prop + detail.prop2);

		mSkuGoodProp2.setText("单位:" + detail.unit);

		mSkuGoodNum.setVisibility(View.GONE);

		mSkuGoodSelectedNum.setVisibility(View.VISIBLE);
		// setText replaces any earlier count before the quantity span is built.
		mSkuGoodSelectedNum.setText("x");
		SpanTextView.SpanBuilder builder = mSkuGoodSelectedNum.newSpanBuilder(detail.quantity);
		builder.setAbsoluteSizeFlagged(16, true);
		builder.build();
		bindDetailClick(detail.sku_id);
		setBackgroundResource(R.color.sku_item_selected_bg);
	}

	/**
	 * A non-empty packageId sends image and name clicks to the package variant of the detail
	 * screen; an empty one uses the plain detail screen.
	 */
	public void bindHomePackageData(String packageId, final GoodsHomePackageInfo.ProdDetail detail) {
		setSkuTag(detail.tag);
		mSkuImg.setImageUrl(detail.pic);

		setGoodName(detail);

		mSkuGoodProp.setText(detail.prop + detail.prop2);

		setSkuGoodProp2(detail);

		mSkuGoodNum.setVisibility(View.VISIBLE);
		mSkuGoodSelectedNum.setVisibility(View.GONE);
		mSkuGoodNum.setHomePackageSelect(true);
		// 初始值
		mSkuGoodNum.setMaxCount(detail.limit_num);
		mSkuGoodNum.setSelCount(detail.quantity);
		mSkuGoodNum.setAddEnable(detail.enable);
		mSkuGoodNum.setOnSelCountChangeListener(new GoodsCountView.OnSelCountChangeListener() {
			@Override
			public void onSelCountChanged(String num) {
				// The counter's value is stored before onChange, so listeners reading
				// detail.quantity see the new count.
				detail.quantity = num;
				if (changeListener != null) {
					changeListener.onChange();
				}
			}
		});
		setBackgroundResource(R.color.white);

		if (CheckUtil.isStringNotEmpty(packageId)) {
			// prod is a snapshot made at bind time. It holds limit_num and the quantity of that
			// moment, later counter changes update only detail.quantity, and it is turned into
			// JSON when clicked.
			final GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean prod = new GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean.ProdBean();
			prod.limit_num = detail.limit_num;
			prod.quantity = detail.quantity;
			mSkuImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					getContext().startActivity(GoodsDetailActivity.newIntentOptionalPackage(
							getContext(), detail.sku_id, packageId, true, DataUtil.toJson(prod)));
				}
			});
			mSkuGoodName.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					getContext().startActivity(GoodsDetailActivity.newIntentOptionalPackage(
							getContext(), detail.sku_id, packageId, true, DataUtil.toJson(prod)));
				}
			});

		} else {
			bindDetailClick(detail.sku_id);
		}
	}

	/**
	 * Editable row for items already chosen. The counter runs in detail mode, clicks always open
	 * the plain detail screen, and the counter's over-min callback opens the remove confirmation.
	 */
	public void setDetailData(final GoodsHomePackageInfo.ProdDetail detail) {

		setSkuTag(detail.tag);
		mSkuImg.setImageUrl(detail.pic);

		setGoodName(detail);
		mSkuGoodProp.setText(detail.prop + detail.prop2);
		setSkuGoodProp2(detail);

		mSkuGoodNum.setVisibility(View.VISIBLE);
		mSkuGoodSelectedNum.setVisibility(View.GONE);
		mSkuGoodNum.setHomePackageDetail(true);
		// 初始值
		mSkuGoodNum.setMaxCount(detail.limit_num);
		mSkuGoodNum.setSelCount(detail.quantity);
		// The listener gets this view and the same detail, so its dialog buttons can reset or zero
		// both the model and the counter.
		mSkuGoodNum.setOverMinCountListener(new SkuRemoveConfirmListener(this, detail));

		mSkuGoodNum.setOnSelCountChangeListener(new GoodsCountView.OnSelCountChangeListener() {
			@Override
			public void onSelCountChanged(String num) {
				detail.quantity = num;
				if (changeListener != null) {
					changeListener.onChange();
				}
			}
		});
		bindDetailClick(detail.sku_id);
		setBackgroundResource(R.color.white);
	}

	/**
	 * Read-only like bindReturnData, but with no status click and a white background.
	 */
	public void setSelectedData(final GoodsHomePackageInfo.ProdDetail detail) {
		if (CheckUtil.isStringNotEmpty(detail.return_status_text)) {
			mSkuChangeStatus.setVisibility(View.VISIBLE);
			mSkuChangeStatus.setText(detail.return_status_text);
		} else {
			mSkuChangeStatus.setVisibility(View.GONE);
		}

		setSkuTag(detail.tag);

		mSkuImg.setImageUrl(detail.pic);
        setGoodName(detail);

		mSkuGoodProp.setText(detail.prop + detail.prop2);

		mSkuGoodProp2.setText("单位：" + detail.unit);

		mSkuGoodNum.setVisibility(View.GONE);

		mSkuGoodSelectedNum.setVisibility(View.VISIBLE);
		mSkuGoodSelectedNum.setText("x");
		SpanTextView.SpanBuilder builder = mSkuGoodSelectedNum.newSpanBuilder(detail.quantity);
		builder.setAbsoluteSizeFlagged(16, true);
		builder.build();

		bindDetailClick(detail.sku_id);
		setBackgroundResource(R.color.white);
	}

	/**
	 * With more than one size, the unit label gets the highlight colour and arrow, and both prop
	 * labels open the size picker. With zero or one size, click listeners on the labels are
	 * cleared.
	 */
	public void setSkuGoodProp2(final GoodsHomePackageInfo.ProdDetail detail) {
		mSkuGoodProp2.setText("单位：" + detail.unit);
		// A null size_list takes the else branch, the same as a list with one size.
		if (detail.size_list != null && detail.size_list.size() > 1) {
			mSkuGoodProp2.setTextColor(getResources().getColor(R.color.price_red));
			mSkuGoodProp2.setCompoundDrawablePadding(DisplayUtil.dpIntToPx(5));
			mSkuGoodProp2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_unit_arrow, 0);
			mSkuGoodProp2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					showSizePicker(detail);
				}
			});
			mSkuGoodProp.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					showSizePicker(detail);
				}
			});
		} else {
			// Clearing the colour, arrow and both click listeners keeps a row rebound from a
			// multi-size detail from still opening the picker.
			mSkuGoodProp2.setTextColor(getResources().getColor(R.color.c_aa));
			mSkuGoodProp2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			mSkuGoodProp2.setOnClickListener(null);
			mSkuGoodProp.setOnClickListener(null);
		}
	}
}
