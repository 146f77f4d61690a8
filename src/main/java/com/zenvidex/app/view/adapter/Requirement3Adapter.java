/*
 * Lists requirement images as rows of picture, name and status icon, and lets the user toggle any
 * number of them into selectedImages. Each bind sets the status icon by looking up the item's
 * image_name in that list. A debounced click adds or removes the item, tells the optional
 * SelectionListener and redraws everything. getSelectedImages hands out the live list itself, so
 * callers see later toggles.
 */
package com.zenvidex.app.view.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.RequirementImage;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Requirement3Adapter extends BaseQuickAdapter<RequirementImage, BaseViewHolder> {

    private List<RequirementImage> selectedImages = new ArrayList<>();
    @Nullable
    private SelectionListener selectionListener;

    public interface SelectionListener {
        void onSelectionChanged();
    }

    public Requirement3Adapter(BaseActivity activity, @Nullable List<RequirementImage> data) {
        super(R.layout.item_requirement3, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RequirementImage item) {
        helper.setImageResource(R.id.item_img, item.imageResource);
        helper.setText(R.id.id_text, item.image_name);

        // Reset to the normal icon first so a recycled holder does not keep the selected icon from
        // an earlier item.
        helper.setImageResource(R.id.id_status, R.mipmap.ic_option_normal);
        boolean selected = false;
        // Membership is decided by image_name, so two distinct objects with the same name both
        // show as selected.
        if (selectedImages != null) {
            for (int i = 0; i < selectedImages.size(); i++) {
                if (selectedImages.get(i).image_name.equals(item.image_name)) {
                    selected = true;
                }
            }
        }

        if (selected) {
            helper.setImageResource(R.id.id_status, R.mipmap.ic_option_selected);
        }

        // The selection state is frozen into the click handler at bind time; every click ends in
        // notifyDataSetChanged, which rebinds the row and refreshes it.
        final boolean finalSelected = selected;
        helper.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Removal goes through List.remove(item), that is through equals(), while the
                // check above matched by image_name.
                if (finalSelected) {
                    selectedImages.remove(item);
                } else {
                    selectedImages.add(item);
                }
                // The listener is optional; with none set the click only updates the list and
                // redraws.
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
                notifyDataSetChanged();
            }
        });
    }

    public List<RequirementImage> getSelectedImages() {
        return selectedImages;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }
}
