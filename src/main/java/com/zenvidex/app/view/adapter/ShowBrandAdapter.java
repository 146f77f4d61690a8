/*
 * Shows brands grouped by letter, each row a letter header above a nested list of that letter's
 * malls. It also builds sidebar sections for jumping through the list. buildSections walks the
 * items, turns each letter into a section title, and fills two maps: section index to first item
 * position, and item position to section index. getPositionForSection reads the first map, so
 * buildSections must run before it.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.widget.TextView;

import com.camnter.easyrecyclerview.adapter.EasyRecyclerViewAdapter;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.ShopWrapper;
import com.zenvidex.app.view.component.MyListView;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.item.SidebarBase;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.item.SidebarItem;

import java.util.ArrayList;
import java.util.List;

public class ShowBrandAdapter extends EasyRecyclerViewAdapter {

    private Context context;
    private List<ShopWrapper> brands;
    private List<SidebarBase> sections;
    /**
     * Maps each item position to the index of its section in sections.
     */
    private SparseIntArray itemSections;
    /**
     * Maps each section index to the position of the first item in it.
     */
    private SparseIntArray sectionPositions;

    public ShowBrandAdapter(Context context, List<ShopWrapper> brands, String unused) {
        this.context = context;
        this.brands = brands;
    }

    /**
     * Creates the list and both maps on first use and empties them on later calls, so
     * buildSections always starts from nothing.
     */
    private void clearSections() {
        if (sections == null) sections = new ArrayList<>();
        if (sections.size() > 0) sections.clear();
        if (itemSections == null) itemSections = new SparseIntArray();
        if (itemSections.size() > 0) itemSections.clear();
        if (sectionPositions == null) sectionPositions = new SparseIntArray();
        if (sectionPositions.size() > 0) sectionPositions.clear();
    }

    @Override
    public int[] getItemLayouts() {
        //这里要对应不同的item布局
        return new int[]{R.layout.item_search_brand};
    }

    @Override
    public int getRecycleViewItemType(int position) {
        //要对应上面的数组下标，从0开始
        return 0;
    }

    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder holder, int position) {
        TextView sign = holder.findViewById(R.id.head_letter);
        MyListView mallListView = holder.findViewById(R.id.brand_item_list);

        // Each brand entry binds its letter, plus a new MallAdapter2 over its malls on every bind.
        sign.setText(brands.get(position).letter);
        mallListView.setAdapter(new MallAdapter2(context, brands.get(position).malls));
    }

    public String formatSectionTitle(String sectionTitle) {
        if (sectionTitle == null) return null;
        // Empty titles and titles starting with a digit give no section title.
        if (TextUtils.isEmpty(sectionTitle) || Character.isDigit(sectionTitle.charAt(0))) return null;
        sectionTitle = sectionTitle.substring(0, 1).toUpperCase();
        char c = sectionTitle.charAt(0);
        // Only the first character is kept, uppercased; anything outside A to Z becomes "#", so
        // "apple" gives "A" and "über" gives "#".
        if (c < 'A' || c > 'Z') sectionTitle = "#";
        return sectionTitle;
    }

    public int getPositionForSection(int sectionIndex) {
        // SparseIntArray returns 0 for a missing key, so an unknown section index maps to the
        // first item.
        return sectionPositions.get(sectionIndex);
    }

    public List<SidebarBase> buildSections() {
        clearSections();
        int count = getItemCount();
        if (count < 1) return sections;
        // For letters "a", "Ant", "b": the first item adds section 0 at position 0, the second has
        // the same title "A" and stays in section 0, and the third adds section 1 with first
        // position 2.
        for (int i = 0; i < count; i++) {
            String sectionTitle = formatSectionTitle(((ShopWrapper) getItem(i)).letter);

            int lastIndex = sections.size() == 0 ? 0 : sections.size() - 1;
            if (lastIndex < sections.size()) {
                SidebarBase lastSection = sections.get(lastIndex);
                if (lastSection instanceof SidebarItem) {
                    sections.add(new SidebarBase(sectionTitle));
                    lastIndex = lastIndex + 1;
                    sectionPositions.put(lastIndex, i);
                } else if (!TextUtils.equals(lastSection.label, sectionTitle)) {
                    sections.add(new SidebarBase(sectionTitle));
                    lastIndex = lastIndex + 1;
                    sectionPositions.put(lastIndex, i);
                }
            } else if (lastIndex == 0) {
                sections.add(new SidebarBase(sectionTitle));
                sectionPositions.put(lastIndex, i);
            }
            // An item whose title matches the last section reuses its index without adding a
            // section.
            itemSections.put(i, lastIndex);
        }
        return sections;
    }
}
