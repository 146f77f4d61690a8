/*
 * Carousel slide that renders one solution's summary. setSolution must be called before getView.
 * getView inflates a fresh layout on each call and fills in the title, the budget and brand line,
 * the submit time and a status label. It wires the look link to open the service-center solution
 * screen behind login, then hands the view to bindEventAndShow.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lightsky.infiniteindicator.slideview.BaseSliderView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.SolutionResult;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DateUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.view.activity.personal.ServiceCenterActivity;

/**
 * 方案信息轮播项
 */
public class SolutionSliderView extends BaseSliderView {

    public SolutionSliderView(Context context) {
        super(context);
    }

    private View itemView;
    private SolutionResult.Solution solution;

    @Override
    public View getView() {
        // Inflated with a null parent, and anew on every call.
        itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_solution_scan_banner_item, null);
        TextView tvSolutionTitle = itemView.findViewById(R.id.tv_solution_title);
        TextView tvSolutionPay = itemView.findViewById(R.id.tv_solution_pay);
        TextView tvSolutionBrandGroup = itemView.findViewById(R.id.tv_solution_brand_group);
        TextView tvSolutionTime = itemView.findViewById(R.id.tv_solution_time);
        TextView tvSolutionOther = itemView.findViewById(R.id.scheme_order_detail);
        TextView lookTextView = itemView.findViewById(R.id.tv_solution_look);
        // 设置方案信息
        if(solution != null){

            // The look link is shown only when the solution has an id to open.
            if(solution == null || solution.solution_id == null){
                lookTextView.setVisibility(View.GONE);
            }else{
                lookTextView.setVisibility(View.VISIBLE);
            }

            // The budget is parsed as a double, so a non-numeric value throws
            // NumberFormatException. A positive budget selects the selection-request default
            // title; "0" or an empty budget selects the inquiry-form title. Either default applies
            // only when name is empty.
            if(CheckUtil.isStringNotEmpty(solution.budget) && Double.parseDouble(solution.budget) > 0){
                tvSolutionTitle.setText(CheckUtil.isEmpty(solution.name)? "我提交的选品需求" : solution.name);
            }else {
                tvSolutionTitle.setText(CheckUtil.isEmpty(solution.name)? "我提交的询价单" : solution.name);
            }
            //预算，品牌组
            String brandGroup = "";
            if (solution.brand_group != null) {
                brandGroup = solution.brand_group;
            }
            if(CheckUtil.isStringNotEmpty(solution.budget) && Double.parseDouble(solution.budget) > 0){
                // For example, budget "5000" with brand group "A" shows "5000元预算    A".
                tvSolutionBrandGroup.setText(solution.budget + "元预算" + "    " + brandGroup);
            }else{
                tvSolutionBrandGroup.setText(brandGroup);
            }

            //提交时间
            tvSolutionTime.setText(solution.add_time==null?"":solution.add_time);
            //方案状态
            if(solution.status != null && solution.status.equals("P")){
                // Under status P, a null, "S" or "C" order status shows the orange pending-payment
                // label; any other order status shows gray paid. Outside P, status "C" shows
                // cancelled, and anything else, including null, shows orange awaiting generation.
                if(solution.order_status == null || (solution.order_status.equals("S") || solution.order_status.equals("C"))) {
                    tvSolutionPay.setText("待支付");
                    tvSolutionPay.setTextColor(Color.parseColor("#EC652B"));
                    if(solution.pay_deadline != null){
                        long curr = System.currentTimeMillis();
                        long dead =  DateUtil.parseDateToMillis(solution.pay_deadline);
                        // This is true only when the current time is strictly past the deadline;
                        // the label then switches to the gray generated text.
                        if(curr - dead > 0){
                            tvSolutionPay.setText("方案已生成");
                            tvSolutionPay.setTextColor(Color.parseColor("#AAAAAA"));
                        }
                    }

                }else {
                    tvSolutionPay.setText("已支付");
                    tvSolutionPay.setTextColor(Color.parseColor("#AAAAAA"));
                }
            }else{
                if(solution.status != null && solution.status.equals("C")){
                    tvSolutionPay.setText("已取消");
                    tvSolutionPay.setTextColor(Color.parseColor("#AAAAAA"));
                }else{
                    tvSolutionPay.setText("方案待生成");
                    tvSolutionPay.setTextColor(Color.parseColor("#EC652B"));
                }
            }

            // The listener reads the solution field when the tap happens, so a later setSolution
            // changes which id is opened.
            lookTextView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    CommonHelper.startActivityWithLogin(getContext(), ServiceCenterActivity.createSolutionIntent(getContext(), solution.solution_id, ""));
                }
            });

        }

        // This is called even when solution is null, so an unfilled layout is still bound and
        // returned.
        bindEventAndShow(itemView, null);
        return itemView;
    }

    public void setSolution(SolutionResult.Solution solution){
        this.solution = solution;
    }
}
