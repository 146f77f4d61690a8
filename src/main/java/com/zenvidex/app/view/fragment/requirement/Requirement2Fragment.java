/*
 * Drives the single-photo step of the requirement form. The add area opens ImageSelector with a
 * limit of one and request code 1. onActivityResult keeps the first returned path, loads it with
 * Glide into requirementImg as a center-cropped bitmap with 2dp rounded corners, enables
 * nextQuestion and shows resend_layout. next and nextQuestion call nextPage on the hosting
 * FillRequirementActivity, while left_question calls previousPage. The host reads the choice
 * through getSelectedImagePath.
 */
package com.zenvidex.app.view.fragment.requirement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zenvidex.app.R;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.help.FillRequirementActivity;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;
import com.zenvidex.app.view.imageselector.utils.ImageSelector;

import java.util.List;

public class Requirement2Fragment extends BaseLoadingFragment {
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.requirementImg)
    ShapeImageView requirementImg;
    @BindView(R.id.toAddImg)
    FrameLayout toAddImg;
    @BindView(R.id.nextQuestion)
    TextView nextQuestion;
    @BindView(R.id.left_question)
    TextView left_question;
    @BindView(R.id.resend_layout)
    LinearLayout resend_layout;
    /**
     * Stays empty until a pick returns at least one path. Each later pick replaces it.
     */
    private String selectedImagePath = "";

    public Requirement2Fragment() {
    }

    public static Requirement2Fragment newInstance() {

        Bundle args = new Bundle();
        Requirement2Fragment fragment = new Requirement2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_requirement2;
    }

    @Override
    protected int getExtraLayoutId() {
        return 0;
    }

    @Override
    protected void onExtraViewCreated(@Nullable View extraView) {

    }

    @Override
    protected void init() {

    }

    @Override
    public void reload() {

    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        showContent();
        toAddImg.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                ImageSelector.ImageSelectorBuilder imageSelectorBuilder = ImageSelector.builder();
                imageSelectorBuilder.setMultiSelect(true);
                imageSelectorBuilder.setCrop(false);
                imageSelectorBuilder.setShowCamera(true);
                // A maximum of one keeps the result to a single path even though multi-select is
                // turned on.
                imageSelectorBuilder.setMaxCount(1);
                // Request code 1 must match the check in onActivityResult.
                imageSelectorBuilder.start(getActivity(), 1);
            }
        });
        nextQuestion.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                ((FillRequirementActivity) getActivity()).nextPage();
            }
        });
        left_question.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                ((FillRequirementActivity) getActivity()).previousPage();
            }
        });
        // This button is not gated on a picked image, unlike nextQuestion.
        next.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                ((FillRequirementActivity) getActivity()).nextPage();
            }
        });
    }

    public String getSelectedImagePath() {
        return selectedImagePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            data.getBooleanExtra("isOriginal", false);
            List<String> images = data.getStringArrayListExtra("select_result");
            // An empty result leaves the previous path, image and button states unchanged.
            if (images.size() > 0) {
                selectedImagePath = images.get(0);
                // The center crop is applied before the bitmap reaches the target below.
                RequestOptions options = new RequestOptions().
                        transform(new CenterCrop());
                RequestBuilder<Bitmap> builder = Glide.with(getActivity())
                        .asBitmap().error(R.mipmap.placeholder_bg_default);
                builder.load(images.get(0)).apply(options).
                    into(new BitmapImageViewTarget(requirementImg) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The plain bitmap is set first and then replaced by a rounded
                            // drawable over the same bitmap, with a 2dp corner radius converted to
                            // pixels.
                            super.setResource(resource);
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(DisplayUtil.dpIntToPx(2));
                            requirementImg.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                // nextQuestion is enabled only after a successful pick, and this fragment never
                // disables it again.
                nextQuestion.setEnabled(true);
                resend_layout.setVisibility(View.VISIBLE);
            }
        }
    }
}
