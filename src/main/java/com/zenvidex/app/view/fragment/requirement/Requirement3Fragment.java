/*
 * Drives the category step of the requirement form. initViews fills imageOptions with nine fixed
 * RequirementImage entries, each pairing a drawable with a label, and shows them in a three-column
 * Requirement3Adapter grid. Whenever the adapter reports a selection change, the listener copies
 * the adapter's selected list into selectedImages and enables nextQuestion only when that list is
 * non-empty. left_question and nextQuestion call previousPage and nextPage on the hosting
 * FillRequirementActivity, which reads the choice through getSelectedImages.
 */
package com.zenvidex.app.view.fragment.requirement;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.R;
import com.zenvidex.app.model.RequirementImage;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.help.FillRequirementActivity;
import com.zenvidex.app.view.adapter.Requirement3Adapter;
import com.zenvidex.app.view.component.decoration.GridDecoration;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;

import java.util.ArrayList;
import java.util.List;

public class Requirement3Fragment extends BaseLoadingFragment {
    @BindView(R.id.imgList)
    RecyclerView imgList;
    @BindView(R.id.nextQuestion)
    TextView nextQuestion;
    @BindView(R.id.left_question)
    TextView left_question;
    private Requirement3Adapter adapter;
    /**
     * Empty until the first selection change. It is then replaced on each change by the list the
     * adapter returns.
     */
    private List<RequirementImage> selectedImages = new ArrayList<>();
    /**
     * The fixed options handed to the adapter. It is rebuilt each time initViews runs.
     */
    private List<RequirementImage> imageOptions = new ArrayList<>();

    public Requirement3Fragment() {
    }

    public static Requirement3Fragment newInstance() {

        Bundle args = new Bundle();
        Requirement3Fragment fragment = new Requirement3Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_requirement3;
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
        // Clearing first keeps the list at nine entries if initViews runs again for a new view.
        imageOptions.clear();
        imageOptions.add(new RequirementImage(R.mipmap.requirement_kitchen, "家用厨电"));
        imageOptions.add(new RequirementImage(R.mipmap.requirement_heating, "新风采暖"));
        imageOptions.add(new RequirementImage(R.mipmap.requirement_custom, "个性定制"));
        imageOptions.add(new RequirementImage(R.mipmap.requirement_tile, "瓷砖地板"));
        imageOptions.add(new RequirementImage(R.mipmap.requirement_bathroom, "卫浴盥洗"));
        imageOptions.add(new RequirementImage(R.mipmap.requirement_hardware, "门窗五金"));
        imageOptions.add(new RequirementImage(R.mipmap.requirement_soft, "家居软装"));
        imageOptions.add(new RequirementImage(R.mipmap.requirement_lighting, "吊顶灯饰"));
        imageOptions.add(new RequirementImage(R.mipmap.requirement_paint, "涂料其他"));
        // The adapter requires a BaseActivity, so the host must extend it.
        adapter = new Requirement3Adapter((BaseActivity) getActivity(), imageOptions);
        imgList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        imgList.addItemDecoration(new GridDecoration(DisplayUtil.dpIntToPx(7), DisplayUtil.dpIntToPx(7)));
        imgList.setAdapter(adapter);
        adapter.setSelectionListener(new Requirement3Adapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                selectedImages = adapter.getSelectedImages();
                // nextQuestion is enabled exactly when at least one option is selected.
                if (adapter.getSelectedImages().size() > 0) {
                    nextQuestion.setEnabled(true);
                } else {
                    nextQuestion.setEnabled(false);
                }
            }
        });
        // The casts require the host to be a FillRequirementActivity.
        left_question.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                ((FillRequirementActivity) getActivity()).previousPage();
            }
        });
        nextQuestion.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                ((FillRequirementActivity) getActivity()).nextPage();
            }
        });
    }

    /**
     * Returns the list taken from the adapter at the last selection change, or the initial empty
     * list if nothing was ever selected.
     */
    public List<RequirementImage> getSelectedImages() {
        return selectedImages;
    }
}
