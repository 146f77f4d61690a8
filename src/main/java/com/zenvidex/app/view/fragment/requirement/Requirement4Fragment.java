/*
 * Drives the budget step of the requirement form, a non-cyclic 3D wheel of amount labels. The
 * change listener turns the label under the wheel into a plain digit string in selectedAmount and
 * enables nextQuestion. The empty first entry disables it instead. left_question and nextQuestion
 * call previousPage and nextPage on the hosting FillRequirementActivity, which reads the amount
 * through getSelectedAmount.
 */
package com.zenvidex.app.view.fragment.requirement;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.zenvidex.app.R;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.view.activity.help.FillRequirementActivity;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;

import java.util.ArrayList;
import java.util.List;

public class Requirement4Fragment extends BaseLoadingFragment {
    @BindView(R.id.wheel3d)
    Wheel3DView wheel3d;
    @BindView(R.id.nextQuestion)
    TextView nextQuestion;
    @BindView(R.id.left_question)
    TextView left_question;
    /**
     * Labels shown on the wheel. Index 0 is an empty entry that counts as no choice.
     */
    private List<String> wheelEntries = new ArrayList<>();
    /**
     * Holds the parsed amount as digits only, for example "20000" for "2万元".
     */
    private String selectedAmount = "";

    public Requirement4Fragment() {
    }

    public static Requirement4Fragment newInstance() {

        Bundle args = new Bundle();
        Requirement4Fragment fragment = new Requirement4Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_requirement4;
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
        // Landing on this empty entry disables nextQuestion in the listener below.
        wheelEntries.add("");
        wheelEntries.add("5000元");
        wheelEntries.add("1万元");
        wheelEntries.add("2万元");
        wheelEntries.add("3万元");
        wheelEntries.add("5万元");
        wheelEntries.add("8万元");
        wheelEntries.add("10万元以上");
        wheel3d.setEntries(wheelEntries);
        wheel3d.setCyclic(false);
        // Disabled until the wheel reaches a non-empty entry.
        nextQuestion.setEnabled(false);
        wheel3d.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldPos, int pos) {
                CharSequence currentItem = wheelView.getItem(pos);
                // The empty first entry fails this check, which disables nextQuestion and leaves
                // selectedAmount at its previous value.
                if (CheckUtil.isSequenceNotEmpty(currentItem)){
                    // "1万元" becomes "10000", "5000元" becomes "5000"
                    String[] splitText = currentItem.toString().split("元");
                    if (splitText[0].contains("万")){
                        String [] parts = splitText[0].split("万");
                        // For "10万元以上", splitting on "元" gives "10万", then splitting on "万" gives
                        // "10", so the amount becomes "100000".
                        selectedAmount = parts[0] + "0000";
                    } else {
                        selectedAmount = splitText[0];
                    }
                    nextQuestion.setEnabled(true);
                } else {
                    nextQuestion.setEnabled(false);

                }
            }
        });
        wheel3d.setCurrentIndex(0);
        // Preset after the index is set, so getSelectedAmount returns "5000" while the wheel still
        // rests on the empty entry and nextQuestion is disabled.
        selectedAmount = "5000";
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
     * Returns the last parsed amount, which moving back to the empty entry does not clear.
     */
    public String getSelectedAmount() {
        return selectedAmount;
    }
}
