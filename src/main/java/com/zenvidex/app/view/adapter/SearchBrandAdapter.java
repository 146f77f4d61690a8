/*
 * Renders brands grouped by first letter: each row shows a letter heading and a nested list whose
 * adapter shows that letter's brands with check marks. Checked state flows both ways through the
 * shared selectedBrands list. On bind, syncChecked copies flags from it into the row's brands. On
 * click, mergeChecked writes the toggled flag back into it, the result goes to the listener and
 * the whole list redraws. buildSections separately turns item letters into sidebar sections and
 * fills the maps read by getPositionForSection, so it must run before that lookup.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.camnter.easyrecyclerview.adapter.EasyRecyclerViewAdapter;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.FilterProp;
import com.zenvidex.app.view.component.MyListView;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.item.SidebarBase;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.item.SidebarItem;

import java.util.ArrayList;
import java.util.List;

public class SearchBrandAdapter extends EasyRecyclerViewAdapter {

    private Context context;
    private List<FilterProp.ValsBrand> brands;
    private List<SidebarBase> sections;
    /**
     * Maps a sidebar section index to the adapter position of that section's first item; filled by
     * buildSections.
     */
    private SparseIntArray sectionToPosition;
    /**
     * Maps each adapter position to the index of the section it falls in.
     */
    private SparseIntArray positionToSection;
    /**
     * Selection shared by all letter groups; mergeChecked updates and appends to this list in
     * place.
     */
    private List<FilterProp.ValsBrand> selectedBrands;

    public SearchBrandAdapter(Context context, List<FilterProp.ValsBrand> brands, List<FilterProp.ValsBrand> selectedBrands) {
        this.context = context;
        this.brands = brands;
        this.selectedBrands = selectedBrands;
    }

    /**
     * Creates the three section containers on first use and empties them on later calls, so
     * buildSections always starts from nothing.
     */
    private void resetSections() {
        if (sections == null) {
            sections = new ArrayList<>();
        }
        if (sections.size() > 0) {
            sections.clear();
        }

        if (positionToSection == null) {
            this.positionToSection = new SparseIntArray();
        }

        if (positionToSection.size() > 0) {
            positionToSection.clear();
        }

        if (sectionToPosition == null) {
            this.sectionToPosition = new SparseIntArray();
        }
        if (sectionToPosition.size() > 0) {
            sectionToPosition.clear();
        }
    }


    //同步选中选字段
    private List<FilterProp.ValsBrand> syncChecked(List<FilterProp.ValsBrand> brandList, List<FilterProp.ValsBrand> selectList) {
        // Brands match only when both brand_id and name are equal; the brand list is changed in
        // place and also returned. With a null or empty selection nothing changes.
        if (selectList != null && selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                for (int j = 0; j < brandList.size(); j++) {
                    if (selectList.get(i).brand_id.equals(brandList.get(j).brand_id) && selectList.get(i).name.equals(brandList.get(j).name)) {
                        brandList.get(j).setChick(selectList.get(i).isChick());
                    }
                }
            }
        }
        return brandList;
    }

    /**
     * For each brand, a matching entry in selectedList (same brand_id and name) has its flag
     * overwritten; otherwise the brand is appended, checked or not. An empty brandList returns
     * brandList itself, otherwise the grown selectedList is returned. Example: selection [X
     * checked] and group [X unchecked, Y checked] leave the selection as [X unchecked, Y checked].
     */
    private List<FilterProp.ValsBrand> mergeChecked(List<FilterProp.ValsBrand> selectedList, List<FilterProp.ValsBrand> brandList) {
        if (brandList != null && brandList.size() > 0) {
            for (int i = 0; i < brandList.size(); i++) {
                if (selectedList != null && selectedList.size() > 0) {
                    boolean found = false;
                    for (int j = 0; j < selectedList.size(); j++) {
                        if (brandList.get(i).brand_id.equals(selectedList.get(j).brand_id) && brandList.get(i).name.equals(selectedList.get(j).name)) {
                            selectedList.get(j).setChick(brandList.get(i).isChick());
                            found = true;
                        }
                    }
                    // add only brands that are not in the merged list yet
                    if (!found) {
                        selectedList.add(brandList.get(i));
                    }
                } else {
                    selectedList.add(brandList.get(i));
                }
            }
            return selectedList;
        }
        return brandList;
    }

    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder holder, int position) {
        TextView item_brand_first_letter = (TextView) holder.findViewById(R.id.item_brand_first_letter);
        MyListView listView = (MyListView) holder.findViewById(R.id.item_brand_listview);
        item_brand_first_letter.setText(brands.get(position).letter);
        // The same brandList objects are synced, handed to the inner adapter and toggled by the
        // click handler below.
        final List<FilterProp.ValsBrand> brandList = brands.get(position).brand_list;
        syncChecked(brandList, selectedBrands);
        // A new inner adapter is built on every bind.
        final FilterBrandAdapter2 filterAdapter = new FilterBrandAdapter2(context, brands.get(position).brand_list);
        listView.setAdapter(filterAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Flips the tapped brand's checked flag.
                if (!brandList.get(i).isChick()) {
                    brandList.get(i).setChick(true);
                } else {
                    brandList.get(i).setChick(false);
                }

                // After merging, the inner adapter is given the merged selection list rather than
                // only this letter's brands.
                List<FilterProp.ValsBrand> mergeSelectedList = mergeChecked(selectedBrands, brandList);
                filterAdapter.updateData(mergeSelectedList);

                // There is no null check, so a BrandSelectionListener must be set before any brand
                // is tapped.
                brandSelectionListener.onBrandsSelected(mergeSelectedList);
                // The full refresh rebinds every row, which re-runs syncChecked against the
                // updated selection.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int[] getItemLayouts() {
        return new int[]{R.layout.item_search_brand};
    }

    @Override
    public int getRecycleViewItemType(int position) {
        // One view type, matching the single layout in getItemLayouts.
        return 0;
    }

    /**
     * The first character is upper-cased, and one outside A-Z gives "#". A null, empty or
     * digit-first letter yields null.
     */
    public String getSectionLetter(String letter) {
        if (letter == null) {
            return null;
        }
        String sectionLetter = null;
        if (!TextUtils.isEmpty(letter) && !Character.isDigit(letter.charAt(0))) {
            letter = letter.substring(0, 1).toUpperCase();
            char x = letter.charAt(0);
            // The range is ASCII 'A' to 'Z' after upper-casing, so "apple" gives "A" and "Étoile"
            // gives "#".
            if (x < 0x41 || x > 0x5A) {
                letter = "#";
            }

            sectionLetter = letter;

        }
        return sectionLetter;
    }

    public int getPositionForSection(int sectionItemPosition) {
        // Needs buildSections to have created the map; an index with no entry returns 0, the
        // SparseIntArray default.
        return this.sectionToPosition.get(sectionItemPosition);
    }

    public List<SidebarBase> buildSections() {
        resetSections();
        int listSize = getItemCount();
        // An empty list returns the freshly cleared sections list.
        if (listSize < 0x1) {
            return this.sections;
        }
        String previousLetter;
        for (int i = 0; i < listSize; i++) {
            // Letters come from getItem(i) cast to FilterProp.ValsBrand, so the adapter's items
            // must be brands.
            String letter = this.getSectionLetter(((FilterProp.ValsBrand) this.getItem(i)).letter);
            // sectionIndex points at the last section so far, or 0 when there is none.
            int sectionIndex = this.sections.size() == 0 ? 0 : this.sections.size() - 1;
            // Trace for letters "apple", "avocado", "banana" when the last section is not a
            // SidebarItem. The first item takes the else branch and opens A at index 0 for
            // position 0. The second has the same label and only maps position 1 to section 0. The
            // third opens B at index 1 for position 2, giving sectionToPosition {0→0, 1→2}.
            if (sectionIndex < this.sections.size()) {
                // A SidebarItem as the last entry always opens a new section, whatever the letter.
                if (this.sections.get(sectionIndex) instanceof SidebarItem) {
                    this.sections.add(new SidebarBase(letter));
                    this.sectionToPosition.put(++sectionIndex, i);
                } else {
                    previousLetter = this.sections.get(sectionIndex).label;
                    if (!TextUtils.equals(previousLetter, letter)) {
                        this.sections.add(new SidebarBase(letter));
                        this.sectionToPosition.put(++sectionIndex, i);
                    }
                }
            } else {
                // Reached only while sections is still empty, where sectionIndex is 0.
                if (sectionIndex == 0) {
                    this.sections.add(new SidebarBase(letter));
                    this.sectionToPosition.put(sectionIndex, i);
                }
            }
            // Every position is recorded, including those that join an existing section.
            this.positionToSection.put(i, sectionIndex);
        }
        return this.sections;
    }

    /**
     * Public, and read without a null check in the click handler.
     */
    public BrandSelectionListener brandSelectionListener;

    public void setBrandSelectionListener(BrandSelectionListener listener) {
        this.brandSelectionListener = listener;
    }

    public interface BrandSelectionListener {
        void onBrandsSelected(List<FilterProp.ValsBrand> brands);
    }

}
