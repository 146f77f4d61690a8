/*
 * Lets the user send a wish list made of text and up to five pictures. imagePaths holds the chosen
 * file paths followed by an empty string that stands for the add tile, and PictureAddAdapter is
 * built on it. onActivityResult inserts picked images before that placeholder, the delete listener
 * puts the placeholder back, and updateSubmitButton re-checks whether there is anything to send.
 * submit encodes each picture as Base64 JPEG and uploads it. Once every upload has answered,
 * submitListing posts the text with the comma-joined URLs, and a success dialog then finishes the
 * screen with RESULT_OK.
 */
package com.zenvidex.app.view.activity.help;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.user.ImageItem;
import com.zenvidex.app.util.Base64Util;
import com.zenvidex.app.util.BitmapUtil;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.adapter.PictureAddAdapter;
import com.zenvidex.app.view.component.decoration.GridDecoration;
import com.zenvidex.app.view.component.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class UploadListingActivity extends BaseActivity {
    @BindView(R.id.upload_back)
    ImageView uploadBack;
    @BindView(R.id.add_img_recycler)
    RecyclerView addImgRecycler;
    @BindView(R.id.edit_input)
    EditText editInput;
    @BindView(R.id.edit_count)
    TextView editCount;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.top_bar_frame)
    FrameLayout topBarFrame;
    /**
     * 储存路径
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Built in initView over imagePaths with a limit of five entries; its data list is what submit
     * and updateSubmitButton inspect.
     */
    private PictureAddAdapter pictureAdapter;

    /**
     * Enabled when there is text or when the list holds more than the lone placeholder; for
     * example, [""] with no text disables it, and ["a.jpg", ""] enables it.
     */
    private void updateSubmitButton() {
        if (editInput.getText().toString().length() > 0 || pictureAdapter.getData().size() > 1) {
            btnSubmit.setEnabled(true);
            btnSubmit.setClickable(true);
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setClickable(false);
        }
    }

    public static Intent newIntent(Context context) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, UploadListingActivity.class);
        return intentBuilder.build();
    }

    /**
     * The positive button only dismisses the dialog; the dismiss listener is what sets RESULT_OK
     * and finishes, so closing the dialog in any way ends the screen.
     */
    private void showSuccessDialog() {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.setMessage("提交成功！");
        builder.setTitle("已收到您的商品清单，我们会为您提供专属报价");
        builder.setIcon(R.drawable.ic_success);
        builder.setShowNegativeButton(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                UploadListingActivity.this.setResult(RESULT_OK);
                UploadListingActivity.this.finish();
            }
        });
        dialog.show();
    }

    private void submit() {
        final List<String> urls = new ArrayList<>();
        final List<String> thumbnails = new ArrayList<>();
        final List<String> pics = pictureAdapter.getData();
        int picsSize = pics.size();
        // A list containing only the empty placeholder counts as no pictures, so the listing is
        // submitted straight away with empty URL lists.
        if (pics.size() == 1 && CheckUtil.isEmpty(pics.get(0))) {
            // 只有添加图片的占位项
            picsSize = 0;
        }
        if (picsSize == 0) {
            // 没有图片时直接提交
            submitListing(urls, thumbnails);
        } else {
            // The number of uploads to wait for excludes a trailing placeholder: ["a", "b", ""]
            // gives 2, and five pictures with no placeholder give 5.
            int validPicsCount = pics.size();
            if (CheckUtil.isEmpty(pics.get(pics.size() - 1))) {
                validPicsCount = pics.size() - 1;
            }
            final int picsCount = validPicsCount;
            // The progress dialog stays up across all uploads and the final save, and is dismissed
            // on an encode failure, an upload error, or the save's result.
            getProgressDialog().show();
            for (int i = 0; i < pics.size(); i++) {
                // Empty entries, meaning the add-tile placeholder, are skipped and never uploaded.
                if (CheckUtil.isStringNotEmpty(pics.get(i))) {
                    String base64Image;
                    try {
                        // Each picture is loaded scaled with 1024, 1024, compressed to JPEG and
                        // Base64-encoded before upload.
                        base64Image = Base64Util.encodeBASE64(
                                BitmapUtil.toJpegBytes(BitmapUtil.loadScaledBitmap(pics.get(i), 1024, 1024)));
                    } catch (Exception e) {
                        getProgressDialog().dismiss();
                        // The picture is numbered from 1 for the user, so a failure at index 2
                        // reports 图片3.
                        ToastUtil.showAppToast("图片" + (i + 1) + "出错,请修改后重新提交");
                        return;
                    }
                    ApiSubscriber<ImageItem> apiSubscriber = new ApiSubscriber<ImageItem>(this) {
                        @Override
                        public void onNext(ImageItem imageItem) {
                            // URLs and thumbnails are appended in the order the responses arrive,
                            // not the order of the pictures.
                            if (imageItem != null) {
                                urls.add(imageItem.path);
                                thumbnails.add(imageItem.thumbnail);
                                // With picsCount 3, the third successful response is the one that
                                // triggers submitListing.
                                if (urls.size() == picsCount) {
                                    submitListing(urls, thumbnails);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On an upload error, the progress dialog is closed and the user is
                            // asked to submit again.
                            getProgressDialog().dismiss();
                            ToastUtil.showAppToast("图片上传出错,请重新提交评价");
                        }
                    };
                    ApiRequest<ImageItem> apiRequest = new ApiRequest<>(apiSubscriber);
                    ApiClient.getInstance().uploadFileField(apiRequest, base64Image,sourceCode);
                    compositeDisposable.add(apiRequest);
                }
            }
        }
    }

    private void submitListing(List<String> urls, List<String> thumbnails) {
        String content = editInput.getText().toString();

        // These fields are sent with fixed values on every listing, and classify_id is always "0".
        String goods_attr_value_ids = "";
        String goods_ids_mini = "";
        String stores = "";
        String user_id = "";
        String classify_id = "0";

        String picurls = "";
        if (urls != null && urls.size() > 0) {
            for (String url : urls) {
                // Each URL is followed by a comma and the trailing one is stripped below, so
                // ["u1", "u2"] becomes "u1,u2" and no URLs give "".
                picurls += url + ",";
            }
        }
        String picthumb = "";
        if (thumbnails != null && thumbnails.size() > 0) {
            for (String thumb : thumbnails) {
                picthumb += thumb + ",";
            }
        }

        if (picurls.length() > 0 && picurls.endsWith(",")) {
            picurls = picurls.substring(0, picurls.length() - 1);
        }
        if (picthumb.length() > 0 && picthumb.endsWith(",")) {
            picthumb = picthumb.substring(0, picthumb.length() - 1);
        }
        ApiSubscriber<Boolean> apiSubscriber = new ApiSubscriber<Boolean>(this) {
            @Override
            public void onNext(Boolean isSucc) {
                getProgressDialog().dismiss();
                showSuccessDialog();
            }

            @Override
            public void onError(Throwable e) {
                getProgressDialog().dismiss();
                super.onError(e);
            }
        };
        // The session is left empty when no user is logged in.
        String session = "";
        if (MyApplication.getCurrentUser() != null) {
            session = MyApplication.getCurrentUser().session;
        }
        ApiRequest<Boolean> apiRequest = new ApiRequest<>(apiSubscriber);
        ApiClient.getInstance().saveSaleSolutionRequest(apiRequest, picurls, goods_attr_value_ids, goods_ids_mini
                , classify_id, content, "", user_id, stores,sourceCode, session);
        compositeDisposable.add(apiRequest);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The layout is drawn under a transparent status bar, so the top bar is pushed down by the
        // status bar height below.
        StatusBarHelper.setFullScreenLayout(this);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        ButterKnife.bind(this);
        // FrameLayout.LayoutParams应该根据父布局着想定义
        FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams) topBarFrame.getLayoutParams();
        topParams.topMargin = StatusBarHelper.getStatusBarHeight();
        // The grid starts with only the add tile, represented by the empty-string placeholder.
        imagePaths.add("");
        int maxCount = 5;
        pictureAdapter = new PictureAddAdapter(imagePaths, this, 1, maxCount, R.drawable.ic_add_img);
        addImgRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        addImgRecycler.addItemDecoration(new GridDecoration(DisplayUtil.dpIntToPx(4), DisplayUtil.dpIntToPx(4)));
        addImgRecycler.setAdapter(pictureAdapter);

        // The first of the two leading spaces is replaced by the edit icon through the span on
        // character range 0 to 1, and the second space leaves a gap before the text.
        SpannableString spannableString = new SpannableString("  请说说您想买的产品哦～");
        Drawable drawable = getResources().getDrawable(R.drawable.ic_edit_upload);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        editInput.setHint(spannableString);
        // After a deletion, the add tile is restored if there is room: five pictures minus one
        // leaves four entries ending in a picture, so "" is appended, giving four pictures plus
        // the tile.
        pictureAdapter.setOnDeleteListener(new PictureAddAdapter.OnDeleteListener() {
            @Override
            public void onItemDeleted() {
                if (pictureAdapter.getData().size() < maxCount) {
                    if (!pictureAdapter.getItem(pictureAdapter.getItemCount() - 1).equals("")) {
                        pictureAdapter.addData("");
                        pictureAdapter.notifyDataSetChanged();
                    }
                }
                // The button is re-checked because deleting the last picture may leave nothing to
                // send.
                updateSubmitButton();
            }
        });
        uploadBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                UploadListingActivity.this.onBackPressed();
            }
        });
        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so clearing the text disables the button at once unless
                // pictures remain.
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200, for example 37 characters gives "37/200";
                // this line does not itself cap the length.
                editCount.setText(s.length() + "/200");
            }
        });
        btnSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                //提交清单
                submit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with request code 1 and RESULT_OK are handled; data is then read
        // without a null check.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                data.getBooleanExtra("isOriginal", false);
                ArrayList<String> selectedImages = data.getStringArrayListExtra("select_result");
                // New paths go in before the trailing placeholder: ["a", ""] plus ["b", "c"] gives
                // ["a", "b", "c", ""].
                imagePaths.addAll(imagePaths.size() - 1, selectedImages);
                // Reaching six entries means five pictures plus the placeholder, so the entry at
                // index 5 is dropped and the add tile disappears.
                if (imagePaths.size() == 6) {
                    imagePaths.remove(5);
                }
                pictureAdapter.setNewData(imagePaths);
                // Called after the new data is set, so the picture count it reads includes the new
                // selection.
                updateSubmitButton();
            }
        }
    }

    /**
     * Back, whether the system key or the upload_back icon, asks for confirmation first;
     * confirming finishes without a result, and cancelling keeps the edit.
     */
    @Override
    public void onBackPressed() {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(hostContext);
        builder.setMessage("确认要退出编辑？");
        builder.setTitle("退出后编辑过的内容将不保存");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                UploadListingActivity.this.finish();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_upload_listing;
    }
}
