/*
 * Lists filter categories vertically, and each one holds a nested DesignCaseFilterAdapter for its
 * options. The chosen option id is kept per category param in selectedParams. If a chosen option
 * links to another category, that category's visible flag in allCategories is flipped, and its row
 * is appended to or removed from the shown list. The child-to-parent link is recorded in
 * linkedParamKeys and parentParams. A choice without a link, including clearing a choice, first
 * closes the child rows opened from that row and then sends selectedParams to the owning fragment.
 * setCategories must be called before any option is chosen, because both branches walk
 * allCategories.
 */
package com.zenvidex.app.view.adapter.home;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Category;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;
import com.zenvidex.app.view.fragment.HomeFragment;
import com.zenvidex.app.view.fragment.home.HomeAdvisoryFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DesignCaseFilterParamsAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

    private BaseLoadingFragment fragment;
    private boolean enabled = true;
    /**
     * Maps a category param to its chosen option id. A missing key is treated as "0", meaning
     * nothing chosen.
     */
    private Map<String, String> selectedParams = new HashMap<>();
    /**
     * Holds the params of child rows that are currently open because of a linked option.
     */
    private List<String> linkedParamKeys = new ArrayList<>();
    /**
     * Maps a child param to the param of the row that opened it. Used to close only the children
     * of the row that was changed.
     */
    private Map<String, String> parentParams = new HashMap<>();
    /**
     * Holds every category, hidden ones included. The shown list, getData(), is the part of it
     * that is currently displayed.
     */
    private List<Category> allCategories;

    public DesignCaseFilterParamsAdapter(int layoutResId, @Nullable List<Category> data, BaseLoadingFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Category item) {
        if (item.visible == 1) helper.itemView.setVisibility(View.VISIBLE);
        else helper.itemView.setVisibility(View.GONE);

        RecyclerView cpRv = (RecyclerView) helper.itemView.findViewById(R.id.item_dp_rv_filter_list);
        cpRv.setLayoutManager(new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A fresh nested adapter is made on each bind. It gets the shown list, so its arrows point
        // up for children that are currently displayed.
        final DesignCaseFilterAdapter cpAdapter = new DesignCaseFilterAdapter(R.layout.item_design_case_filter, fragment, item.option_list, cpRv, getData());
        cpRv.setAdapter(cpAdapter);
        cpAdapter.setClickable(enabled);
        cpAdapter.setSelectedOptionId(selectedParams.get(item.param) == null ? "0" : selectedParams.get(item.param));
        cpAdapter.setOnSelectListener(new DesignCaseFilterAdapter.OptionSelectListener() {
            @Override
            public void onSelected(String selectedOptionId, String relationCategory) {
                // A linked choice only stores the selection and opens or closes the child row. The
                // fragment is not notified in this branch.
                if (relationCategory != null && relationCategory.length() > 0) {
                    // Toggle the related category row in or out of the list
                    selectedParams.put(item.param, selectedOptionId);
                    for (int i = 0; i < allCategories.size(); i++) {
                        if (relationCategory.equals(allCategories.get(i).param)) {
                            // Flips the child's flag. For a child at 0 that is not yet linked, the
                            // flag becomes 1, its param is recorded and its row is appended at the
                            // end of the shown list.
                            allCategories.get(i).visible = allCategories.get(i).visible == 1 ? 0 : 1;
                            // Only two cases change anything: a linked child turning hidden is
                            // closed, and an unlinked child turning visible is opened. The other
                            // two cases only flip the flag.
                            if (linkedParamKeys.contains(relationCategory)) {
                                if (allCategories.get(i).visible == 0) {
                                    linkedParamKeys.remove(relationCategory);
                                    parentParams.remove(relationCategory);
                                    // The row is looked up by param in the shown list, since its
                                    // position there may differ from i.
                                    int shownPos = shownIndexOf(relationCategory);
                                    if (shownPos >= 0) {
                                        getData().remove(shownPos);
                                        notifyItemRemoved(shownPos);
                                        // Redraws this row's options so that the arrow of the
                                        // option that closed the child points down again.
                                        cpAdapter.updateCategories(getData());
                                    }
                                }
                            } else {
                                if (allCategories.get(i).visible == 1) {
                                    linkedParamKeys.add(relationCategory);
                                    parentParams.put(relationCategory, item.param);
                                    getData().add(allCategories.get(i));
                                    notifyItemInserted(getData().size() - 1);
                                    cpAdapter.updateCategories(getData());
                                }
                            }
                        }
                    }
                } else {
                    // Hide and clear any category rows that were opened from this row
                    if (!linkedParamKeys.contains(item.param)) {
                        // Closed params are gathered here and removed from linkedParamKeys after
                        // the loops, because the inner loop is still iterating over that list.
                        List<String> linkedParams = new ArrayList<>();
                        for (int i = 0; i < allCategories.size(); i++) {
                            for (int j = 0; j < linkedParamKeys.size(); j++) {
                                if (parentParams.containsKey(linkedParamKeys.get(j))) {
                                    if (parentParams.get(linkedParamKeys.get(j)).equals(item.param)) {
                                        // Only a child whose recorded parent is this row is hidden
                                        // and removed from the shown list.
                                        if (allCategories.get(i).param.equals(linkedParamKeys.get(j))) {
                                            allCategories.get(i).visible = 0;
                                            linkedParams.add(allCategories.get(i).param);
                                            int shownPos = shownIndexOf(allCategories.get(i).param);
                                            if (shownPos >= 0) {
                                                getData().remove(shownPos);
                                                notifyItemRemoved(shownPos);
                                                cpAdapter.updateCategories(getData());
                                            }
                                        }
                                        // The child's own selection is dropped so that it is no
                                        // longer sent with the filter.
                                        if (selectedParams.containsKey(linkedParamKeys.get(j)))
                                            selectedParams.remove(linkedParamKeys.get(j));
                                    }
                                }
                            }
                        }
                        // linkedParams holds every closed child's param. If it is empty, nothing
                        // was closed.
                        for (String closedParam : linkedParams) {
                            linkedParamKeys.remove(closedParam);
                            parentParams.remove(closedParam);
                        }
                    }
                    // The selection is stored after the children are cleaned up. It is then sent
                    // only if the fragment is a HomeFragment or a HomeAdvisoryFragment, and other
                    // fragments receive nothing.
                    selectedParams.put(item.param, selectedOptionId);
                    if (fragment instanceof HomeFragment) {
                        ((HomeFragment) fragment).applyFilterParams(selectedParams);
                    } else if (fragment instanceof HomeAdvisoryFragment) {
                        ((HomeAdvisoryFragment) fragment).updateFilter(selectedParams);
                    }
                }
            }
        });
    }

    public void setCategories(List<Category> categories) {
        this.allCategories = categories;
    }

    /**
     * Returns the first shown index whose param matches, or -1 when the category is not shown.
     */
    private int shownIndexOf(String param) {
        for (int k = 0; k < getData().size(); k++) {
            if (param.equals(getData().get(k).param)) return k;
        }
        return -1;
    }

    /**
     * Stores the given map itself rather than a copy, so later choices are written into the
     * caller's map. Every row is rebound so the nested rows pick up their selections.
     */
    public void setSelectedParams(Map<String, String> selectedParams) {
        this.selectedParams = selectedParams;
        notifyDataSetChanged();
    }

}
