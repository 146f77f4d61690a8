/*
 * Horizontal strip of up to five comment thumbnails separated by four spacers, all from one
 * inflated layout. setImages gives every slot the same size, fills the first slots with thumbnails
 * and hides the rest, and a tap on a thumbnail opens a picture viewer over the list of full-size
 * images.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenvidex.app.R;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.PictureViewActivity;

import java.util.ArrayList;

/**
 * @Description 评论图片展示
 */
public class CommentImgsView extends HorizontalScrollView {

    /**
     * Fixed slots that setImages reaches by index 0 to 4 through an array.
     */
    private ShapeImageView firstImage;
    private ShapeImageView secondImage;
    private ShapeImageView thirdImage;
    private ShapeImageView fourthImage;
    private ShapeImageView fifthImage;

    /**
     * Spacer i sits after image i, so the spacer after the last shown image is hidden.
     */
    private View firstSpacer;
    private View secondSpacer;
    private View thirdSpacer;
    private View fourthSpacer;

    public CommentImgsView(Context context) {
        super(context);
        initViews();
    }

    public CommentImgsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_imgs, this);
        firstImage = view.findViewById(R.id.iv_first);
        secondImage = view.findViewById(R.id.iv_second);
        thirdImage = view.findViewById(R.id.iv_third);
        fourthImage = view.findViewById(R.id.iv_fourth);
        fifthImage = view.findViewById(R.id.iv_fifth);

        firstSpacer = view.findViewById(R.id.view1);
        secondSpacer = view.findViewById(R.id.view2);
        thirdSpacer = view.findViewById(R.id.view3);
        fourthSpacer = view.findViewById(R.id.view4);
    }

    /**
     * numColumns does two jobs: it picks the slot size and, once clamped, the number of
     * thumbnails. bigArray needs at least that many entries, since index i is read for every shown
     * slot.
     */
    public void setImages(int numColumns, final String[] imageArray, final String[] bigArray) {
        int perLength;
        // The size is chosen from the value passed in, before clamping. Example: if getScreenWidth
        // returns 1080 and dpIntToPx(60) returns 180, each side is (1080 - 180) / 4 = 225; any
        // other value uses dpIntToPx(70).
        if(numColumns == 4){
            perLength = (DisplayUtil.getScreenWidth() - DisplayUtil.dpIntToPx(60)) / 4;
        } else {
            perLength = DisplayUtil.dpIntToPx(70);
        }
        // One LayoutParams instance is shared by all five slots, so they are square and equal.
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(perLength,perLength);
        firstImage.setLayoutParams(itemLayoutParams);
        secondImage.setLayoutParams(itemLayoutParams);
        thirdImage.setLayoutParams(itemLayoutParams);
        fourthImage.setLayoutParams(itemLayoutParams);
        fifthImage.setLayoutParams(itemLayoutParams);

        SmartImageView[] imageViewArray = {firstImage, secondImage, thirdImage, fourthImage, fifthImage};
        View[] viewArray = {firstSpacer, secondSpacer, thirdSpacer, fourthSpacer};
        // The count is capped at the five views and at the number of images. Slots past the count
        // are hidden after the loop.
        if(numColumns > 5){
            numColumns = 5;
        }
        if(numColumns > imageArray.length){
            numColumns = imageArray.length;
        }
        // A negative numColumns makes this constructor throw; zero skips the loop and the final
        // loop hides every slot. Every listener holds this same list, which is full by the time of
        // any tap.
        final ArrayList<String> list = new ArrayList<String>(numColumns);
        for(int i=0;i< numColumns;i++){
            // Copied into a final local so each listener opens the viewer at its own index.
            final int position = i;
            list.add(bigArray[i]);
            if(i<imageArray.length){
                imageViewArray[i].setVisibility(View.VISIBLE);
                imageViewArray[i].setImageUrl(imageArray[i]);
                imageViewArray[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(PictureViewActivity.buildImageListIntent(getContext(), list, position));
                    }
                });
            } else{
                imageViewArray[i].setVisibility(View.GONE);
            }
            if(i<viewArray.length){
                // Example with three images: spacers 0 and 1 are shown and spacer 2 is hidden as
                // the trailing one.
                if(i == numColumns-1){
                    viewArray[i].setVisibility(View.GONE);
                } else {
                    viewArray[i].setVisibility(View.VISIBLE);
                }
            }
        }
        // Resets slots left over from an earlier call with more images and drops their listeners;
        // with three images this hides images 3 and 4 and spacer 3.
        for(int i=numColumns;i<imageViewArray.length;i++){
            imageViewArray[i].setVisibility(View.GONE);
            imageViewArray[i].setOnClickListener(null);
            if(i<viewArray.length){
                viewArray[i].setVisibility(View.GONE);
            }
        }
    }
}
