/*
 * Shows a list of Wrapper items in a bottom sheet that covers half the screen height, each row
 * with a check icon, and lets the user pick at most one. onCreate inflates the layout and finds
 * the title and list views, so show(String, List) relies on the dialog having been created first.
 * Tapping a row toggles it, clears the other rows, then dismisses the sheet. Tapping the title
 * also dismisses it. Every dismiss hands the whole list to the SelectListener, which reads
 * isSelected to find the choice.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Wrapper;
import com.zenvidex.app.model.response.market.BookingItem;
import com.zenvidex.app.model.response.market.Coupon;
import com.zenvidex.app.model.response.market.SaleItem;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.adapter.baselistadapter.BindingArrayAdapter;

import java.util.List;

public class SingleSelectBottomSheet<T> extends BottomSheetDialog {
    private TextView titleView;
    private ListView listView;
    private ItemAdapter adapter;
    private SelectListener<T> listener;
    /**
     * Text size captured from the first row bound. It restores each recycled row, because the
     * BookingItem branch shrinks the text to 10sp. Without the reset, a later coupon row reusing
     * that view would keep the small size.
     */
    private float defaultTextSize;

    public SingleSelectBottomSheet(@NonNull Context context) {
        super(context);
    }

    private void applyLayoutParams(View contentView){
        // Full screen width and half the screen height, for example 1080 by 960 pixels on a
        // 1920-pixel-tall screen.
        contentView.setLayoutParams(new FrameLayout.LayoutParams(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight()/2));
    }

    /**
     * Chooses text by the wrapped type. A coupon_id or booking_id of "-1" marks the "不使用" entry. A
     * SaleItem leaves the label untouched, and other types change neither view's text.
     */
    private void bindItem(Wrapper<T> wrapper, SpanTextView textView, TextView label) {
        // A value of 0 means the size is not captured yet. Capture happens before any branch below
        // changes the size, so the stored value is the layout's own size.
        if (defaultTextSize == 0) defaultTextSize = textView.getTextSize();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        if (wrapper.getWrapper() instanceof Coupon.CouponBean){
            Coupon.CouponBean itemData = (Coupon.CouponBean) wrapper.getWrapper();
            if ("-1".equals(itemData.coupon_id)){
                textView.setText("不使用");
            } else {
                textView.setText(Coupon.CouponBean.getShowText(itemData));
            }
            label.setText(itemData.end_date);
        } else if (wrapper.getWrapper() instanceof BookingItem){
            if ("-1".equals(((BookingItem) wrapper.getWrapper()).booking_id)){
                textView.setText("不使用");
            } else {
                // A booking price is drawn as a 10sp currency sign followed by the price as a span
                // of 14dp, converted to pixels because setAbsoluteSize takes pixels.
                textView.setText("￥");
                textView.setTextSize(10);
                SpanTextView.SpanBuilder small = textView.newSpanBuilder(((BookingItem) wrapper.getWrapper()).booking_price);
                small.setAbsoluteSize(DisplayUtil.dpIntToPx(14));
                small.build();
            }
            // Cleared so a recycled row does not keep a coupon's end date.
            label.setText("");
        } else if (wrapper.getWrapper() instanceof SaleItem){
            textView.setText(((SaleItem) wrapper.getWrapper()).name);
        }
    }

    /**
     * Puts the selected or normal check image at the right end of the label. This runs on every
     * bind, so recycled rows follow the current isSelected value.
     */
    private void updateCheckIcon(Wrapper<T> wrapper, TextView checkLabel){
        Drawable drawable = null;
        if (wrapper.isSelected()){
            drawable = checkLabel.getContext().getResources().getDrawable(R.mipmap.ic_check_selected);
        } else {
            drawable = checkLabel.getContext().getResources().getDrawable(R.mipmap.ic_check_normal);
        }
        checkLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Cancel paths such as back or an outside tap also end here through Dialog's own dismiss. The
     * listener then gets the list with whatever selection is current, which may be none.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) listener.onSelected(adapter.getList());
    }

    public void show(String titleText, final List<Wrapper<T>> items) {
        titleView.setText(titleText);
        adapter = new ItemAdapter(getContext());
        adapter.setData(items);
        listView.setAdapter(adapter);
        // For example, with A selected and B not: tapping B sets B alone. Tapping A again leaves
        // nothing selected. The new state is read before clearSelection, because clearing first
        // would make every tap select.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the list passed to show, so the click position must match the order of
                // that list.
                Wrapper<T> item = items.get(position);
                boolean isSelected = !item.isSelected();
                clearSelection();
                item.setSelected(isSelected);
                adapter.notifyDataSetChanged();
                dismiss();
            }

            private void clearSelection() {
                for (Wrapper<T> item : items) {
                    item.setSelected(false);
                }
            }
        });
        // The title view serves as a close control. Closing this way keeps the current selection
        // and still calls the listener.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnSelectListener(SelectListener<T> selectListener) {
        this.listener = selectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.single_select_bottom_sheet, null);
        applyLayoutParams(contentView);
        setContentView(contentView);
        // These lookups work only after setContentView, since the dialog searches its own content.
        titleView = findViewById(R.id.bottom_confirm);
        listView = findViewById(R.id.single_list_view);
    }

    public interface SelectListener<T> {
        void onSelected(List<Wrapper<T>> selectedItems);
    }

    /**
     * bindData fetches views by index 0 and 1, matching the two ids in getViewIds in that order.
     */
    private class ItemAdapter extends BindingArrayAdapter<Wrapper<T>> {

        ItemAdapter(Context context) {
            super(context, R.layout.item_single_select);
        }

        @Override
        protected int[] getViewIds() {
            return new int[] {R.id.single_item_title, R.id.single_item_date};
        }

        @Override
        protected void bindData(int position, Wrapper<T> data) {
            // The title view in item_single_select must be a SpanTextView, because bindItem builds
            // booking prices with its span builder.
            SpanTextView textView = findView(0, SpanTextView.class);
            TextView checkLabel = findView(1, TextView.class);
            SingleSelectBottomSheet.this.bindItem(data, textView, checkLabel);
            updateCheckIcon(data, checkLabel);
        }
    }

}
