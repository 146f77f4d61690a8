/*
 * Runs a five-step requirement form in a pager with swiping turned off, so the step fragments move
 * between steps with previousPage and nextPage, and then submits what was collected in three
 * chained stages. uploadImages encodes and uploads the step-one images plus the step-two cover and
 * hands the returned paths to uploadVideos. uploadVideos uploads step five's video files and calls
 * submitRequirement, which joins everything into comma-separated strings along with step three's
 * categories, step four's budget and step five's text. On success it posts a RefreshMyEB event,
 * opens the result screen and finishes. currentStep is kept in sync by the page listener and
 * decides which fragment receives forwarded activity results.
 */
package com.zenvidex.app.view.activity.help;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.RequirementImage;
import com.zenvidex.app.model.eventbus.RefreshMyEB;
import com.zenvidex.app.model.response.VideoFile;
import com.zenvidex.app.model.response.user.ImageItem;
import com.zenvidex.app.util.Base64Util;
import com.zenvidex.app.util.BitmapUtil;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.component.HomeViewPager;
import com.zenvidex.app.view.fragment.requirement.Requirement1Fragment;
import com.zenvidex.app.view.fragment.requirement.Requirement2Fragment;
import com.zenvidex.app.view.fragment.requirement.Requirement3Fragment;
import com.zenvidex.app.view.fragment.requirement.Requirement4Fragment;
import com.zenvidex.app.view.fragment.requirement.Requirement5Fragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FillRequirementActivity extends BaseLoadingActivity {
    @BindView(R.id.fill_viewpager)
    HomeViewPager fillViewpager;

    @BindView(R.id.fill_num)
    TextView fillNum;

    /**
     * Zero-based index of the visible step, written only by onPageSelected and read by
     * previousPage, nextPage and onActivityResult.
     */
    private int currentStep=0;

    /**
     * Pages in step order; the same list is handed to the adapter, so index i here is page i in
     * the pager.
     */
    private List<Fragment> fragments= new ArrayList<>();

    /**
     * Direct references to each step let the upload and submit methods read their inputs without
     * going through the adapter.
     */
    private Requirement1Fragment requirement1;
    private Requirement2Fragment requirement2;

    private Requirement3Fragment requirement3;

    private Requirement4Fragment requirement4;

    private Requirement5Fragment requirement5;

    /**
     * Builds an intent with no extras; the screen takes all of its data from its own steps.
     */
    public static Intent createIntent(Context context){
        IntentBuilder builder=new IntentBuilder();
        builder.setTarget(context,FillRequirementActivity.class);
        return builder.build();
    }

    @Override
    protected void setupViews() {
        ButterKnife.bind(this);//绑定注解
        showContent();
        // Cleared first so that a repeated setupViews call does not append a second set of five
        // pages.
        fragments.clear();
        requirement1=Requirement1Fragment.newInstance();
        requirement2=Requirement2Fragment.newInstance();
        requirement3=Requirement3Fragment.newInstance();
        requirement4=Requirement4Fragment.newInstance();
        requirement5=Requirement5Fragment.newInstance();

        fragments.add(requirement1);
        fragments.add(requirement2);
        fragments.add(requirement3);
        fragments.add(requirement4);
        fragments.add(requirement5);

        // With swiping off, page changes come only from the setCurrentItem calls below and in
        // previousPage and nextPage.
        fillViewpager.setPagingEnabled(false);// 去除左右拖拽功能
        fillViewpager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(),fragments));
        fillViewpager.setCurrentItem(0);

        fillViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentStep=position;
                // Shows a one-based counter, e.g. position 2 gives "3/5"; the total is fixed at
                // five to match the five fragments added above.
                fillNum.setText(currentStep+1+"/5");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onContentInflated() {
        //标题等信息
        getTitleBar().setTitle("填写选品需求");
    }

    @Override
    protected void initData() {

    }

    /**
     * Moves back one step and is called from the step fragments; on step 0 this asks for page -1,
     * which ViewPager clamps to 0.
     */
    public void previousPage(){
        fillViewpager.setCurrentItem(currentStep-1);
    }


    public void nextPage(){
        // When the move is to index 4, the fifth and last step, hasRecordPermission is called on
        // step five before the page switches to it.
        if(currentStep+1 ==4){
            requirement5.hasRecordPermission();
        }
        // On the last step this asks for index 5, which ViewPager clamps to the last page.
        fillViewpager.setCurrentItem(currentStep+1);
    }

    /**
     * First stage of submission: starts one upload request per image and for the optional cover,
     * all at once, and moves on to the video stage only after every one has answered.
     */
    public void uploadImages(){
        List<String> imagePaths=requirement1.getImagePaths();
        String coverPath=requirement2.getSelectedImagePath();

        // With neither images nor a cover, skips straight to the video stage with an empty list
        // and an empty cover.
        if(!CheckUtil.isListNotEmpty(imagePaths)&&!CheckUtil.isStringNotEmpty(coverPath)){//无图片且无封面
            uploadVideos(new ArrayList<>(),"");
            return;
        }

        //若封面照片路径非空封面照片加入到路径集合当中
        if(CheckUtil.isStringNotEmpty(coverPath)){
            // The cover goes last, so the final index identifies it in the loop below.
            imagePaths.add(coverPath);
        }

        // Counted after the cover is added; e.g. three images plus a cover gives 4, and the upload
        // at index 3 is the one flagged as the cover.
        final int imagesCount=imagePaths.size();

        final List<String> uploadedImagePaths=new ArrayList<>();//用来接收上传后的图片地址
        // Single-element array so the anonymous subscriber can store the cover's server path from
        // inside its callback.
        final String[] uploadedCover=new String[1];

        getProgressDialog().show();//打开进度条加载等待
        for(int i=0;i<imagePaths.size();i++){

            String filePath=imagePaths.get(i);
            final boolean isCover=CheckUtil.isStringNotEmpty(coverPath)&&i==imagesCount-1;
            if(CheckUtil.isStringNotEmpty(filePath)){
                String base64Image;
                try {
                    // Each image is scaled by loadScaledBitmap with 1024 by 1024 arguments,
                    // re-encoded as JPEG and sent as Base64 text.
                    base64Image= Base64Util.encodeBASE64(BitmapUtil.toJpegBytes(BitmapUtil.loadScaledBitmap(filePath,1024,1024)));
                }catch (Exception e){//图片读取失败则停止后续图片上传
                    // An unreadable file stops the loop and closes the dialog; requests already
                    // started for earlier images stay in flight.
                    getProgressDialog().dismiss();
                    ToastUtil.showAppToast("图片"+(i+1)+"出错,请修改后重新提交");
                    return;
                }
                ApiSubscriber<ImageItem> subscriber=new ApiSubscriber<ImageItem>(this){
                    @Override
                    public void onNext(ImageItem imageItem) {
                        // Paths are appended in the order responses arrive, so completion is
                        // detected by count: the video stage starts only when the count reaches
                        // imagesCount.
                        if(imageItem!=null){
                            uploadedImagePaths.add(imageItem.path);
                            if(isCover){
                                uploadedCover[0]=imageItem.path;
                            }
                            if(uploadedImagePaths.size()==imagesCount){//所有图片上传成功
                                // When there is a cover, its server path is passed separately but
                                // also remains in the image list.
                                if(CheckUtil.isEmpty(coverPath)){//无封面图
                                    uploadVideos(uploadedImagePaths,"");
                                }else {//添加封面图片
                                    uploadVideos(uploadedImagePaths,uploadedCover[0]);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any failed image closes the dialog and shows a toast; the other uploads
                        // are not cancelled here.
                        getProgressDialog().dismiss();
                        ToastUtil.showAppToast("图片上传出错,请重新提交评价");
                    }
                };
                ApiRequest request=new ApiRequest(subscriber);
                ApiClient.getInstance().uploadFileField(request,base64Image,sourceCode);
                compositeDisposable.add(request);


            }
        }
    }


    /**
     * Second stage: takes the uploaded image paths and cover path, uploads each step-five video
     * file, then passes all three lists to submitRequirement; with no videos it submits at once.
     */
    public void uploadVideos(List<String> uploadedImages,String cover){
        List<VideoFile> videoFiles=requirement5.getVideoFiles();
        if(videoFiles.size()==0){
            submitRequirement(uploadedImages,cover,new ArrayList<>());
        }else {//上传视频文件
            getProgressDialog().show();
            // As in the image stage, the stage is complete when the number of returned paths
            // equals the number of files.
            List<String> uploadedVideoUrls=new ArrayList<>();

                for(int i=0;i<videoFiles.size();i++){
                    ApiSubscriber<ImageItem> subscriber=new ApiSubscriber<ImageItem>(this){
                        @Override
                        public void onNext(ImageItem imageItem) {
                            uploadedVideoUrls.add(imageItem.path);
                            if(uploadedVideoUrls.size()==videoFiles.size()){//所有文件上传成功
                                submitRequirement(uploadedImages,cover,uploadedVideoUrls);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed video only closes the dialog here, after the base handling
                            // in super.onError.
                            getProgressDialog().dismiss();
                        }
                    };
                    ApiRequest request=new ApiRequest(subscriber);
                    addDisposable(ApiClient.getInstance().uploadFile(request,videoFiles.get(i).file));
                }
        }
    }

    /**
     * Final stage: joins each list with commas, e.g. ["a","b","c"] becomes "a,b,c" and an empty
     * list gives an empty string, then sends the form together with the user's session.
     */
    public void submitRequirement(List<String> images,String cover,List<String> videos){

        String videoUrls="";//视频

        for(int i=0;i<videos.size();i++){
            if(i==0){
                videoUrls=videos.get(0);
            }else {
                videoUrls+=","+videos.get(i);
            }
        }

        String imageUrls="";//图片
        for(int i=0;i<images.size();i++){
            if(i==0){
                imageUrls=images.get(0);
            }else {
                imageUrls+=","+images.get(i);
            }
        }

        // Category ids are the image_name values of the images chosen in step three, joined the
        // same way.
        String categoryIds="";//品类
        List<RequirementImage> requirementImages=requirement3.getSelectedImages();

        String budget=requirement4.getSelectedAmount();

        String description=requirement5.getRequirementText();

        for(int i=0;i<requirementImages.size();i++){
            if(i==0){
                categoryIds=requirementImages.get(0).image_name;
            }else {
                categoryIds+=","+requirementImages.get(i).image_name;
            }
        }

        // On success closes the dialog, posts the refresh event, opens the result screen and
        // finishes, so pressing back does not return to the filled form.
        ApiSubscriber subscriber=new ApiSubscriber<Boolean>(this) {
            @Override
            public void onNext(Boolean status) {
                getProgressDialog().dismiss();
                EventBus.getDefault().post(new RefreshMyEB(true));//需求提交后通知"我的"界面刷新

                startActivity(FillRequirementResultActivity.createIntent(FillRequirementActivity.this));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                getProgressDialog().dismiss();
                super.onError(e);
            }
        };
        // An empty session string is sent when there is no current user.
        String sessionId="";
        if(MyApplication.getCurrentUser() !=null){
            sessionId=MyApplication.getCurrentUser().session;
        }
        ApiRequest request=new ApiRequest(subscriber);
        // Arguments are positional and must follow saveSaleSolutionRequest's parameter order; the
        // empty string and "0" are sent unchanged on every submission.
        ApiClient.getInstance().saveSaleSolutionRequest(request,"",budget,categoryIds,"0",description,cover,imageUrls,videoUrls,
                sourceCode,sessionId);
    }


    /**
     * 将结果转发给当前页的fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment of the visible step receives the result.
        fragments.get(currentStep).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //删除本地暂存视频文件
        List<VideoFile> videoFiles=requirement5.getVideoFiles();
        for(int i=0;i<videoFiles.size();i++){
            if(videoFiles.get(i).file!=null&&videoFiles.get(i).file.exists()){
                videoFiles.get(i).file.delete();
            }

        }
    }

    /**
     * Serves pages straight from the shared fragment list; getItem hands out the pre-built
     * instances rather than creating new ones.
     */
    public class MyFragmentAdapter extends FragmentPagerAdapter {
        public MyFragmentAdapter(@NonNull FragmentManager fm,List<Fragment> fragments) {
            super(fm);
            this.fragments=fragments;
        }

        List<Fragment> fragments;
        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_fill_requirement;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.view_toolbar_title_back_right;
    }
}
