/*
 * Lets the user fill in a list of design categories loaded from the server and then opens the
 * designer list with the answers. initData requests the design options and hands their categories
 * to DesignCategoryAdapter, which collects the chosen value for each category's param. The submit
 * button checks that every category has a non-empty value before starting DesignerListActivity
 * with that map. Scrolling fades in the top background and the title.
 */
package com.zenvidex.app.view.activity.help;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.Category;
import com.zenvidex.app.model.response.help.DesignRequest;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.adapter.help.DesignCategoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindDesignActivity extends BaseActivity{
    @BindView(R.id.top_bg)
    View topBg;

    @BindView(R.id.upload_back)
    ImageView uploadBack;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.top_bar_frame)
    FrameLayout topBarFrame;

    @BindView(R.id.top_frame)
    FrameLayout topFrame;



    @BindView(R.id.category_list)
    RecyclerView categoryList;

    @BindView(R.id.scroll)
    NestedScrollView scroll;


    @BindView(R.id.submit)
    LinearLayout submit;

    private DesignCategoryAdapter categoryAdapter;




    public static Intent createIntent(Context context){
        IntentBuilder builder=new IntentBuilder();
        builder.setTarget(context,FindDesignActivity.class);
        return builder.build();
    }


    /**
     * Every category needs its param present in the selected map with a non-empty value; the first
     * gap shows a toast and stops, e.g. params a and b with only a filled stops at b. An empty
     * category list passes straight through.
     */
    private void validateAndSubmit(){
        List<Category> categories=categoryAdapter.getData();
        Map<String,String> params=categoryAdapter.getSelectedParams();

        for(int i=0;i<categories.size();i++){
            if(!params.containsKey(categories.get(i).param)){
                ToastUtil.showAppToast("还有选项未填写～");
                return;
            }else if(CheckUtil.isEmpty(params.get(categories.get(i).param))){
                ToastUtil.showAppToast("还有选项未填写～");
                return;
            }
        }
        startActivity(DesignerListActivity.createIntent(this,params));
    }


    @Override
    protected void initData() {

        ApiSubscriber<DesignRequest> subscriber=new ApiSubscriber<DesignRequest>(this){
            @Override
            public void onNext(DesignRequest designRequest) {
                // Replaces the adapter's data with the response's categories; the list stays empty
                // until this arrives.
                categoryAdapter.setNewData(designRequest.category);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        String sessionId="";
        if(MyApplication.getCurrentUser()!=null){
            sessionId=MyApplication.getCurrentUser().session;
        }
        ApiRequest request=new ApiRequest(subscriber);
        // Sends an empty filter map, a fixed "1", the app's areaId and the session, which is empty
        // when there is no current user.
        ApiClient.getInstance().fetchDesignRequestByMap(request,new HashMap<>(),"1",MyApplication.areaId,sourceCode,sessionId);

    }

    @Override
    protected void initView() {
        StatusBarHelper.enableDisplayCutout(this);
        // Colour 0 is a fully transparent status bar.
        StatusBarHelper.setStatusBarColor(this,0);
        ButterKnife.bind(this);//绑定注解
        ((FrameLayout.LayoutParams)topBarFrame.getLayoutParams()).topMargin=StatusBarHelper.getStatusBarHeight();
        topFrame.getLayoutParams().height=StatusBarHelper.getStatusBarHeight()+DisplayUtil.dpIntToPx(48);
        categoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        categoryAdapter=new DesignCategoryAdapter(this,new ArrayList<>());
        categoryList.setAdapter(categoryAdapter);

        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha grows linearly over the first 70dp of scroll, e.g. 0.5 after 35dp, and is
                // capped at 1 beyond that so the header stays fully opaque.
                float alpha= (float) scrollY/DisplayUtil.dpIntToPx(70);
                if(alpha<=1){
                    topBg.setAlpha(alpha);
                    title.setAlpha(alpha);
                }else {
                    topBg.setAlpha(1);
                    title.setAlpha(1);
                }
            }
        });



        // Submitting only validates and navigates; no request is sent from this screen.
        submit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                validateAndSubmit();
            }
        });



        uploadBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_design;
    }
}
