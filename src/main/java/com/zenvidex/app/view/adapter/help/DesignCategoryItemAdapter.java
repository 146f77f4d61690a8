/*
 * Shows one category's options as a grid of choices and keeps the pick in selectedId: one option
 * id when selectType is 1, otherwise a comma-separated list of ids. convert checks whether the
 * row's option is in that selection and styles it as a picture with a marker or as a text chip. It
 * also installs a click handler that updates selectedId, passes the new value to the listener and
 * redraws every row. setSelectedId lets the owner restore or clear the selection.
 */
package com.zenvidex.app.view.adapter.help;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Category;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.component.ShapeImageView;

import java.util.List;

/**
 * 选择 项 的adapter
 */
public class DesignCategoryItemAdapter extends BaseQuickAdapter<Category.OptionList, BaseViewHolder> {
    private OnItemSelectListener listener;
    /**
     * Empty means nothing is chosen; ids are compared by exact string match.
     */
    private String selectedId = "";
    /**
     * 1 means single choice; any other value allows several ids, and the shown code sets no limit
     * on how many.
     */
    private int selectType;

    public DesignCategoryItemAdapter(BaseActivity activity, @Nullable List<Category.OptionList> data, int selectType) {
        super(R.layout.item_option_design_category_item, data);
        this.selectType = selectType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Category.OptionList item) {
        TextView mText = (TextView) helper.itemView.findViewById(R.id.text);
        ShapeImageView mPic = helper.itemView.findViewById(R.id.pic);
        ImageView mOption = helper.itemView.findViewById(R.id.selected);

        boolean isSelect = false;
        if (selectType == 1) {
            if (selectedId.equals(item.option_id)) {
                isSelect = true;
            }
        } else {
            if (CheckUtil.isStringNotEmpty(selectedId)) {
                // Example: "3,7" splits into "3" and "7", so options 3 and 7 both show as chosen.
                String[] selectedIds = selectedId.split(",");
                for (int i = 0; i < selectedIds.length; i++) {
                    if (selectedIds[i].equals(item.option_id)) {
                        isSelect = true;
                    }
                }
            }
        }

        // An option with a picture shows as an image with a round marker that turns into the
        // selected icon; one without a picture shows as a text chip.
        if (CheckUtil.isStringNotEmpty(item.pic)) {
            mText.setVisibility(View.GONE);
            mPic.setImageUrl(item.pic);
            mPic.setVisibility(View.VISIBLE);

            mOption.setVisibility(View.VISIBLE);
            // The unselected image is set first so a recycled row that was selected before is
            // reset.
            mOption.setImageResource(R.drawable.oval_rectangle);
            if (isSelect) {
                mOption.setImageResource(R.drawable.group_selected);
            }
        } else {
            mText.setVisibility(View.VISIBLE);
            mPic.setVisibility(View.GONE);
            mText.setText(item.text);

            mOption.setVisibility(View.GONE);

            // The plain background and text colour are applied before the selected ones so
            // recycled rows drop an old highlight.
            mText.setBackground(DrawableUtil.createSolidBackground("#F5F5F5", 20));
            mText.setTextColor(Color.parseColor("#282A2C"));
            if (isSelect) {
                mText.setBackground(DrawableUtil.createSolidBackground("#14EC652B", 20));
                mText.setTextColor(Color.parseColor("#EC652B"));
            }
        }

        // The handler captures the selection state at bind time; this stays current because each
        // click ends with notifyDataSetChanged, which rebinds every row.
        boolean finalIsSelect = isSelect;
        helper.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                if (selectType == 1) {
                    // Single mode replaces the choice, and clicking the chosen option again keeps
                    // it chosen instead of clearing it.
                    selectedId = item.option_id;
                } else {
                    if (!finalIsSelect) {
                        if (CheckUtil.isStringNotEmpty(selectedId)) {
                            // Example: selectedId "3" and a click on option 7 give "3,7".
                            selectedId += "," + item.option_id;
                        } else {
                            selectedId = item.option_id;
                        }
                    } else {
                        // Rebuilds the list without this id, keeping the others in order: "3,7,9"
                        // minus 7 gives "3,9", and removing the only id leaves the empty string.
                        String[] selectedIds = selectedId.split(",");
                        String newSelectedId = "";
                        for (int i = 0; i < selectedIds.length; i++) {
                            if (!selectedIds[i].equals(item.option_id)) {
                                if (CheckUtil.isEmpty(newSelectedId)) {
                                    newSelectedId = selectedIds[i];
                                } else {
                                    newSelectedId += "," + selectedIds[i];
                                }
                            }
                        }
                        selectedId = newSelectedId;
                    }
                }

                if (listener != null) {
                    // The listener gets the whole selection string, not just the clicked id.
                    listener.onItemSelected(selectedId);
                }

                // Every row is rebound so both the old and the new choice redraw.
                notifyDataSetChanged();
            }
        });
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedId(String selectedId) {
        // Does not notify the adapter, so rows already on screen keep their look until they are
        // next bound.
        this.selectedId = selectedId;
    }

    public interface OnItemSelectListener {
        void onItemSelected(String selectedValue);
    }
}
