/*
 * Drives the photo step of the requirement form, where the user builds a list of up to five image
 * paths. The add area opens ImageSelector with request code 1, and onActivityResult appends the
 * returned paths to imagePaths. imagePaths is the same list the PictureAddAdapter grid shows.
 * Adding a photo enables nextQuestion, and deleting the last one disables it. Both next and
 * nextQuestion call nextPage on the hosting FillRequirementActivity, which can read the chosen
 * paths through getImagePaths.
 */
package com.zenvidex.app.view.fragment.requirement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.R;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.help.FillRequirementActivity;
import com.zenvidex.app.view.adapter.PictureAddAdapter;
import com.zenvidex.app.view.component.decoration.GridDecoration;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;
import com.zenvidex.app.view.imageselector.utils.ImageSelector;

import java.util.ArrayList;
import java.util.List;

public class Requirement1Fragment extends BaseLoadingFragment {
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.toAddImg)
    LinearLayout toAddImg;
    @BindView(R.id.imgList)
    RecyclerView imgList;
    @BindView(R.id.nextQuestion)
    TextView nextQuestion;
    /**
     * This list is passed to the adapter and later to setNewData, so the fragment and the grid
     * share one list of paths.
     */
    private List<String> imagePaths = new ArrayList<>();
    private PictureAddAdapter adapter;



    public Requirement1Fragment() {
    }

    public static Requirement1Fragment newInstance() {

        Bundle args = new Bundle();
        Requirement1Fragment fragment = new Requirement1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_requirement1;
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
        ButterKnife.bind(this,rootView);
        // The fragment has no remote load, so the content is shown as soon as the views are bound.
        showContent();
        adapter = new PictureAddAdapter(imagePaths, getActivity(), 1,5,R.mipmap.my_info_noimg);
        // Lays the photos out three per row, with 7dp of spacing converted to pixels on both axes.
        imgList.setLayoutManager(new GridLayoutManager(getActivity(),3));
        imgList.addItemDecoration(new GridDecoration(DisplayUtil.dpIntToPx(7), DisplayUtil.dpIntToPx(7)));
        imgList.setAdapter(adapter);
        toAddImg.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // Limits the picker to the free slots. For example, with 3 photos chosen,
                // leftCount is 5 - 3 = 2.
                int leftCount = 5-adapter.getData().size();
                ImageSelector.ImageSelectorBuilder imageSelectorBuilder = ImageSelector.builder();
                imageSelectorBuilder.setMultiSelect(true);
                imageSelectorBuilder.setCrop(false);
                imageSelectorBuilder.setShowCamera(true);
                imageSelectorBuilder.setMaxCount(leftCount);
                // Request code 1 must match the check in onActivityResult, or the picked images
                // are never added.
                imageSelectorBuilder.start(getActivity(),1);
            }
        });
        adapter.setOnDeleteListener(new PictureAddAdapter.OnDeleteListener() {
            @Override
            public void onItemDeleted() {
                // Keeps nextQuestion enabled only while at least one photo remains after a delete.
                if (adapter.getData().size() > 0){
                    nextQuestion.setEnabled(true);
                } else {
                    nextQuestion.setEnabled(false);
                }
            }
        });
        // Both buttons cast the host to FillRequirementActivity, so hosting this fragment in any
        // other activity throws ClassCastException on click.
        nextQuestion.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                ((FillRequirementActivity) getActivity()).nextPage();
            }
        });
        // Unlike nextQuestion, this button never has its enabled state changed here, so it moves
        // on even with no photos.
        next.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                ((FillRequirementActivity) getActivity()).nextPage();
            }
        });
    }

    /**
     * Returns the live list shared with the adapter, so later edits in the grid show up in the
     * caller's reference.
     */
    public List<String> getImagePaths() {
        return imagePaths;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            data.getBooleanExtra("isOriginal", false);
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            // New picks are appended after the existing ones, so selection order is kept.
            imagePaths.addAll(imagePaths.size(),images);
            // Only a count of exactly six is trimmed, by dropping the newest entry at index 5. For
            // example, 5 existing photos plus 1 pick gives 6, which drops back to 5.
            if (imagePaths.size() == 6){
                imagePaths.remove(5);
            }
            // The adapter receives the same list object it already holds.
            adapter.setNewData(imagePaths);
            // This only enables nextQuestion. Disabling happens in the delete listener.
            if (imagePaths.size() > 0){
                nextQuestion.setEnabled(true);
            }
        }
    }
}
