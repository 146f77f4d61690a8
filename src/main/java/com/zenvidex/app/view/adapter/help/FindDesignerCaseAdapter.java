/*
 * Binds one case article card with a cover image cropped to fill, a title, and a tag line that
 * joins every tag with an inline image between neighbours, rendered through Html.fromHtml. It
 * serves as the nested case list inside designer rows, and the BaseActivity supplies the resources
 * for the inline image.
 */
package com.zenvidex.app.view.adapter.help;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.user.FocusList;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.component.ShapeImageView;

import java.util.List;

public class FindDesignerCaseAdapter extends BaseQuickAdapter<FocusList.Article, BaseViewHolder> {
    private BaseActivity activity;

    public FindDesignerCaseAdapter(BaseActivity activity, @Nullable List<FocusList.Article> data) {
        super(R.layout.item_find_designer_case, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusList.Article item) {
        ShapeImageView itemImage = helper.itemView.findViewById(R.id.case_img);
        TextView itemTitle = helper.itemView.findViewById(R.id.case_title);
        TextView itemTag = helper.itemView.findViewById(R.id.case_area_tags);
        itemImage.loadWithScaleTypeOnly(item.pic, ImageView.ScaleType.CENTER_CROP);
        itemTitle.setText(item.title);
        // When there are no tags, the tag text is cleared on this bind.
        if (CheckUtil.isListNotEmpty(item.tag)) {
            // content starts empty, so the first tag is taken as is and each later tag is appended
            // after a spaced img tag; for tags A, B, C the markup reads A, img, B, img, C.
            String content = "";
            for (int i = 0; i < item.tag.size(); i++) {
                if (CheckUtil.isEmpty(content)) {
                    content = item.tag.get(i);
                } else {
                    content += "  <img src='2131558514'>  " + item.tag.get(i);
                }
            }
            itemTag.setText(Html.fromHtml(content, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String s) {
                    // The ImageGetter gets each img src, parses it as an int and loads that
                    // drawable resource. Setting bounds to the intrinsic size is required, because
                    // a drawable without bounds is drawn with zero size.
                    int resId = Integer.parseInt(s);
                    Drawable drawable = activity.getResources().getDrawable(resId);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return drawable;
                }
            }, null));
        } else {
            itemTag.setText("");
        }
    }
}
