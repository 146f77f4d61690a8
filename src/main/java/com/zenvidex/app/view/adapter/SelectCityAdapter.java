/*
 * Renders each area as a block with its name and up to three four-column grids: the cities from
 * Area.getAreas, the spec list and the prepare list, each hidden when empty. Every grid gets a new
 * adapter on each bind and shares one LineDecoration instance. The selectable flag is only passed
 * on to those inner adapters. buildSections walks the items, derives a sidebar letter for each
 * through resolveAreaPin and fills the maps read by getPositionForSection, so it must run before
 * that lookup.
 */
package com.zenvidex.app.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camnter.easyrecyclerview.adapter.EasyRecyclerViewAdapter;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Area;
import com.zenvidex.app.model.response.AreaAll;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.component.decoration.LineDecoration;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.item.SidebarBase;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.item.SidebarItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectCityAdapter extends EasyRecyclerViewAdapter {

    /**
     * Kept for the inner adapters, which receive it on every bind.
     */
    private Activity activity;
    private boolean selectable;
    private List<SidebarBase> sections;
    private SparseIntArray sectionToPosition;
    private SparseIntArray positionToSection;
    /**
     * One decoration shared by all three grids in every row; its spacing values are dp converted
     * to pixels.
     */
    private LineDecoration itemDecoration;

    public SelectCityAdapter(Activity activity, boolean selectable) {
        this.activity = activity;
        this.selectable = selectable;
        this.itemDecoration = new LineDecoration(DisplayUtil.dpIntToPx(5), DisplayUtil.dpIntToPx(10), DisplayUtil.dpIntToPx(5), 0);
    }

    /**
     * Creates the three section containers on first use and empties them on later calls, so
     * buildSections starts from nothing.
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

    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder holder, int position) {
        // Items must be AreaAll.AreaListBean; the cast fails otherwise.
        AreaAll.AreaListBean item = (AreaAll.AreaListBean) getItem(position);
        TextView areaName = (TextView) holder.findViewById(R.id.item_area_name);

        RecyclerView citys_grid = (RecyclerView) holder.findViewById(R.id.item_city_grid);
        TextView titleSpecArea = (TextView) holder.findViewById(R.id.titlespec);
        RecyclerView titleSpecArea_grid = (RecyclerView) holder.findViewById(R.id.titlespec_grid);
        TextView titlePrepareArea = (TextView) holder.findViewById(R.id.titleprepare);
        RecyclerView titlePrepareArea_grid = (RecyclerView) holder.findViewById(R.id.titleprepare_grid);
        TextView area = (TextView) holder.findViewById(R.id.area);

        areaName.setText(item.area_name);

        // Cities are copied out in the map's iteration order, so the grid's order follows whatever
        // ordering the returned map keeps.
        Map<String, AreaAll.City> cityMap = Area.getAreas(item);

        List<AreaAll.City> citys = new ArrayList<>();

        for (Map.Entry<String, AreaAll.City> entry : cityMap.entrySet()) {
            citys.add(entry.getValue());
        }

        // The area label and the city grid show together only when at least one city exists.
        if (citys.size() > 0) {
            area.setVisibility(View.VISIBLE);
            citys_grid.setVisibility(View.VISIBLE);

            // The city grid uses MallAdapter, while the spec and prepare grids below use
            // CityAdapter.
            MallAdapter cityAdapter = new MallAdapter(activity, selectable, citys);
            // Removing before adding keeps a recycled RecyclerView from holding the same
            // decoration twice, which would sum its offsets.
            citys_grid.removeItemDecoration(itemDecoration);
            citys_grid.addItemDecoration(itemDecoration);
            // Four columns; a new layout manager and adapter are set on every bind.
            GridLayoutManager mLayoutManager = new GridLayoutManager(citys_grid.getContext(), 4);
            citys_grid.setAdapter(cityAdapter);
            citys_grid.setLayoutManager(mLayoutManager);
        } else {
            area.setVisibility(View.GONE);
            citys_grid.setVisibility(View.GONE);
        }
        // 加载 规格商圈
        List<Area> spec_list = item.spec_list;
        // A null and an empty list both hide the title and the grid.
        if (spec_list != null && spec_list.size() > 0) {
            titleSpecArea.setVisibility(View.VISIBLE);
            titleSpecArea_grid.setVisibility(View.VISIBLE);

            CityAdapter specAdapter = new CityAdapter(activity, selectable, item.spec_list);
            titleSpecArea_grid.removeItemDecoration(itemDecoration);
            titleSpecArea_grid.addItemDecoration(itemDecoration);
            GridLayoutManager mLayoutManager2 = new GridLayoutManager(titleSpecArea_grid.getContext(), 4);
            titleSpecArea_grid.setLayoutManager(mLayoutManager2);
            titleSpecArea_grid.setAdapter(specAdapter);
        } else {
            titleSpecArea_grid.setVisibility(View.GONE);
            titleSpecArea.setVisibility(View.GONE);
        }

        // 加载 备货商圈
        List<Area> prepare_list = item.prepare_list;
        if (prepare_list != null && prepare_list.size() > 0) {
            titlePrepareArea.setVisibility(View.VISIBLE);
            titlePrepareArea_grid.setVisibility(View.VISIBLE);

            // Same pattern as the spec grid, fed with prepare_list.
            CityAdapter prepareAdapter = new CityAdapter(activity, selectable, item.prepare_list);
            titlePrepareArea_grid.removeItemDecoration(itemDecoration);
            titlePrepareArea_grid.addItemDecoration(itemDecoration);
            GridLayoutManager mLayoutManager2 = new GridLayoutManager(
                    titlePrepareArea_grid.getContext(), 4);
            titlePrepareArea_grid.setLayoutManager(mLayoutManager2);
            titlePrepareArea_grid.setAdapter(prepareAdapter);
        } else {
            titlePrepareArea_grid.setVisibility(View.GONE);
            titlePrepareArea.setVisibility(View.GONE);
        }
    }


    @Override
    public int[] getItemLayouts() {
        return new int[]{R.layout.item_select_city};
    }

    @Override
    public int getRecycleViewItemType(int position) {
        return 0;
    }

    /**
     * The result is cached in item.area_pin: once non-null it is returned as is, even if area_name
     * changes. For example "beijing" gives "B", and "Étoile" gives "#" because É lies outside
     * ASCII 'A'..'Z'. A null, empty or digit-first name stores null and is worked out again on
     * each call.
     */
    public String resolveAreaPin(AreaAll.AreaListBean item) {
        if (item.area_pin != null) {
            return item.area_pin;
        }
        if (!TextUtils.isEmpty(item.area_name) && !Character.isDigit(item.area_name.charAt(0))) {
            item.area_pin = item.area_name.substring(0, 1).toUpperCase();
            char x = item.area_pin.charAt(0);
            if (x < 0x41 || x > 0x5A) {
                item.area_pin = "#";
            }

        } else {
            item.area_pin = null;
        }
        return item.area_pin;
    }

    public int getPositionForSection(int sectionItemPosition) {
        // Needs buildSections to have created the map; an unmapped index returns 0, the
        // SparseIntArray default.
        return this.sectionToPosition.get(sectionItemPosition);
    }

    /**
     * Consecutive items with the same letter share a section, and a letter that comes back after
     * another opens a new one. Pins B, B, S, B give three sections with sectionToPosition {0→0,
     * 1→2, 2→3} and positionToSection {0→0, 1→0, 2→1, 3→2}. Consecutive null pins share one
     * section, since TextUtils.equals treats two nulls as equal.
     */
    public List<SidebarBase> buildSections() {
        resetSections();
        int listSize = getItemCount();
        if (listSize < 0x1) {
            return this.sections;
        }
        for (int i = 0; i < listSize; i++) {
            String letter = this.resolveAreaPin((AreaAll.AreaListBean) this.getItem(i));
            // Points at the last section so far, or 0 when there is none.
            int sectionIndex = this.sections.size() == 0 ? 0 : this.sections.size() - 1;
            if (sectionIndex < this.sections.size()) {
                // A SidebarItem as the last entry always opens a new section, whatever the letter.
                if (this.sections.get(sectionIndex) instanceof SidebarItem) {
                    this.sections.add(new SidebarBase(letter));
                    this.sectionToPosition.put(++sectionIndex, i);
                } else {
                    String previousLetter = this.sections.get(sectionIndex).label;
                    if (!TextUtils.equals(previousLetter, letter)) {
                        this.sections.add(new SidebarBase(letter));
                        this.sectionToPosition.put(++sectionIndex, i);
                    }
                }
            } else {
                // Reached only while sections is still empty.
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
}
