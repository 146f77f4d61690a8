/*
 * Lets the user rate a solution as good, medium or bad, write a comment, attach pictures and
 * publish the result. Pictures arrive two ways: camera or gallery shots from the add button are
 * uploaded at once into imageItems and shown in uploadImgsView, while local paths held by
 * pictureAdapter are only uploaded when publish is pressed. submitComment checks the input,
 * uploads the pending paths and calls submitCommentWithImages once every expected upload has
 * answered. That method joins all uploaded paths and thumbnails and sends the comment; on success
 * it broadcasts RefreshSolutionEB and closes the screen.
 */
package com.zenvidex.app.view.activity.help;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.RefreshSolutionEB;
import com.zenvidex.app.model.response.user.ImageItem;
import com.zenvidex.app.util.Base64Util;
import com.zenvidex.app.util.BitmapUtil;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ImagePicker;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.adapter.PictureAddAdapter;
import com.zenvidex.app.view.component.CommentUploadImgsView;
import com.zenvidex.app.view.component.decoration.GridDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 写方案评论
 */

public class WriteSchemeCommentActivity extends BaseActivity {

    private LinearLayout userNameLayout;
    private TextView submitButton;
    /**
     * Stays null until one of the three rating views is tapped, then holds "G", "M" or "B";
     * submitComment refuses to publish while it is empty.
     */
    private String ratingLevel; // 评价等级
    /**
     * Local picture paths shared with pictureAdapter; it always starts with one empty string that
     * acts as the trailing placeholder entry.
     */
    private List<String> picturePaths = new ArrayList<>();
    private PictureAddAdapter pictureAdapter;
    private RecyclerView pictureRecycler;
    /**
     * Holds the most recently decoded camera or gallery bitmap so the upload callback can recycle
     * it once the server answers.
     */
    private Bitmap bitmap;
    /**
     * Pictures already uploaded through the add button; it stays null until the first upload
     * succeeds, so every reader checks for null first.
     */
    private List<ImageItem> imageItems;
    /**
     * Read from the "solution_id" extra and sent with the final comment request.
     */
    private String solutionId;
    private CommentUploadImgsView uploadImgsView;
    private EditText commentInput;
    private View imageContainer;
    private TextView titleText;
    private TextView userNameText;
    private TextView priceText;
    private ImageView goodIcon;
    private ImageView mediumIcon;
    private ImageView badIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_scheme_comment;
    }

    /**
     * Left empty; all setup, including reading the intent extras, happens in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Left empty; the extras are read with getIntent() inside initView instead.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        getTitleBar().setTitle("方案评价");
        // Seeds the placeholder entry before the adapter is built, because submitComment and
        // onActivityResult both treat the last empty entry as the placeholder.
        picturePaths.add("");
        userNameLayout = findViewById(R.id.layout_comment_username);
        pictureRecycler = findViewById(R.id.act_write_do_comment_recycler);
        submitButton = findViewById(R.id.btn_publish);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitComment();
            }
        });
        pictureAdapter = new PictureAddAdapter(picturePaths, this, 1, 5, R.mipmap.my_info_noimg);
        // Three pictures per row, with 4 dp gaps from the decoration below.
        pictureRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        pictureRecycler.addItemDecoration(new GridDecoration(DisplayUtil.dpIntToPx(4), DisplayUtil.dpIntToPx(4)));
        pictureRecycler.setAdapter(pictureAdapter);
        View rb_good = findViewById(R.id.act_write_do_rb_good);
        View rb_medium = findViewById(R.id.act_write_do_rb_medium);
        View rb_bad = findViewById(R.id.act_write_do_rb_bad);
        imageContainer = findViewById(R.id.comment_upload_imgs_container);
        final TextView msg_good = (TextView) findViewById(R.id.act_write_do_txt_good);
        final TextView msg_medium = (TextView) findViewById(R.id.act_write_do_txt_medium);
        final TextView msg_bad = (TextView) findViewById(R.id.act_write_do_txt_bad);
        goodIcon = findViewById(R.id.act_write_do_img_good);
        mediumIcon = findViewById(R.id.act_write_do_img_medium);
        badIcon = findViewById(R.id.act_write_do_img_bad);
        uploadImgsView = findViewById(R.id.comment_upload_imgs);
        commentInput = findViewById(R.id.et_comment_input);
        ImageView addPictureButton = findViewById(R.id.ib_write_scheme_comment_add_pic);
        titleText = findViewById(R.id.tv_scheme_comment_title);
        userNameText = findViewById(R.id.tv_scheme_comment_user_name);
        priceText = findViewById(R.id.tv_scheme_comment_price);
        // The keys match those written by createIntent, so a screen opened another way gets null
        // for each.
        String title = getIntent().getStringExtra("title");
        String userName = getIntent().getStringExtra("user_name");
        String price = getIntent().getStringExtra("price");
        solutionId = getIntent().getStringExtra("solution_id");
        // Concatenating with an empty string turns a missing extra into the text "null" rather
        // than passing null to setText.
        titleText.setText(title + "");
        // The whole user-name row is hidden when no name was passed, not just its text.
        if (CheckUtil.isStringNotEmpty(userName)) {
            userNameLayout.setVisibility(View.VISIBLE);
            userNameText.setText(userName + "");
        } else {
            userNameLayout.setVisibility(View.GONE);
        }
        priceText.setText(price + "");
        rb_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each rating handler sets ratingLevel and then redraws all three options, so
                // exactly one shows the checked icon and highlight colour and the other two return
                // to grey.
                ratingLevel = "G";

                goodIcon.setImageResource(R.mipmap.ic_comment_good_checked);
                msg_good.setTextColor(Color.parseColor("#F7B500"));

                mediumIcon.setImageResource(R.mipmap.ic_comment_medium);
                msg_medium.setTextColor(Color.parseColor("#DADADA"));

                badIcon.setImageResource(R.mipmap.ic_comment_bad);
                msg_bad.setTextColor(Color.parseColor("#DADADA"));
            }
        });
        rb_medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratingLevel = "M";
                goodIcon.setImageResource(R.mipmap.ic_comment_good);
                msg_good.setTextColor(Color.parseColor("#DADADA"));

                mediumIcon.setImageResource(R.mipmap.ic_comment_medium_checked);
                msg_medium.setTextColor(Color.parseColor("#F7B500"));

                badIcon.setImageResource(R.mipmap.ic_comment_bad);
                msg_bad.setTextColor(Color.parseColor("#DADADA"));
            }
        });
        rb_bad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratingLevel = "B";
                goodIcon.setImageResource(R.mipmap.ic_comment_good);
                msg_good.setTextColor(Color.parseColor("#DADADA"));

                mediumIcon.setImageResource(R.mipmap.ic_comment_medium);
                msg_medium.setTextColor(Color.parseColor("#DADADA"));

                badIcon.setImageResource(R.mipmap.ic_comment_bad_checked);
                msg_bad.setTextColor(Color.parseColor("#F7B500"));
            }
        });
        addPictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only uploads made through this button are counted; paths held in pictureAdapter
                // are not part of the limit of five.
                if (imageItems != null && imageItems.size() >= 5) {
                    ToastUtil.showAppToast("只能添加5张图片");
                } else {
                    // 1008: 相机拍照, 1009: 相册选图
                    new ImagePicker(hostContext).pickImage(1008, 1009);
                }
            }
        });
    }

    /**
     * <p>
     * 上传照片并加入已上传列表
     */
    private void uploadImage(final String base64) {
        // Uploads one Base64 JPEG and appends the returned item to imageItems, creating the list
        // on first use, then redraws the uploaded-picture strip.
        ApiSubscriber<ImageItem> subscriber = new ApiSubscriber<ImageItem>(this) {
            @Override
            public void onNext(ImageItem item) {
                if (item != null) {
                    if (imageItems == null)
                        imageItems = new ArrayList<>();
                    imageItems.add(item);
                    refreshImageViews();
                    // The bitmap field was decoded for this upload in onActivityResult, so it is
                    // released only after the server has answered.
                    BitmapUtil.recycleBitmap(bitmap);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest<ImageItem> request = new ApiRequest<>(subscriber);
        ApiClient.getInstance().uploadFileField(request, base64, sourceCode);
        compositeDisposable.add(request);
    }

    /**
     * Builds the launch intent with the four extras that initView reads back under the same keys.
     */
    public static Intent createIntent(Context context, String title, String userName, String price, String solutionId) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, WriteSchemeCommentActivity.class);
        intentBuilder.putString("title", title);
        intentBuilder.putString("user_name", userName);
        intentBuilder.putString("price", price);
        intentBuilder.putString("solution_id", solutionId);
        return intentBuilder.build();
    }

    /**
     * <p>
     * 提交评论入口
     */
    private void submitComment() {
        // Checks the rating before the text, so a user who left both empty is only told about the
        // rating.
        final String comment = commentInput.getText().toString();
        if (CheckUtil.isEmpty(ratingLevel)) {
            ToastUtil.showAppToast("请选择评价等级");
            return;
        }
        if (CheckUtil.isEmpty(comment)) {
            ToastUtil.showAppToast("请输入评论内容");
            return;
        }

        // Starts with the pictures uploaded earlier through the add button, so those appear before
        // any picture uploaded in this round.
        final List<String> uploadedPaths = new ArrayList<>();//上传后的图片路径
        final List<String> uploadedThumbnails = new ArrayList<>();//上传后的缩略图
        if (imageItems != null) {
            for (ImageItem item : imageItems) {
                uploadedPaths.add(item.path);
                uploadedThumbnails.add(item.thumbnail);
            }
        }
        List<String> pickedPaths = pictureAdapter.getData();
        int pickedCount = pickedPaths.size();
        // A list holding only the empty placeholder means no local picture was chosen, so the
        // count is forced to zero.
        if (pickedPaths.size() == 1 && CheckUtil.isEmpty(pickedPaths.get(0))){
            pickedCount = 0;
        }
        if (pickedCount == 0) {
            // With nothing to upload, the comment is sent right away with just the earlier
            // uploads, or empty lists if there were none.
            submitCommentWithImages(uploadedPaths, uploadedThumbnails);
        } else {
            // This counts the paths to wait for: the already uploaded items plus every entry
            // except an empty trailing one. For example, ["a","b",""] adds 2, and five real paths
            // with no placeholder add 5.
            int expectedCount = uploadedPaths.size() + pickedPaths.size();
            if (CheckUtil.isEmpty(pickedPaths.get(pickedPaths.size() - 1))) {
                expectedCount = uploadedPaths.size() + pickedPaths.size() - 1;
            }
            // The dialog covers every upload started below; the error handlers and the encoding
            // failure are the places that dismiss it.
            getProgressDialog().show();
            for (int i = 0; i < pickedPaths.size(); i++) {
                // Empty entries are skipped, so the placeholder never starts an upload.
                if (CheckUtil.isStringNotEmpty(pickedPaths.get(i))) {
                    final String base64;
                    try {
                        // Each picture is decoded scaled to 1024 by 1024, compressed to JPEG and
                        // Base64 encoded; any failure stops the loop and names the picture by its
                        // one-based position.
                        base64 = Base64Util.encodeBASE64(BitmapUtil.toJpegBytes(BitmapUtil.loadScaledBitmap(pickedPaths.get(i), 1024, 1024)));
                    } catch (Exception e) {
                        getProgressDialog().dismiss();
                        ToastUtil.showAppToast("图片" + (i + 1) + "出错,请修改后重新提交");
                        return;
                    }
                    // Anonymous classes can only capture effectively final locals, so the count is
                    // copied into a final variable.
                    final int finalExpectedCount = expectedCount;
                    ApiSubscriber<ImageItem> subscriber = new ApiSubscriber<ImageItem>(this) {
                        @Override
                        public void onNext(ImageItem item) {
                            if (item != null) {
                                uploadedPaths.add(item.path);
                                uploadedThumbnails.add(item.thumbnail);
                                // Paths are appended in the order onNext calls arrive, not the
                                // order of pickedPaths; the comment is sent only when the total
                                // equals the expected count, e.g. 1 earlier upload plus 2 picked
                                // paths sends on the third result.
                                if (uploadedPaths.size() == finalExpectedCount) {
                                    submitCommentWithImages(uploadedPaths, uploadedThumbnails);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed upload never adds to uploadedPaths, so the count cannot reach
                            // the target and this round never submits. The user has to press
                            // publish again.
                            super.onError(e);
                            getProgressDialog().dismiss();
                            ToastUtil.showAppToast("图片上传出错,请重新提交评价");
                        }
                    };
                    ApiRequest<ImageItem> request = new ApiRequest<>(subscriber);
                    ApiClient.getInstance().uploadFileField(request, base64, sourceCode);
                    compositeDisposable.add(request);
                }
            }
        }
    }

    /**
     * Reads the comment box again, so text edited while uploads were running is what gets sent.
     */
    private void submitCommentWithImages(List<String> uploadedPaths, List<String> uploadedThumbnails) {
        String comment = commentInput.getText().toString();
        String joinedPaths = "";
        String joinedThumbnails = "";
        // Each list is joined with a trailing comma that is trimmed afterwards, so ["a","b"]
        // becomes "a,b" and an empty or null list becomes "".
        if (uploadedPaths != null && uploadedPaths.size() > 0) {
            for (String str : uploadedPaths) {
                joinedPaths += str + ",";
            }
        }
        if (uploadedThumbnails != null && uploadedThumbnails.size() > 0) {
            for (String str : uploadedThumbnails) {
                joinedThumbnails += str + ",";
            }
        }
        if (joinedPaths.length() > 0 && joinedPaths.endsWith(",")) {
            joinedPaths = joinedPaths.substring(0, joinedPaths.length() - 1);
        }
        if (joinedThumbnails.length() > 0 && joinedThumbnails.endsWith(",")) {
            joinedThumbnails = joinedThumbnails.substring(0, joinedThumbnails.length() - 1);
        }
        ApiSubscriber<Boolean> subscriber = new ApiSubscriber<Boolean>(this) {
            @Override
            public void onNext(Boolean commentSuccess) {
                // Tells other screens to reload the solution before this one closes.
                EventBus.getDefault().post(new RefreshSolutionEB(true));
                ToastUtil.showAppToast("评价成功");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest2<Boolean> request = new ApiRequest2<>(this, subscriber);
        // Sends the rating letter together with the joined paths and thumbnails, which keep
        // matching positions because both were filled from the same ImageItem each time.
        ApiClient.getInstance().submitSolutionComment(request, solutionId, ratingLevel, comment, joinedPaths, joinedThumbnails, sourceCode);
        compositeDisposable.add(request);
    }

    /**
     * Shows or hides the uploaded-picture strip and its container together; it is only called
     * after an item has been added, so the shown code always takes the visible branch.
     */
    private void refreshImageViews() {
        uploadImgsView.setImageItems(imageItems);
        if (imageItems.size() == 0) {
            uploadImgsView.setVisibility(View.GONE);
            imageContainer.setVisibility(View.GONE);
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            uploadImgsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择图片
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The result for request code 1 carries the chosen paths under "select_result"; the
            // isOriginal flag is read but not used here.
            boolean isOriginal = data.getBooleanExtra("isOriginal", false);
            List<String> pathList = data.getStringArrayListExtra("select_result");
            // New paths are inserted before the placeholder so it stays last.
            picturePaths.addAll(picturePaths.size() - 1, pathList);
            // With six entries the placeholder has reached index 5 and is dropped, e.g. four
            // pictures plus placeholder plus one new picture leaves five real paths and no
            // placeholder.
            if (picturePaths.size() == 6) {
                picturePaths.remove(5);
            }
            pictureAdapter.setNewData(picturePaths);
        } else if (requestCode == 1008) {
            //相机拍照
            if (resultCode == RESULT_OK) {
                // The camera photo is read back from the fixed ImagePicker location, decoded
                // scaled to 1024 by 1024 and passed through rotateBitmap before it is uploaded.
                bitmap = BitmapUtil.loadScaledBitmap(ImagePicker.photoDir + ImagePicker.photoName, 1024, 1024);
                bitmap = CheckUtil.rotateBitmap(bitmap, ImagePicker.photoDir + ImagePicker.photoName);
                uploadImage(Base64Util.encodeBASE64(BitmapUtil.toJpegBytes(bitmap)));
            }
        } else if (requestCode == 1009) {
            //选择图片
            if (resultCode != RESULT_OK) {
                return;
            }
            try {
                // The gallery returns a content Uri, which is turned into a file path through the
                // MediaStore DATA column.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                if (cursor != null) {
                    String picturePath;
                    try {
                        // The cursor is closed in the finally block even when reading the path
                        // fails.
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        picturePath = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }
                    // A null cursor skips the upload, so nothing happens for that selection.
                    bitmap = BitmapUtil.loadScaledBitmap(picturePath, 1024, 1024);
                    uploadImage(Base64Util.encodeBASE64(BitmapUtil.toJpegBytes(bitmap)));
                }
            } catch (Exception e) {
                // Any failure in the gallery branch is only printed; no message is shown and no
                // upload starts.
                e.printStackTrace();
            }
        }
    }
}
