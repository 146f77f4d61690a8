/*
 * Offers a WeChat friend share, a moments share and poster generation for a Share object passed in
 * the arguments. onActivityCreated runs loadShareData, which reads the arguments, sets button
 * visibility and starts loading the share image into the Share. It then attaches the click
 * handlers. A share tap before the image is ready shows a progress dialog and records
 * pendingShareTarget, and whichever image callback finishes later sends it. imageReady,
 * pendingShareTarget and progressDialog are shared between the click handlers and the Glide
 * callbacks. The poster flow relies on the dismiss listener set in onResume.
 */
package com.zenvidex.app.view.component.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.CallbackObserver;
import com.zenvidex.app.model.response.Poster;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.ImageSaver;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.util.WeChatShareUtil;
import com.zenvidex.app.view.activity.LoginActivity;
import com.zenvidex.app.view.fragment.PosterFragment;

/**
 * Describe:分享弹框
 */
public class ShareFragment extends BottomSheetDialogFragment {
    /**
     * Holds the Share read from the arguments. The image loading below attaches a bitmap to it
     * with setImgLogo before it is handed to WeChatShareUtil.
     */
    private com.zenvidex.app.model.response.Share share;
    private TextView friendButton;
    private TextView posterButton;
    private TextView momentsButton;
    /**
     * Set only after a user-card poster arrives. The dismiss listener reads it to decide whether
     * to open PosterFragment.
     */
    private boolean posterReady;
    private String posterUrl;
    private Handler handler;
    private String extraScene;
    private String adContent;
    private ProgressDialog progressDialog;
    /**
     * Becomes true once a share bitmap has been set, once loading failed and the fallback logo was
     * used, or at once when there is no image URL. Share taps send directly only when it is true.
     */
    private boolean imageReady;
    private String pendingShareTarget;//等待分享类型（微信好友/朋友圈）
    /**
     * Copied from share.getCode(). It stays empty when no Share was passed and is sent with the
     * platform poster request.
     */
    private String shareCode="";//分享码

