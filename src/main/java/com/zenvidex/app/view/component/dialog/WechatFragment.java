/*
 * Shows a contact's chat code and QR image in a dialog fragment, with buttons to copy the code and
 * to share the QR image. newInstance stores the Chat in the arguments. onCreateView inflates the
 * layout, binds views through ButterKnife, reads the Chat back and calls bindWechatInfo, which
 * sets visibility, image, size and click handlers. onStart then widens the window, and
 * onDestroyView releases the bindings.
 */
package com.zenvidex.app.view.component.dialog;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.model.response.user.Chat;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.util.WeChatShareUtil;
import com.zenvidex.app.view.component.SmartImageView;

public class WechatFragment extends DialogFragment {

    @BindView(R.id.wechat_title)
    TextView mWechatTitle;
    @BindView(R.id.wechat_tv_message)
    TextView mWechatTvMessage;
    @BindView(R.id.wechat_btn_copy)
    TextView mWechatBtnCopy;
    @BindView(R.id.wechat_info)
    SmartImageView mWechatInfo;
    @BindView(R.id.wechat_btn_share)
    TextView mWechatBtnShare;
    private View rootView;
    private Unbinder unbinder;
    private Chat chat;
    private String shareSource;

    /**
     * Parts are shown only when their data is present. An empty QR code hides the image and share
     * button, and an empty code hides the title, text and copy button. A null chat.wechat returns
     * before any of this, leaving the layout's defaults and no click handlers.
     */
    private void bindWechatInfo() {
        if (chat.wechat == null) return;
        if (CheckUtil.isEmpty(chat.wechat.qrcode)) {
            mWechatInfo.setVisibility(View.GONE);
            mWechatBtnShare.setVisibility(View.GONE);
        } else {
            mWechatInfo.setVisibility(View.VISIBLE);
            mWechatBtnShare.setVisibility(View.VISIBLE);
        }

        if (CheckUtil.isEmpty(chat.wechat.code)) {
            mWechatTvMessage.setVisibility(View.GONE);
            mWechatTitle.setVisibility(View.GONE);
            mWechatBtnCopy.setVisibility(View.GONE);
        } else {
            mWechatTvMessage.setVisibility(View.VISIBLE);
            mWechatTitle.setVisibility(View.VISIBLE);
            mWechatBtnCopy.setVisibility(View.VISIBLE);
            mWechatTvMessage.setText(chat.wechat.code);
        }

        // Missing QR data of any kind falls back to a bundled image and writes 300 into the width
        // and height fields of the shared Chat object, so the sizing below has numbers to parse.
        if (CheckUtil.isEmpty(chat.wechat.qrcode) || CheckUtil.isEmpty(chat.wechat.qrcode_width) || CheckUtil.isEmpty(chat.wechat.qrcode_height)) {
            mWechatInfo.setImageResource(R.mipmap.ic_wechat_code);
            chat.wechat.qrcode_width = "300";
            chat.wechat.qrcode_height = "300";
        } else mWechatInfo.setImageUrl(chat.wechat.qrcode);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Width and height are taken as pixels; for example, "240" and "240" give a 240 by 240 px
        // image placed below the copy button.
        params.width = DataUtil.parseIntSafe(chat.wechat.qrcode_width);
        params.height = DataUtil.parseIntSafe(chat.wechat.qrcode_height);
        params.addRule(RelativeLayout.BELOW, R.id.wechat_btn_copy);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.LayoutParams.MATCH_PARENT);
        mWechatInfo.setLayoutParams(params);

        mWechatBtnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is copied first, so it is on the clipboard even if launching the app
                // then fails.
                CheckUtil.copyToClipboard(chat.wechat.code);
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    // Opens the launcher activity of the named external package in a new task. If
                    // no matching activity exists, ActivityNotFoundException is raised and a toast
                    // is shown instead.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showAppToast("请下载微信APP");
                }
            }
        });

        mWechatBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQrCode();
            }
        });
    }

    /**
     * The Chat must be Serializable to travel in the arguments under wechat_data, which
     * onCreateView reads back.
     */
    public static WechatFragment newInstance(Chat chat) {
        Bundle args = new Bundle();
        WechatFragment fragment = new WechatFragment();
        args.putSerializable("wechat_data", chat);
        fragment.setArguments(args);
        return fragment;
    }

    //分享二维码
    public void shareQrCode() {
        // Without a QR URL nothing happens and the dialog stays open.
        if (CheckUtil.isStringNotEmpty(chat.wechat.qrcode)) {
            final Share share = new Share();
            share.setImg(chat.wechat.qrcode);
            // Glide loads through the application context, so the request is not tied to this
            // fragment's lifecycle. The dialog is dismissed only after the bitmap arrives, and a
            // failed load just logs and leaves it open.
            Glide.with(MyApplication.getInstance())
                    .asBitmap()
                    .load(share.getImg())
                    .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            Logger.logError("onLoadFailed");
                        }


                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            Bitmap imgLogo = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.mipmap.share_logo);
                            share.setImgLogo(imgLogo);
                            WeChatShareUtil.share(getContext(), share, 0, shareSource, "", 1);
                            dismiss();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The missing title and the transparent background are applied before the content is
        // inflated, so only the layout's own background shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        rootView = inflater.inflate(R.layout.fragment_wechat, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // chat must be set before bindWechatInfo, which reads it; the arguments come from
        // newInstance, and a fragment created another way has none.
        chat = (Chat) getArguments().getSerializable("wechat_data");
        bindWechatInfo();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields once the views are gone; the null check covers a
        // fragment whose view was never created.
        if (unbinder != null) unbinder.unbind();
    }


    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width is the screen width minus 56 pixels (for example, 1080 px gives 1024 px), and
        // the height stays at what the window already has.
        getDialog().getWindow().setLayout(metrics.widthPixels - 56, getDialog().getWindow().getAttributes().height);
    }
}
