/*
 * A selectable gift card that shows an image, a name, and a selection icon and border. initView
 * inflates the layout and gives the image and border a height taken from the screen width, then
 * sizes the card 20 dp taller. setSelected shows or hides the icon and border along with the
 * normal selected state.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.util.DisplayUtil;

/**
 * 礼品视图，可选中
 */
public class GiftView extends LinearLayout {
    private View root;
    private ShapeImageView giftImage;

    private TextView giftName;
    private ImageView selectedIcon;
    private ImageView selectedBorder;

    public GiftView(Context context) {
        super(context);

        initView();
    }

    private void initView() {
        root = LayoutInflater.from(getContext()).inflate(R.layout.gift_view, this);
        giftImage = root.findViewById(R.id.gift_image);
        selectedIcon = root.findViewById(R.id.selected_icon);
        giftName = root.findViewById(R.id.gift_name);
        selectedBorder = root.findViewById(R.id.selected_border);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );

        // Height is 47% of half the screen width minus 100 px. For example, 1080 px gives (540 -
        // 100) * 0.47 = 206.8, which is truncated to 206.
        lp.height = (int) (((DisplayUtil.getScreenWidth() / 2) - 100) * 0.47);

        giftImage.setLayoutParams(lp);
        // The border reuses the image's params, so it covers exactly the image's area.
        selectedBorder.setLayoutParams(lp);
        // The card leaves 20 dp below the image, for example 206 + 20 dp, which is room for the
        // name.
        FrameLayout.LayoutParams selfLp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                lp.height + DisplayUtil.dpIntToPx(20)
        );
        this.setLayoutParams(selfLp);

    }

    public void setGiftName(String name) {
        giftName.setText(name);
    }

    public void setImageUrl(String imagePath) {
        giftImage.setImageUrl(imagePath);
    }

    /**
     * Icon and border visibility follow the selected flag, so a view stays consistent when toggled
     * repeatedly.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected) {
            selectedIcon.setVisibility(VISIBLE);
            selectedBorder.setVisibility(VISIBLE);
        } else {
            selectedIcon.setVisibility(GONE);
            selectedBorder.setVisibility(GONE);
        }
    }

    /**
     * The XML constructor builds the same layout, ignoring attrs beyond what super reads.
     */
    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }
}
