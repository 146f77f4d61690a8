/*
 * Shows filter category headers, and a tap opens a drop-down popup listing that category's options
 * as tags. Selections are edited in a temporary copy per popup and are written to the shared
 * selectedOptions map only when the confirm button is pressed; reset clears just the copy. On
 * confirm, every category's selected ids are joined with commas into a map from param name to
 * value, which is sent to the FilterListener. A header's text colour and arrow show whether its
 * category has a non-empty selection, and the arrow turns up while the popup is open and back down
 * on dismiss.
 */
package com.zenvidex.app.view.adapter.help;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Category;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.DrawableUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpCategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
    /**
     * PopupWindow
     */
    private PopupWindow popupWindow;
    /**
     * Committed selections keyed by category.param, each a list of option_id values; they last
     * across popups and drive header highlighting in convert.
     */
    private HashMap<String, List<String>> selectedOptions;
    /**
     * Optional; each use checks for null, so events are dropped until setFilterListener is called.
     */
    private FilterListener filterListener;

    public HelpCategoryAdapter(@Nullable List<Category> data) {
        super(R.layout.item_help_category, data);
        selectedOptions = new HashMap<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        helper.setText(R.id.category_name, item.name);
        ImageView ivArrow = helper.itemView.findViewById(R.id.category_img);
        final View anchor = helper.getView(R.id.category_name);
        // state holds a colour resource id that serves only as a flag: main_black means unselected
        // and anything else means selected, and showFilterPanel and its dismiss listener pick the
        // matching arrow variant from it.
        int state;
        // A category counts as selected only when its key exists and its list is non-empty, so a
        // committed empty list shows the unselected style.
        if (selectedOptions.containsKey(item.param) && CheckUtil.isListNotEmpty(selectedOptions.get(item.param))) {
            helper.setTextColor(R.id.category_name, Color.parseColor("#FF5D17"));
            state = R.color.help_category_selected;
            ivArrow.setImageResource(R.mipmap.ic_category_arrow_down_selected);
        } else {
            helper.setTextColor(R.id.category_name, Color.parseColor("#282A2C"));
            state = R.color.main_black;
            ivArrow.setImageResource(R.mipmap.ic_category_arrow_down);
        }
        final int finalState = state;
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterListener != null) {
                    filterListener.onCategoryClick();
                }
                // The listener is told first, then the panel toggles: if a popup is already
                // showing, this tap only dismisses it.
                showFilterPanel(anchor, item, ivArrow, finalState);
            }
        });
    }

    /**
     * 设置选项 回调
     */
    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * 筛选条件面板
     */
    public void showFilterPanel(View anchor, final Category category, final ImageView imageView, final int state) {
        // The popup edits a copy of this category's list, so tag taps and reset leave
        // selectedOptions untouched unless confirm is pressed; closing any other way discards
        // them.
        final HashMap<String, List<String>> tempSelectedOptions = new HashMap<>();
        if (selectedOptions.containsKey(category.param)) {
            tempSelectedOptions.put(category.param, new ArrayList<>(selectedOptions.get(category.param)));
        }
        // A tap while any popup is showing, including one opened from another category, dismisses
        // that popup and returns without opening a new one.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        // The up arrow follows the colour state computed at bind time, and the dismiss listener
        // restores the matching down arrow.
        if (state == R.color.main_black) {
            imageView.setImageResource(R.mipmap.ic_category_arrow_up);
        } else {
            imageView.setImageResource(R.mipmap.ic_category_arrow_up_selected);
        }
        View view = LayoutInflater.from(anchor.getContext()).inflate(R.layout.pop_find_filter, null);
        final TagFlowLayout tagFlowLayout = view.findViewById(R.id.filter_tag_flow);
        final TextView tvReset = view.findViewById(R.id.pop_find_filter_reset);
        TextView tvSure = view.findViewById(R.id.pop_find_filter_sure);
        View layerEmpty = view.findViewById(R.id.outside_bg_view);
        tagFlowLayout.setAdapter(new TagAdapter<Category.OptionList>(category.option_list) {
            @Override
            public View getView(FlowLayout parent, int position, Category.OptionList t) {
                TextView textView = (TextView) LayoutInflater.from(HelpCategoryAdapter.this.mContext).inflate(R.layout.view_type_tag_text,
                        parent, false);
                textView.setBackground(DrawableUtil.createSolidBackground("#F5F5F5", 16));
                textView.setTextColor(Color.parseColor("#282A2D"));
                // Highlighting is read from the temporary copy, so calling notifyDataChanged after
                // each tap or reset redraws the tags in their new state.
                if (tempSelectedOptions.containsKey(category.param) && tempSelectedOptions.get(category.param).contains(category.option_list.get(position).option_id)) {
                    textView.setBackground(DrawableUtil.createSolidBackground("#14FF5D17", 16));
                    textView.setTextColor(Color.parseColor("#FF5D17"));
                }
                textView.setText(category.option_list.get(position).text);
                return textView;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Single-select applies when single is "1". Tapping the selected option removes
                // the whole key, and tapping another option replaces the list with just that id;
                // with a selected, tapping b gives [b], and tapping b again leaves no entry.
                if (category.single != null && category.single.equals("1")) {
                    if (tempSelectedOptions.containsKey(category.param)) {
                        if (tempSelectedOptions.get(category.param).contains(category.option_list.get(position).option_id)) {
                            tempSelectedOptions.remove(category.param);
                        } else {
                            List<String> options = new ArrayList<>();
                            options.add(category.option_list.get(position).option_id);
                            tempSelectedOptions.put(category.param, options);
                        }
                    } else {
                        List<String> options = new ArrayList<>();
                        options.add(category.option_list.get(position).option_id);
                        tempSelectedOptions.put(category.param, options);
                    }
                } else {
                    // Multi-select toggles the tapped id in the existing list; removing the last
                    // id leaves an empty list under the key rather than removing the key.
                    if (tempSelectedOptions.containsKey(category.param)) {
                        if (tempSelectedOptions.get(category.param).contains(category.option_list.get(position).option_id)) {
                            tempSelectedOptions.get(category.param).remove(category.option_list.get(position).option_id);
                        } else {
                            tempSelectedOptions.get(category.param).add(category.option_list.get(position).option_id);
                        }
                    } else {
                        List<String> options = new ArrayList<>();
                        options.add(category.option_list.get(position).option_id);
                        tempSelectedOptions.put(category.param, options);
                    }
                }
                tagFlowLayout.getAdapter().notifyDataChanged();
                return true;
            }
        });
        layerEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the copy for every key; a confirm afterwards then removes this category
                // from selectedOptions.
                tempSelectedOptions.clear();
                tagFlowLayout.getAdapter().notifyDataChanged();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tempSelectedOptions.containsKey(category.param)) {
                    // The copy's list object itself is stored; each popup builds its own new copy,
                    // so later popups start from a separate list.
                    selectedOptions.put(category.param, tempSelectedOptions.get(category.param));
                } else {
                    selectedOptions.remove(category.param);
                }
                Map<String, String> params = new HashMap<>();
                // Parameters come from every committed category, not only this one, so the
                // listener always gets the full filter. For example, ids ["3","7"] become "3,7",
                // and an empty list becomes "". Key order follows HashMap iteration.
                for (String key : selectedOptions.keySet()) {
                    List<String> options = selectedOptions.get(key);
                    String p_value = "";
                    for (int i = 0; i < options.size(); i++) {
                        if (i == 0) {
                            p_value = options.get(0);
                        } else {
                            p_value += "," + options.get(i);
                        }
                    }
                    params.put(key, p_value);
                }
                if (filterListener != null) {
                    filterListener.onFilterConfirmed(params);
                }
                popupWindow.dismiss();
            }
        });
        // Built after all the views are wired; the popup spans the full width, has wrap-content
        // height and is not focusable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // The transparent background drawable together with setOutsideTouchable lets the window
        // receive touches outside its bounds, which the interceptor below filters.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches at or below the popup's top edge pass through normally. For an outside
                // touch above it whose x lies right of the anchor's left edge, returning true
                // consumes the event, so PopupWindow's own handling does not dismiss the popup for
                // it.
                if (event.getY() >= 0) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    int left = anchor.getLeft();
                    if (event.getX() > left) {
                        return true;
                    }
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (state == R.color.main_black) {
                    imageView.setImageResource(R.mipmap.ic_category_arrow_down);
                } else {
                    imageView.setImageResource(R.mipmap.ic_category_arrow_down_selected);
                }
            }
        });
        // Drops below the anchor, which is the header's name view, offset 11 dp down.
        popupWindow.showAsDropDown(anchor, 0, DisplayUtil.dpIntToPx(11));
    }

    /**
     * onCategoryClick fires before each header tap opens or closes the panel; onFilterConfirmed
     * receives param names mapped to comma-joined option ids.
     */
    public interface FilterListener {
        void onFilterConfirmed(Map<String, String> options);

        void onCategoryClick();
    }
}
