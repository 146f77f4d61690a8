/*
 * Shows areas as text cells. An area with a name becomes an enabled cell that calls
 * CommonHelper.switchArea with the closeOnSelect flag. An area with only a city_name is drawn as a
 * disabled, gray cell with its own background. closeOnSelect is passed through unchanged to
 * switchArea.
 */
package com.zenvidex.app.view.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.zenvidex.app.R;

import com.zenvidex.app.model.response.Area;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    private boolean closeOnSelect;
    private List<Area> areas;
    private Activity activity;

    public CityAdapter(Activity activity, boolean closeOnSelect, List<Area> areas) {
        this.areas = areas;
        this.activity = activity;
        this.closeOnSelect = closeOnSelect;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Area area = areas.get(position);
        if (CheckUtil.isStringNotEmpty(area.name)) {
            holder.textView.setText(area.name);
            holder.textView.setEnabled(true);
            // Restores the colors read from the freshly inflated view, undoing the gray set by an
            // earlier disabled bind.
            holder.textView.setTextColor(holder.defaultTextColors);
            holder.textView.setBackgroundResource(R.drawable.bg_city_item);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonHelper.switchArea(activity, area, closeOnSelect);
                }
            });
        } else if (CheckUtil.isStringNotEmpty(area.city_name)) {
            holder.textView.setText(area.city_name);
            holder.textView.setEnabled(false);
            // Uses the resource-based getColor, which resolves the color from the view's
            // resources.
            holder.textView.setTextColor(holder.textView.getResources().getColor(R.color.text_gray));
            holder.textView.setBackgroundResource(R.drawable.bg_city_item_disabled);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return areas == null ? 0 : areas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        /**
         * Read once, right after inflation and before any bind changes the view, so it holds the
         * layout's own colors for restoring enabled cells.
         */
        ColorStateList defaultTextColors;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView.findViewById(R.id.item_city);
            defaultTextColors = textView.getTextColors();
        }

    }

}
