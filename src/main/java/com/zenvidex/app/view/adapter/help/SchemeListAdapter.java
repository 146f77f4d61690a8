/*
 * Shows the user's submitted solution requests in a list. Each row gets a title, budget and style
 * line, submit time, a coloured status label, and two buttons. Every row is filled in from one
 * SolutionResult.Solution. The status label is picked from the solution's status, its order_status
 * and its pay_deadline. The pay button opens the order's bill and the view button opens the
 * solution screen. Both go through the login check, and both use the SchemeListActivity given at
 * construction as their context and source-code provider.
 */
package com.zenvidex.app.view.adapter.help;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.SolutionResult;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DateUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.view.activity.help.SchemeListActivity;
import com.zenvidex.app.view.activity.personal.ServiceCenterActivity;
import com.zenvidex.app.view.activity.shopcar.BillDetailActivity;

import java.util.List;

public class SchemeListAdapter extends BaseQuickAdapter<SolutionResult.Solution, BaseViewHolder> {
    /**
     * Host screen, used as the context for starting activities and as the source of getSourceCode
     * for the bill screen.
     */
    private SchemeListActivity activity;

    public SchemeListAdapter(SchemeListActivity activity, @Nullable List<SolutionResult.Solution> data) {
        super(R.layout.item_comfirm_book, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SolutionResult.Solution solution) {
        TextView nameText = (TextView) helper.itemView.findViewById(R.id.tv_name);
        TextView flagText = (TextView) helper.itemView.findViewById(R.id.tv_flag);
        TextView budgetText = (TextView) helper.itemView.findViewById(R.id.tv_budget);
        TextView addTime = (TextView) helper.itemView.findViewById(R.id.tv_add_time);
        TextView btnPay = (TextView) helper.itemView.findViewById(R.id.tv_pay);
        TextView btnLookSolution = (TextView) helper.itemView.findViewById(R.id.tv_look_solution);
        if (solution != null) {
            // The view-solution button appears only when a solution_id exists, because its click
            // passes that id on.
            if (solution != null && solution.solution_id != null) {
                btnLookSolution.setVisibility(View.VISIBLE);
            } else {
                btnLookSolution.setVisibility(View.GONE);
            }

            // A non-empty budget above zero marks the row as a selection request and picks that
            // default title when name is empty. Otherwise the row gets the inquiry default title.
            if (CheckUtil.isStringNotEmpty(solution.budget) && Double.parseDouble(solution.budget) > 0) {
                nameText.setText(CheckUtil.isEmpty(solution.name) ? "我提交的选品需求" : solution.name);
            } else {
                nameText.setText(CheckUtil.isEmpty(solution.name) ? "我提交的询价单" : solution.name);
            }
            //品牌风格
            String brandGroup = solution.brand_group == null ? "" : solution.brand_group;

            // With a budget of "5000", the line reads the amount, a budget suffix and the brand
            // group. Without a positive budget, only the brand group is shown, which may be empty.
            if (CheckUtil.isStringNotEmpty(solution.budget) && Double.parseDouble(solution.budget) > 0) {
                budgetText.setText(solution.budget + "元预算    " + brandGroup);
            } else {
                budgetText.setText(brandGroup);
            }

            // Hidden by default and shown again only in the pending-payment branch below.
            btnPay.setVisibility(View.GONE);

            //添加时间
            addTime.setText(solution.add_time != null ? solution.add_time : "");

            //状态
            if (solution.status != null && solution.status.equals("P")) {
                // A non-null order_status other than "S" or "C" shows the grey paid label. A null,
                // "S" or "C" order_status falls to the pending branch, so order_status "S" shows
                // the pay button.
                if (solution.order_status != null && (solution.order_status == null || !solution.order_status.equals("S") && !solution.order_status.equals("C"))) {
                    flagText.setText("已支付");
                    flagText.setTextColor(Color.parseColor("#AAAAAA"));

                } else {
                    btnPay.setVisibility(View.VISIBLE);
                    flagText.setText("待支付");
                    flagText.setTextColor(Color.parseColor("#EC652B"));
                    // Once the current time is past pay_deadline, the label switches to the grey
                    // generated text. The pay button set visible just above stays visible.
                    if (solution.pay_deadline != null && System.currentTimeMillis() - DateUtil.parseDateToMillis(solution.pay_deadline) > 0) {
                        flagText.setText("方案已生成");
                        flagText.setTextColor(Color.parseColor("#AAAAAA"));
                    }
                }
            } else if (solution.status != null && solution.status.equals("C")) {
                flagText.setText("已取消");
                flagText.setTextColor(Color.parseColor("#AAAAAA"));
            } else {
                flagText.setText("方案待生成");
                flagText.setTextColor(Color.parseColor("#EC652B"));
            }

            // DebouncedClickListener filters repeated taps before onSafeClick runs. The bill
            // screen opens only when the solution carries an order_id.
            btnPay.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    if (solution != null && solution.order_id != null)
                        CommonHelper.startActivityWithLogin(activity, BillDetailActivity.newIntent(activity, solution.order_id, activity.getSourceCode()));
                }
            });

            btnLookSolution.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // Opens the solution screen with the solution_id and an empty last argument,
                    // through the login check.
                    CommonHelper.startActivityWithLogin(activity, ServiceCenterActivity.createSolutionIntent(activity, solution.solution_id, ""));
                }
            });

        }
    }
}
