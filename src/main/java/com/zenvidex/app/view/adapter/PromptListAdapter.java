/*
 * Feeds a looping list of prompt cards, each with an avatar, a user name and text. The item count
 * is Integer.MAX_VALUE, so the list has no reachable end, and each position wraps onto the prompt
 * list with a modulo. The card background is chosen from words in the prompt text.
 */
package com.zenvidex.app.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.GoodsHomeAllInfo;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.textview.MyTextView;

import java.util.List;

public class PromptListAdapter extends RecyclerView.Adapter<PromptListAdapter.PromptViewHolder> {
    private final List<GoodsHomeAllInfo.Prompt>  prompts;

    public PromptListAdapter(List<GoodsHomeAllInfo.Prompt> prompts) {
        this.prompts = prompts;
    }

    @Override
    public void onBindViewHolder(@NonNull PromptViewHolder holder, int position) {
        // Wraps the effectively endless position onto the real list: with 3 prompts, position 7
        // shows prompt 1.
        GoodsHomeAllInfo.Prompt prompt = prompts.get(position % prompts.size());
        holder.avatar.setImageUrl(prompt.face);
        holder.userName.setText(prompt.user_name);
        holder.content.setText(prompt.text);
        // The checks run in order, so text containing both words gets the stroked background. Text
        // containing neither gets the solid amber-toned background.
        if (prompt.text.contains("正在")) {
            holder.itemView.setBackground(DrawableUtil.createStrokedBackground(
                    "#f0f0f0", 14, 0.5f));
        }else if (prompt.text.contains("提交")) {
            holder.itemView.setBackground(DrawableUtil.createSolidBackground("#2B1D81DF", 14));
        } else {
            holder.itemView.setBackground(DrawableUtil.createSolidBackground("#2BF4AC46", 14));
        }
    }

    @NonNull
    @Override
    public PromptViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tip_text_item, parent, false);
        return new PromptViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // Reports an endless count so scrolling never reaches a last item; onBindViewHolder maps
        // every position back into the list.
        return Integer.MAX_VALUE;
    }

    class PromptViewHolder extends RecyclerView.ViewHolder{

        ShapeImageView avatar;
        MyTextView userName;
        TextView content;

        public PromptViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.face);
            userName = itemView.findViewById(R.id.userName);
            content = itemView.findViewById(R.id.content);
        }
    }

}
