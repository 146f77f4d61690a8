/*
 * Shows report reasons as rows of an icon and a title, with at most one reason marked as chosen.
 * The chosen reason is kept as its string in selectedReason. Each bind compares the row's text
 * with it to pick the checked or normal icon. A row click stores that row's text and redraws the
 * whole list so the old mark clears, and callers read the result through getSelectedReason.
 */
package com.zenvidex.app.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvidex.app.R;

import java.util.List;

public class ReportReasonAdapter extends RecyclerView.Adapter<ReportReasonAdapter.ViewHolder> {
    private List<String> items;
    private String selectedReason;

    public ReportReasonAdapter(Activity activity, List<String> items) {
        this.items = items;
        // The first reason is preselected only when there are two or more; with a single reason or
        // none, getSelectedReason returns null until a row is clicked.
        if (items != null && items.size() > 1) {
            selectedReason = items.get(0);
        }
    }

    public String getSelectedReason() {
        return selectedReason;
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, final int position) {
        holder.title.setText(items.get(position));
        // Matching is by string equality, so duplicate reason texts would all show as checked
        // together.
        if (selectedReason != null && selectedReason.equals(items.get(position))) {
            holder.icon.setImageResource(R.mipmap.ic_reason_checked);
        } else {
            holder.icon.setImageResource(R.mipmap.ic_reason_normal);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time; the full notifyDataSetChanged then rebinds
                // every row, which refreshes both the newly checked icon and the previously
                // checked one.
                selectedReason = items.get(position);
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_reason, parent, false));
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.adapter_report_reason_icon);
            title = itemView.findViewById(R.id.adapter_report_reason_title);
        }
    }
}
