/*
 * Lists cities in a RecyclerView. Tapping a city switches straight to its mall through
 * CommonHelper.switchArea when it has exactly one. With any other count it opens an AreaDialog
 * listing the malls, and both paths pass the selectable flag along.
 */
package com.zenvidex.app.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Area;
import com.zenvidex.app.model.response.AreaAll;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.component.dialog.AreaDialog;

import java.util.List;

public class MallAdapter extends RecyclerView.Adapter<MallAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView cityView;

        public ViewHolder(View itemView) {
            super(itemView);
            cityView = itemView.findViewById(R.id.area_city_item);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.cityView.setText(cities.get(position).cityName);
        final List<Area> malls = cities.get(position).mall_list;
        holder.cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (malls.size() == 1) {
                    CommonHelper.switchArea(activity, malls.get(0), selectable);
                } else {
                    AreaDialog dialog = new AreaDialog(activity);
                    // The dialog is shown before showAreas fills it.
                    dialog.show();
                    dialog.showAreas(selectable, malls);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_area, parent, false);
        return new ViewHolder(view);
    }

    private List<AreaAll.City> cities;
    private Activity activity;
    private boolean selectable;

    public MallAdapter(Activity activity, boolean selectable, List<AreaAll.City> cities) {
        this.cities = cities;
        this.selectable = selectable;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }
}