    /**
     * The from value is stored under "extra_sc" and later travels as extraScene to WeChatShareUtil
     * and to both poster requests.
     */
    public static ShareFragment newInstance(com.zenvidex.app.model.response.Share share, String adContent, String from) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("share", share);
        bundle.putString("extra_sc", from);
        bundle.putString("adContent", adContent);

        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadShareData(){
        Bundle bundle = getArguments();

        // With no arguments or no Share, none of the setup below runs and imageReady stays false.
        if (bundle != null) {
            share = bundle.getParcelable("share");
            extraScene = bundle.getString("extra_sc");
            adContent = bundle.getString("adContent");

            if (share!=null){
                shareCode=share.getCode();
            }
        }

        if (share != null) {
            // The visibility rules apply in order, and later ones win. Code "QPP" hides moments.
            // Ad type "P" shows the poster button and hides moments, while any other ad type hides
            // the poster button. A user card then hides moments and shows the poster button as a
            // card button. For example, ad type "X" with a user card hides the poster button and
            // then shows it again.
            if ("QPP".equals(share.getCode())) {
                momentsButton.setVisibility(View.GONE);
            }

            if ("P".equals(share.getAdType())) {
                posterButton.setVisibility(View.VISIBLE);
                momentsButton.setVisibility(View.GONE);
            } else {
                posterButton.setVisibility(View.GONE);
            }

            //分享用户名片
            if (share != null && share.isShareUserCard()) {
                momentsButton.setVisibility(View.GONE);
                posterButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_card, 0, 0);
                posterButton.setText("生成名片海报");
                posterButton.setVisibility(View.VISIBLE);
            }

            // The image source priority is wxa_img first, then img, and otherwise no download.
            if (CheckUtil.isStringNotEmpty(share.getWxa_img())){
                final RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true);

                // apply(options) comes before diskCacheStrategy(ALL) here, so the later ALL wins.
                // The disk cache is used while the memory cache is skipped.
                Glide.with(MyApplication.getInstance())
                        .asBitmap()
                        .apply(options)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(share.getWxa_img()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Closes the progress dialog opened by an early tap, marks the image
                        // ready, attaches the bitmap and sends any queued share.
                        if (progressDialog!=null){
                            progressDialog.dismiss();
                        }
                        imageReady = true;
                        share.setImgLogo(resource);
                        Log.d("getWxa_img onLoa","onResourceReady");
                        sendPendingShare();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // The bitmap has already been handed to the Share, so clearing only logs.
                        Logger.logDebug("getWxa_img onLoadCleared");
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Log.d("getWxa_img onLoa","onLoadFailed");
                        //加载默认图片
                        if (progressDialog!=null){
                            progressDialog.dismiss();
                        }
                        // On failure the bundled img_share_logo is used instead, so a queued share
                        // is still sent.
                        imageReady = true;
                        Bitmap appLogo = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.img_share_logo);
                        share.setImgLogo(appLogo);


                        sendPendingShare();
                    }
                });
            }else if (CheckUtil.isStringNotEmpty(share.getImg())) {

                //使用glide下载图片生成bitmap
                final RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true);

                // apply(options) comes last in this chain, so its DiskCacheStrategy.NONE replaces
                // the earlier ALL.
                Glide.with(MyApplication.getInstance())
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(share.getImg())
                        .apply(options)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (progressDialog!=null){
                                    progressDialog.dismiss();
                                }
                                imageReady = true;
                                //设置分享图片
                                share.setImgLogo(resource);
                                // The queued share is sent once the getImg bitmap is set.
                                sendPendingShare();
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                Logger.logDebug("getWxa_img onLoadFailed");
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (progressDialog!=null){
                                    progressDialog.dismiss();
                                }

                                imageReady = true;
                                Bitmap appLogo = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.img_share_logo);
                                share.setImgLogo(appLogo);
                                sendPendingShare();
                            }
                        });
            } else {
                // With no image URL nothing is loaded. The bundled logo is attached only when
                // wxa_url is also empty. Otherwise the Share's own image logo is left as it is.
                imageReady = true;
                //设置默认图片
                if (!CheckUtil.isStringNotEmpty(share.getWxa_url())){
                    //默认分享图片
                    Bitmap appLogo = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.img_share_logo);
                    share.setImgLogo(appLogo);
                }

            }
        }
    }

    /**
     * Sends the share queued by an early click, once the image is ready. Target "mFriend" shares
     * with scene 0 and "mMoments" with scene 1. The target is cleared afterwards so a queued share
     * is sent at most once.
     */
    private void sendPendingShare() {
        if (pendingShareTarget!=null){
            if ("mFriend".equals(pendingShareTarget)) {
                WeChatShareUtil.share(getContext(), share, 0, extraScene, adContent, 0);
                dismiss();
            } else if ("mMoments".equals(pendingShareTarget)) {
                WeChatShareUtil.share(getContext(), share, 1, extraScene, adContent, 0);
                dismiss();
            }
            pendingShareTarget=null;
        }
    }

    private void setupClickListeners() {
        friendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the image is ready, the share goes out at once with scene 0 and the sheet
                // closes. Otherwise the target is queued. A later tap on the other button
                // overwrites the queue, so the last tap wins.
                if (imageReady) {
                    if (progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    WeChatShareUtil.share(getContext(), share, 0, extraScene, adContent, 0);
                    dismiss();
                }else {
                    getProgressDialog();
                    progressDialog.show();
                    pendingShareTarget="mFriend";
                }
            }
        });

        momentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open progress dialog is closed first. An early tap then shows it again and
                // queues the moments share with scene 1.
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }

                if (imageReady) {
                    WeChatShareUtil.share(getContext(), share, 1, extraScene, adContent, 0);
                    dismiss();
                }else {
                    //显示加载框
                    getProgressDialog();
                    progressDialog.show();
                    pendingShareTarget="mMoments";
                }
            }
        });

        posterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //需要登陆后跳转
                if (CommonHelper.isLoggedIn()) {
                    ToastUtil.showAppToast("海报生成中");
                    if (share.isShareUserCard()) {
                        //生成名片
                        ApiClient.getInstance().fetchMyPoster(new ApiRequest<>(new CallbackObserver<Poster>() {
                            @Override
                            public void onNext(Poster poster) {
                                posterUrl = poster.pic;
                                posterReady = true;
                                dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showAppToast("海报生成失败");
                            }
                        }), extraScene);
                    } else {
                        //生成平台海报
                        ApiClient.getInstance().fetchPosters(
                                new ApiRequest<>(new CallbackObserver<Poster>() {
                                    @Override
                                    public void onNext(Poster poster) {
                                        Glide.with(MyApplication.getInstance())
                                                .asBitmap()
                                                .load(poster.pic)
                                                .into(new CustomTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                        //保存图片
                                                        String savedPath = ImageSaver.saveBitmapToGallery(MyApplication.getInstance(), resource);
                                                        ToastUtil.showAppToast("保存至" + savedPath);
                                                        //关闭分享弹窗
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                        ToastUtil.showAppToast("海报生成失败");
                                                    }

                                                    @Override
                                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtil.showAppToast("海报生成失败");
                                    }
                                }), MyApplication.getInstance().getSelectedSkuId(), share.getWechat_content(),shareCode, extraScene);
                    }

                } else {
                    startActivity(LoginActivity.createReloginIntent(getActivity(), true));
                }
            }
        });
    }

    /**
     * Creates the progress dialog once and reuses it after that. The null checks elsewhere skip it
     * until a share tap has created it.
     */
    public ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("请稍候...");
        }
        return progressDialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadShareData();

        // The handler is used only by the dismiss listener, which is set later in onResume.
        handler = new Handler();

        setupClickListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setContentView(View.inflate(getContext(), R.layout.dialog_fragment_share, null));
        // Clears the bottom-sheet container's background so only the layout's own background is
        // drawn.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_share, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // This listener is installed once the dialog exists, in place of the one DialogFragment
        // sets on its dialog. If a user-card poster has arrived, the poster is opened. Otherwise
        // the fragment's own dismiss() is posted 50 ms later.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // 如果海报已经收到，则弹出海报，否则关闭分享弹框
                if (posterReady) {
                    // Shown through the activity's fragment manager with the tag "PosterFragment".
                    PosterFragment.newInstance(posterUrl).show(getActivity().getSupportFragmentManager(), "PosterFragment");
                } else {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 50);
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 设置全透明，只显示底部的布局
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        friendButton = (TextView) view.findViewById(R.id.fragment_share_friend_text);
        posterButton = (TextView) view.findViewById(R.id.fragment_share_photo_text);
        momentsButton = (TextView) view.findViewById(R.id.fragment_share_moments_text);
        // The cancel view only closes the sheet.
        View cancel = view.findViewById(R.id.fragment_share_cancel_text);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
