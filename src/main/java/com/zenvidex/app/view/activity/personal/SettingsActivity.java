/*
 * Runs the settings screen: it shows the avatar, phone and app version, and sends each tap to
 * another screen or action. Those actions are clearing caches, logging out, sharing, checking the
 * version and editing profile details. The activity registers with EventBus in initData and
 * unregisters in onDestroy, so OnChangeMyInfoEB can refresh the avatar. Avatar replacement chains
 * through onActivityResult: request 1008 or 1009 starts ImagePicker.takePhoto with code 1010. On
 * 1010 the temp image is decoded, JPEG-encoded, Base64-encoded and uploaded by uploadImage, which
 * then calls updateFace to save the new path.
 */
package com.zenvidex.app.view.activity.personal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvidex.app.AppConstants;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.FinishEB;
import com.zenvidex.app.model.eventbus.OnChangeMyInfoEB;
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.model.response.user.ImageItem;
import com.zenvidex.app.model.response.user.PersonalInfo;
import com.zenvidex.app.model.response.user.Version;
import com.zenvidex.app.util.Base64Util;
import com.zenvidex.app.util.BitmapUtil;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.ImagePicker;
import com.zenvidex.app.util.PrefsUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.FeedbackActivity;
import com.zenvidex.app.view.activity.LoginActivity;
import com.zenvidex.app.view.activity.QrcodeImageActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.component.BezelImageView;
import com.zenvidex.app.view.component.dialog.MessageDialog;
import com.zenvidex.app.view.component.dialog.ShareFragment;
import com.zenvidex.app.view.component.dialog.UpdateDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private BezelImageView avatarView;
    /**
     * Content for the share sheet; when the launching intent has none, share returns without doing
     * anything.
     */
    private PersonalInfo.ShareBean shareBean;
    /**
     * Source code passed on to the web pages, phone change, info editing and the face update
     * request.
     */
    private String extraSc;
    private String shareSc;

    /**
     * Temp image path shared across the result steps: set on 1008 or 1009, read on 1010, and
     * deleted after a successful upload.
     */
    private String tempPhotoPath;
    /**
     * Decoded avatar bitmap kept until the upload succeeds, when it is recycled.
     */
    private Bitmap photoBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initData() {
        // Registration must be paired with the unregister in onDestroy; onChangeMyInfo receives
        // events only while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        getTitleBar().setTitle("设置");
        avatarView = (BezelImageView) findViewById(R.id.iv_head);
        TextView accountView = (TextView) findViewById(R.id.tv_account);
        // Avatar and phone are filled only when a current user exists; otherwise the views keep
        // their layout defaults.
        if (MyApplication.getCurrentUser() != null) {
            avatarView.setImageUrl(MyApplication.getCurrentUser().face);
            accountView.setText(MyApplication.getCurrentUser().phone);
        }
        TextView version = (TextView) findViewById(R.id.tv_version);
        // Appends the version name to the existing label, so text "版本" with version name 2.3
        // becomes "版本(v2.3)".
        version.setText(version.getText() + "(v" + MyApplication.getVersionName() + ")");

        findViewById(R.id.btn_feedback).setOnClickListener(this);
        findViewById(R.id.btn_account_safe).setOnClickListener(this);
        findViewById(R.id.btn_qrcode).setOnClickListener(this);
        findViewById(R.id.btn_my_info).setOnClickListener(this);
        findViewById(R.id.btn_phone_num).setOnClickListener(this);
        findViewById(R.id.tv_version).setOnClickListener(this);
        findViewById(R.id.btn_help).setOnClickListener(this);
        findViewById(R.id.btn_clear_cache).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        // Returning true consumes the long press, so it triggers no further handling; a normal
        // click still runs checkVersion.
        findViewById(R.id.tv_version).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        findViewById(R.id.btn_web_page).setOnClickListener(this);
        findViewById(R.id.btn_destroy_account).setOnClickListener(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Reads from getIntent() rather than the intent parameter.
        shareBean = (PersonalInfo.ShareBean) getIntent().getSerializableExtra("share_content");
        extraSc = getIntent().getStringExtra("extra_sc");
        shareSc = getIntent().getStringExtra("extra_share_sc");
    }

    @Override
    protected void loadData() {
    }

    public static Intent newIntent(Context context, PersonalInfo.ShareBean shareBean, String sc, String shareSc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, SettingsActivity.class);
        builder.putString("extra_sc", sc);
        builder.putString("extra_share_sc", shareSc);
        builder.putSerializable("share_content", shareBean);
        return builder.build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_web_page:
                // The URL is the API host followed by the web_page_path string resource.
                startActivity(WebActivity.newIntentWithTitle(this, "",
                        ApiClient.getInstance().getHost() + getString(R.string.web_page_path), extraSc));
                break;
            case R.id.btn_destroy_account://注销账号
                startActivity(DestroyAccountActivity.createDestroyAccountIntent(this));
                break;
            case R.id.btn_account_safe://账号安全
                startActivity(new Intent(this, AccountSafeActivity.class));
                break;
            case R.id.btn_phone_num:
                ModifyPhoneActivity.start(this, extraSc);
                break;
            case R.id.btn_clear_cache:
                MessageDialog.MessageDialogBuilder dialogBuilder = new MessageDialog.MessageDialogBuilder(hostContext);
                dialogBuilder.setTitle("确定清除所有缓存吗？");
                dialogBuilder.setMessage("提示");
                dialogBuilder.setShowNegativeButton(false);
                // In this dialog the negative button carries "确定" and runs the clearing; the
                // positive button "取消" only dismisses.
                dialogBuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Glide clears its memory cache on the calling thread. The disk cache and
                        // WebView data are cleared on a new background thread, since Glide
                        // requires disk clearing off the main thread.
                        Glide.get(getApplicationContext()).clearMemory();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Glide.get(getApplicationContext()).clearDiskCache();
                                CommonHelper.clearWebViewData(hostContext);
                            }
                        }).start();
                    }
                });
                dialogBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialogBuilder.create().show();

                break;
            case R.id.btn_my_info:
                startActivity(MyInfoSettingActivity.newIntent(this, extraSc));
                break;
            case R.id.btn_qrcode:
                // The QR screen opens only when a current user is set and user_phone_pic is
                // non-empty; otherwise the tap does nothing.
                if (MyApplication.getCurrentUser() != null
                        && CheckUtil.isStringNotEmpty(MyApplication.getCurrentUser().user_phone_pic)) {
                    startActivity(QrcodeImageActivity.buildIntent(hostContext, "", "", "", MyApplication.getCurrentUser().user_phone_pic));
                }
                break;
            case R.id.btn_help://使用帮助
                String url = ApiClient.getInstance().getHost() + "/help/index.html";
                startActivity(WebActivity.newIntentWithTitle(hostContext, "使用帮助", url, extraSc));
                break;
            case R.id.btn_feedback://意见反馈
                startActivity(FeedbackActivity.newIntent(this));
                break;
            case R.id.btn_share://分享
                share();
                break;
            case R.id.btn_exit://退出登陆
                MessageDialog.MessageDialogBuilder exitDialogBuilder = new MessageDialog.MessageDialogBuilder(hostContext);
                exitDialogBuilder.setTitle("确定退出登录吗？");
                exitDialogBuilder.setMessage("提示");
                exitDialogBuilder.setShowNegativeButton(false);
                exitDialogBuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Logout empties the stored user info and opens the relogin screen. It
                        // then posts FinishEB(true) for other screens and finishes this one.
                        PrefsUtil.putString(AppConstants.userInfoKey, "");
                        startActivity(LoginActivity.createReloginIntent(SettingsActivity.this, false));
                        EventBus.getDefault().post(new FinishEB(true));
                        finish();
                    }
                });
                exitDialogBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                exitDialogBuilder.create().show();
                break;
            case R.id.tv_version:
                checkVersion();
                break;
        }
    }

    /**
     * Builds a Share of ad type "U" from shareBean, using the same content for both the general
     * and WeChat text. It then shows it in ShareFragment with shareSc.
     */
    public void share() {
        if (shareBean == null) return;
        String title = shareBean.title;
        String shareUrl = shareBean.url;
        String content = shareBean.content;
        String img = shareBean.img;
        Share share = new Share();
        share.setAdType("U");
        share.setContent(content);
        share.setTitle(title);
        share.setWechat_content(content);
        share.setUrl(shareUrl);
        share.setImg(img);
        ShareFragment.newInstance(share, shareUrl, shareSc).show(getSupportFragmentManager(), "ShareFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1008 with RESULT_OK passes the fixed photoDir + photoName file to takePhoto, writing to
        // a fresh temp path and answering with code 1010.
        if (requestCode == 1008) {
            if (resultCode == RESULT_OK) {
                tempPhotoPath = new ImagePicker(hostContext).createTempPath();
                new ImagePicker(hostContext).takePhoto(ImagePicker.photoDir
                        + ImagePicker.photoName, tempPhotoPath, 1010);
            }
        } else if (requestCode == 1009) {
            // 1009 resolves the picked URI to a file path through the MediaStore DATA column, then
            // continues like 1008 with that path.
            if (resultCode == RESULT_OK) {
                try {
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        String originalPath;
                        // The cursor is closed in finally even if reading the column fails. Any
                        // exception, such as null data, is printed and the step ends without a
                        // photo request.
                        try {
                            int column_index = cursor.getColumnIndex(proj[0]);
                            cursor.moveToFirst();
                            originalPath = cursor.getString(column_index);
                        } finally {
                            cursor.close();
                        }
                        tempPhotoPath = new ImagePicker(hostContext).createTempPath();
                        new ImagePicker(hostContext).takePhoto(originalPath, tempPhotoPath, 1010);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == 1010) {
            if (resultCode == RESULT_OK) {
                // 1010 continues only if a temp path was set by an earlier step. The file is
                // decoded, encoded as JPEG bytes, Base64-encoded and uploaded.
                if (CheckUtil.isStringNotEmpty(tempPhotoPath)) {
                    photoBitmap = BitmapFactory.decodeFile(tempPhotoPath);
                    String bitmapString = Base64Util.encodeBASE64(BitmapUtil.toJpegBytes(photoBitmap));
                    uploadImage(bitmapString);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeMyInfo(OnChangeMyInfoEB onChangeMyInfoEB) {
        // Runs on the main thread; unlike initView it does not check that a current user exists.
        avatarView.setImageUrl(MyApplication.getCurrentUser().face);
    }

    /**
     * Uploads the Base64 image with AppConstants.sessionCache. On a non-null reply it shows the
     * avatar from the returned path when that path is non-empty. It then deletes the temp file,
     * sends the path to updateFace and recycles the bitmap.
     */
    private void uploadImage(String base64Image) {
        ApiSubscriber<ImageItem> appSubscriber = new ApiSubscriber<ImageItem>(this) {
            @Override
            public void onNext(ImageItem imageItem) {
                if (imageItem != null) {
                    if (CheckUtil.isStringNotEmpty(imageItem.path)) {
                        // The shown URL joins host and path with a slash, so host H and path
                        // img/a.jpg give H/img/a.jpg.
                        avatarView.setImageUrl(ApiClient.getInstance().getHost() + "/" + imageItem.path);
                    }
                    ImagePicker.deleteFile(tempPhotoPath);
                    // updateFace runs for any non-null reply, including one whose path is empty.
                    updateFace(imageItem.path);
                    BitmapUtil.recycleBitmap(photoBitmap);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        };
        ApiRequest request = new ApiRequest(appSubscriber);
        ApiClient.getInstance().uploadFileField(request, base64Image, AppConstants.sessionCache);
        compositeDisposable.add(request);
    }

    /**
     * Saves the avatar path as the single "face" entry of the profile update, sent with extraSc;
     * success only shows a toast.
     */
    private void updateFace(String path) {
        Map<String, String> map = new HashMap<>();
        map.put("face", path);
        ApiSubscriber<Result> appSubscriber = new ApiSubscriber<Result>(this) {
            @Override
            public void onNext(Result result) {
                ToastUtil.showAppToast("更新头像成功");
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        };
        ApiRequest request = new ApiRequest(appSubscriber);
        ApiClient.getInstance().updateMyInfo(request, map, extraSc);
        compositeDisposable.add(request);
    }

    /**
     * Requests the server's version info with sessionCache; a null reply shows nothing.
     */
    private void checkVersion() {
        ApiSubscriber<Version> subscriber = new ApiSubscriber<Version>(this) {
            @Override
            public void onNext(Version version) {
                if (version != null) {
                    showUpdateDialog(version);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        };
        ApiRequest request = new ApiRequest(subscriber);
        ApiClient.getInstance().fetchVersion(request, AppConstants.sessionCache);
        compositeDisposable.add(request);
    }

    private void showUpdateDialog(Version version) {
        // The server version number is compared with the fixed value 500: 501 opens the update
        // dialog, while 500 or lower shows the up-to-date toast.
        if (version.version > 500) {
            UpdateDialog dialog = new UpdateDialog(this);
            dialog.showVersion(version);
            dialog.show();
        } else {
            ToastUtil.showAppToast("已是最新版本");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initData so the bus stops delivering events to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
