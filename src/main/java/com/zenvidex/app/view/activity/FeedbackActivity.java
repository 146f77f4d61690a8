/*
 * Collects feedback text plus up to five picked images and submits them. The shared pictures list
 * holds chosen paths followed, while fewer than five are chosen, by one empty entry for the add
 * cell; onActivityResult inserts picks before it, and the submit button reads the adapter's data
 * back. uploadImagesAndSubmit base64-encodes each image and uploads them all at once. The callback
 * that brings the collected count to the expected total calls submitFeedback, which joins the
 * returned URLs and thumbnails with commas and sends them with the text.
 */
package com.zenvidex.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.AppConstants;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.user.ImageItem;
import com.zenvidex.app.util.Base64Util;
import com.zenvidex.app.util.BitmapUtil;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.adapter.PictureAddAdapter;
import com.zenvidex.app.view.component.decoration.GridDecoration;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.feedback_input)
    EditText mFeedbackInput;
    @BindView(R.id.feedback_count)
    TextView mFeedbackCount;
    @BindView(R.id.feedback_submit)
    TextView mFeedbackSubmit;
    @BindView(R.id.add_img_recycler)
    RecyclerView add_img_recycler;
    /**
     * Picked paths plus, while fewer than five, a trailing empty add entry; the capacity of 5 only
     * sizes the backing array.
     */
    private List<String> pictures = new ArrayList<>(5);
    private PictureAddAdapter adapter;
    /**
     * Builds an explicit intent for this screen with no extras.
     */
    public static Intent newIntent(Context context) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, FeedbackActivity.class);
        return intentBuilder.build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        // Binds the annotated view fields; every later use of them depends on this.
        ButterKnife.bind(this);
        getTitleBar().setTitle("\u95ee\u9898\u53cd\u9988");
    }

    @Override
    protected void initData() {
        getTitleBar().setTitle("\u95ee\u9898\u53cd\u9988");
        // The single empty entry makes the grid show only the add cell at first.
        pictures.add("");
        mFeedbackSubmit.setText("\u5b8c\u6210");
        // Matches the empty input; "/200" is only text here, since this code sets no length limit.
        mFeedbackCount.setText("0/200");
        adapter = new PictureAddAdapter(pictures, this, 1, 5, R.mipmap.my_info_noimg);
        // Three-column grid with 4 dp spacing both ways.
        add_img_recycler.setLayoutManager(new GridLayoutManager(this, 3));
        add_img_recycler.addItemDecoration(new GridDecoration(DisplayUtil.dpIntToPx(4), DisplayUtil.dpIntToPx(4)));
        add_img_recycler.setAdapter(adapter);
        mFeedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is enabled only while the text is non-empty; nothing here sets its state
                // before the first edit.
                mFeedbackSubmit.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updated after each edit, e.g. 12 characters shows "12/200".
                mFeedbackCount.setText(s.length() + "/200");
            }
        });
        mFeedbackSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadImagesAndSubmit();
            }
        });

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 1 that returned RESULT_OK change the list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 是否选择了原图
            boolean isSelectedOriginal = data.getBooleanExtra("isOriginal", false);
            // 获取选择器返回的数据
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            // Inserts before the trailing empty entry, e.g. ["a",""] plus [b,c] gives
            // ["a","b","c",""].
            pictures.addAll(pictures.size() - 1, paths);
            // 已满5张时去掉末尾的添加占位项
            if (pictures.size() == 6) {
                pictures.remove(5);
            }
            // Hands the updated list back so the grid redraws.
            adapter.setNewData(pictures);
        }
    }

    /**
     * Encodes and uploads each non-empty path separately. Whichever upload callback brings the
     * collected count up to uploadCount starts the submission.
     */
    private void uploadImagesAndSubmit() {
        String inputTextContent = mFeedbackInput.getText().toString();
        final List<String> urlpic = new ArrayList<String>();
        final List<String> thumbpic = new ArrayList<String>();
        List<String> picturePaths = adapter.getData();
        // 只有一个空的添加占位项时视为没有图片
        int pictureCount = picturePaths.size() == 1 && CheckUtil.isEmpty(picturePaths.get(0)) ? 0 : picturePaths.size();
        // With no images it submits at once, and the empty lists become empty strings.
        if(pictureCount == 0){
            submitFeedback(urlpic, thumbpic);
        }else {
            // 末尾的空占位项不计入待上传数量
            final int uploadCount = CheckUtil.isEmpty(picturePaths.get(picturePaths.size() - 1)) ? picturePaths.size() - 1 : picturePaths.size();
            // The dialog is dismissed on an encoding or upload error; on success the activity
            // finishes instead.
            getProgressDialog().show();
            for (int i = 0; i < picturePaths.size(); i++) {
                // Skips the empty add entry.
                if (!CheckUtil.isStringNotEmpty(picturePaths.get(i))) {
                    continue;
                }
                String base64Pic = "";
                try {
                    // Loads the image with 1024 by 1024 as bounds, converts it to JPEG bytes, then
                    // to base64.
                    base64Pic = Base64Util.encodeBASE64(BitmapUtil.toJpegBytes(BitmapUtil.loadScaledBitmap(picturePaths.get(i), 1024, 1024)));
                } catch (Exception e) {
                    getProgressDialog().dismiss();
                    // The message carries the 1-based slot, e.g. the third image gives 3; requests
                    // already sent for earlier images stay in flight.
                    ToastUtil.showAppToast("\u56fe\u7247" + (i + 1) + "\u51fa\u9519,\u8bf7\u4fee\u6539\u540e\u91cd\u65b0\u63d0\u4ea4");
                    return;
                }
                ApiSubscriber<ImageItem> subscriber = new ApiSubscriber<ImageItem>(this) {
                    @Override
                    public void onNext(ImageItem imageItem) {
                        // A null item is not counted, so the total is never reached and nothing is
                        // submitted.
                        if (imageItem != null) {
                            urlpic.add(imageItem.path);
                            thumbpic.add(imageItem.thumbnail);
                            // URLs are collected in the order responses arrive, not in slot order.
                            if (urlpic.size() == uploadCount) {
                                submitFeedback(urlpic, thumbpic);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Other uploads keep running; the user must tap submit again.
                        getProgressDialog().dismiss();
                        ToastUtil.showAppToast("\u56fe\u7247\u4e0a\u4f20\u51fa\u9519,\u8bf7\u91cd\u65b0\u63d0\u4ea4\u8bc4\u4ef7");
                    }
                };
                ApiRequest<ImageItem> apiRequest = new ApiRequest<>(subscriber);
                ApiClient.getInstance().uploadFileField(apiRequest, base64Pic, sourceCode);
                // Kept in compositeDisposable together with the activity's other requests.
                compositeDisposable.add(apiRequest);
            }
        }

    }

    /**
     * Joins each list with commas, e.g. ["u1","u2"] becomes "u1,u2", and sends it with the current
     * text.
     */
    private void submitFeedback(List<String> urlpic, List<String> thumbpic){
        String description = mFeedbackInput.getText().toString();
        String pic = "";
        String thumbPic = "";
        if(urlpic != null && urlpic.size() > 0){
            for(String s : urlpic){
                pic = pic + s + ",";
            }
        }

        if(thumbpic != null && thumbpic.size() > 0){
            for(String s : thumbpic){
                thumbPic = thumbPic + s + ",";
            }
        }

        // Drops the trailing comma left by the loop; an empty list stays "".
        if(pic.length() > 0 && pic.endsWith(",")){
            pic = pic.substring(0, pic.length() - 1);
        }
        if(thumbPic.length() > 0 && thumbPic.endsWith(",")){
            thumbPic = thumbPic.substring(0, thumbPic.length() - 1);
        }

        ApiSubscriber<Result> subscriber = new ApiSubscriber<Result>(this) {
            @Override
            public void onNext(Result result) {
                ToastUtil.showAppToast("\u63d0\u4ea4\u6210\u529f");
                // Closes the screen on success without dismissing the dialog.
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Dismissing the dialog lets the user retry.
                getProgressDialog().dismiss();
            }
        };
        ApiRequest<Result> apiRequest = new ApiRequest<>(subscriber);
        // The session value comes from AppConstants.sessionCache.
        ApiClient.getInstance().submitFeedback(apiRequest,description, pic, thumbPic, AppConstants.sessionCache);
        compositeDisposable.add(apiRequest);
    }
}
