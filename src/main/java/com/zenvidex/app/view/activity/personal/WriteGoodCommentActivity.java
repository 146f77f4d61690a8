/*
 * Lets the user rate one ordered product as good, medium or bad, write a text review and attach
 * pictures, then posts it with commentOrderProduct. Pictures arrive two ways: the add-image button
 * takes a camera or gallery pick and uploads it at once into imageItems, while the grid adapter
 * keeps local paths in picturePaths that are uploaded only on submit. submitComment validates,
 * uploads any grid pictures and, once the URL count reaches the expected total, passes the
 * combined URL and thumbnail lists to submitCommentWithImages. On success it posts refresh events,
 * returns the product's sku_id as the result and finishes.
 */
package com.zenvidex.app.view.activity.personal;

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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.GoodCommentFragmentRefreshEB;
import com.zenvidex.app.model.eventbus.RefreshBillEB;
import com.zenvidex.app.model.eventbus.RefreshMyNeedEB;
import com.zenvidex.app.model.response.bill.BillAssess;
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
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.SpanTextView;
import com.zenvidex.app.view.component.decoration.GridDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WriteGoodCommentActivity extends BaseActivity {

    /**
     * Read from the serializable intent extra in handleIntent; bindGoodsInfo and the success
     * handler both dereference it.
     */
    private BillAssess.GoodsInfo goodsInfo;

    private String orderId;
    private PictureAddAdapter pictureAdapter;
    /**
     * Bitmap of the latest camera or gallery pick; each new pick overwrites it.
     */
    private Bitmap croppedImage;
    /**
     * Pictures already uploaded through the add-image button; null until the first successful
     * upload, and the add-image check refuses new picks once it holds 5.
     */
    private List<ImageItem> imageItems;
    /**
     * initView seeds this with an empty string that acts as the grid's add-cell placeholder;
     * onActivityResult keeps it last and drops it when the list fills up.
     */
    private List<String> picturePaths = new ArrayList<>();//需要上传的图文
    private RecyclerView pictureRecycler;

    private TextView submitButton;
    private View imageContainer;
    private ImageView goodIcon, mediumIcon, badIcon;
    /**
     * Set to "G", "M" or "B" by the rating rows; submitComment refuses to proceed while it is
     * empty.
     */
    private String commentLevel;
    private EditText commentInput;
    private CommentUploadImgsView imageUploadView;

    //图片上传网络请求
    private void uploadImage(String base64) {
        ApiSubscriber<ImageItem> imageItemApiSubscriber = new ApiSubscriber<ImageItem>(this) {
            @Override
            public void onNext(ImageItem imageItem) {
                // Only non-null responses are kept; the bitmap can be recycled here because its
                // JPEG bytes were encoded before the request was made.
                if (imageItem != null) {
                    if (imageItems == null) {
                        imageItems = new ArrayList<>();
                    }
                    imageItems.add(imageItem);
                    updateImageVisibility();
                    BitmapUtil.recycleBitmap(croppedImage);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest<ImageItem> request = new ApiRequest<>(imageItemApiSubscriber);
        ApiClient.getInstance().uploadFileField(request, base64, sourceCode);
        compositeDisposable.add(request);
    }

    private void bindGoodsInfo(BillAssess.GoodsInfo goodsInfo) {
        SmartImageView goodImg = (SmartImageView) findViewById(R.id.bill_assess_good_img);
        TextView goodTitle = (TextView) findViewById(R.id.bill_assess_good_title);
        SpanTextView goodPrice = (SpanTextView) findViewById(R.id.bill_assess_good_price);
        TextView goodCount = (TextView) findViewById(R.id.bill_assess_good_count);
        TextView goodPropList = (TextView) findViewById(R.id.bill_assess_good_propList);

        // Called from initView, so goodsInfo must already be set by handleIntent. The price goes
        // through the span builder with an absolute size of 14 after the currency prefix text is
        // set.
        goodImg.setImageUrl(goodsInfo.pic);
        goodTitle.setText(goodsInfo.name);
        goodPrice.setText("\u00a5 ");
        SpanTextView.SpanBuilder builder = goodPrice.newSpanBuilder(goodsInfo.price);
        builder.setAbsoluteSizeFlagged(14, true);
        builder.build();
        goodCount.setText("x" + goodsInfo.quantity);
        goodPropList.setText(goodsInfo.getProp() + " " + goodsInfo.getProp2());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_good_comment;
    }

    public static Intent createIntent(Context context, String orderID, BillAssess.GoodsInfo goodsInfo, String sourceCode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, WriteGoodCommentActivity.class);
        builder.putString("order_id", orderID);
        builder.putSerializable("good_comment", goodsInfo);
        builder.putString("extra_sc", sourceCode);
        return builder.build();
    }

    @Override
    protected void initView() {
        getTitleBar().setTitle("\u6652\u5355\u8bc4\u4ef7");

        bindGoodsInfo(goodsInfo);

        // The empty string is the add-cell placeholder; submitComment treats empty entries as
        // non-pictures.
        picturePaths.add("");
        pictureRecycler = (RecyclerView) findViewById(R.id.comment_image_recycler);
        submitButton = (TextView) findViewById(R.id.wtv_comment_submit);

        //提交评论
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });

        // The adapter shares the picturePaths list, shown in a 3-column grid with 4 dp spacing
        // both ways.
        pictureAdapter = new PictureAddAdapter(picturePaths, WriteGoodCommentActivity.this, 1, 5, R.mipmap.my_info_noimg);
        pictureRecycler.setLayoutManager(new GridLayoutManager(WriteGoodCommentActivity.this, 3));
        pictureRecycler.addItemDecoration(new GridDecoration(DisplayUtil.dpIntToPx(4), DisplayUtil.dpIntToPx(4)));
        pictureRecycler.setAdapter(pictureAdapter);

        View goodComment = findViewById(R.id.ll_comment_good);
        View mediumComment = findViewById(R.id.ll_comment_medium);
        View badComment = findViewById(R.id.ll_comment_bad);
        imageContainer = findViewById(R.id.ll_comment_image);
        TextView goodText = (TextView) findViewById(R.id.comment_good_text);
        TextView mediumText = (TextView) findViewById(R.id.comment_medium_text);
        TextView badText = (TextView) findViewById(R.id.comment_bad_text);
        goodIcon = (ImageView) findViewById(R.id.comment_good_icon);
        mediumIcon = (ImageView) findViewById(R.id.comment_medium_icon);
        badIcon = (ImageView) findViewById(R.id.comment_bad_icon);
        imageUploadView = (CommentUploadImgsView) findViewById(R.id.comment_image_list);
        commentInput = (EditText) findViewById(R.id.acceptance_details_input);
        ImageView addImage = (ImageView) findViewById(R.id.comment_add_image);

        //好评
        goodComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each rating row sets its one-letter code, shows its own checked icon and #F7B500
                // text, and resets the other two rows to unchecked icons and #DADADA text; the
                // three handlers differ only in which row is highlighted.
                commentLevel = "G";
                goodIcon.setImageResource(R.mipmap.ic_comment_good_checked);
                goodText.setTextColor(Color.parseColor("#F7B500"));
                mediumIcon.setImageResource(R.mipmap.ic_comment_medium);
                mediumText.setTextColor(Color.parseColor("#DADADA"));
                badIcon.setImageResource(R.mipmap.ic_comment_bad);
                badText.setTextColor(Color.parseColor("#DADADA"));
            }
        });

        //中评
        mediumComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentLevel = "M";
                goodIcon.setImageResource(R.mipmap.ic_comment_good);
                goodText.setTextColor(Color.parseColor("#DADADA"));
                mediumIcon.setImageResource(R.mipmap.ic_comment_medium_checked);
                mediumText.setTextColor(Color.parseColor("#F7B500"));
                badIcon.setImageResource(R.mipmap.ic_comment_bad);
                badText.setTextColor(Color.parseColor("#DADADA"));
            }
        });

        //差评
        badComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentLevel = "B";
                goodIcon.setImageResource(R.mipmap.ic_comment_good);
                goodText.setTextColor(Color.parseColor("#DADADA"));
                mediumIcon.setImageResource(R.mipmap.ic_comment_medium);
                mediumText.setTextColor(Color.parseColor("#DADADA"));
                badIcon.setImageResource(R.mipmap.ic_comment_bad_checked);
                badText.setTextColor(Color.parseColor("#F7B500"));
            }
        });

        //添加图片
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit counts only pictures uploaded through this button (imageItems), not
                // paths held in the picture grid.
                if (imageItems != null && imageItems.size() >= 5) {
                    ToastUtil.showAppToast("\u53ea\u80fd\u6dfb\u52a05\u5f20\u56fe\u7247");
                    return;
                }

                // These two request codes are the ones onActivityResult treats as a camera photo
                // (1008) and a gallery pick (1009).
                new ImagePicker(hostContext).pickImage(1008,1009);
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        goodsInfo = (BillAssess.GoodsInfo) getIntent().getSerializableExtra("good_comment");
        orderId = getIntent().getStringExtra("order_id");
    }

    @Override
    protected void loadData() {

    }

    //获取图片之后的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries a list of picked paths, inserted before the trailing placeholder:
        // starting from [""], picking a and b gives [a, b, ""].
        if (requestCode == 1 && resultCode == RESULT_OK) {
            boolean isOriginalPhoto = data.getBooleanExtra("isOriginal", false);
            ArrayList<String> selectList = data.getStringArrayListExtra("select_result");
            picturePaths.addAll(picturePaths.size() - 1, selectList);
            // Six entries means five pictures plus the placeholder, so the placeholder at index 5
            // is dropped: [a, b, c, d, e, ""] becomes [a, b, c, d, e].
            if (picturePaths.size() == 6) {
                picturePaths.remove(5);
            }
            pictureAdapter.setNewData(picturePaths);
        } else if (requestCode == 1008) { //拍照所得
            if (resultCode == RESULT_OK) {
                Bitmap rawBitmap = BitmapUtil.loadScaledBitmap(ImagePicker.photoDir + ImagePicker.photoName, 1024, 1024);
                croppedImage = CheckUtil.rotateBitmap(rawBitmap, ImagePicker.photoDir + ImagePicker.photoName);
                uploadImage(Base64Util.encodeBASE64(BitmapUtil.toJpegBytes(croppedImage)));
            }
        } else if (requestCode == 1009 && resultCode == RESULT_OK) {
            try {
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                // The content Uri is turned into a file path through the MediaStore DATA column
                // because loadScaledBitmap takes a path; a null cursor means nothing is uploaded.
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                if (cursor != null) {
                    String picturePath;
                    try {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(proj[0]);
                        picturePath = cursor.getString(columnIndex);
                    } finally {
                        // The cursor is closed in finally so a failed read of the first row does
                        // not leave it open.
                        cursor.close();
                    }
                    croppedImage = BitmapUtil.loadScaledBitmap(picturePath, 1024, 1024);
                    uploadImage(Base64Util.encodeBASE64(BitmapUtil.toJpegBytes(croppedImage)));
                }
            } catch (Exception e) {
                // Any failure while resolving or decoding the pick is only logged; no upload
                // starts and the screen stays as it was.
                e.printStackTrace();
            }
        }
    }

    //提交评论
    private void submitComment() {
        // Read here only for validation; submitCommentWithImages reads the input again when it
        // builds the request.
        String suggestion = commentInput.getText().toString();

        // The rating is checked before the text, so with both missing only the rating toast
        // appears.
        if (CheckUtil.isEmpty(commentLevel)) {
            ToastUtil.showAppToast("\u8bf7\u9009\u62e9\u8bc4\u4ef7\u7b49\u7ea7");
            return;
        }
        if (CheckUtil.isEmpty(suggestion)) {
            ToastUtil.showAppToast("\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9");
            return;
        }

        // Start from the pictures already uploaded via the add-image button; grid uploads are
        // appended to these same lists.
        final List<String> commentImageUrl = new ArrayList<>();
        final List<String> commentImageThumb = new ArrayList<>();
        if (imageItems != null) {
            for (ImageItem item : imageItems) {
                commentImageUrl.add(item.path);
                commentImageThumb.add(item.thumbnail);
            }
        }

        final List<String> imageUrls = pictureAdapter.getData();

        int photos = imageUrls.size();
        // Only the placeholder is present, so submission goes ahead directly with only the
        // pictures already uploaded through the add-image button.
        if (imageUrls.size() == 1 && CheckUtil.isEmpty(imageUrls.get(0))) {
            photos = 0;
        }

        if (photos == 0) {//没有选择照片  -》   直接提交数据
            submitCommentWithImages(commentImageUrl, commentImageThumb);
        } else { //  选择有照片  先上传照片
            // The trailing placeholder is not a picture: [a, b, ""] gives sendSize 2, while a full
            // grid [a, b, c, d, e] gives 5.
            int sendSize = imageUrls.size();
            if (CheckUtil.isEmpty(imageUrls.get(imageUrls.size() - 1))) {
                sendSize = imageUrls.size() - 1;
            }
            // Expected URL total once every grid picture is uploaded: with 2 button uploads and
            // [a, b, ""] in the grid, finalSize is 2 + 2 = 4.
            final int finalSize = sendSize + commentImageUrl.size();

            // The progress dialog is shown only on this upload path; the direct path skips it.
            getProgressDialog().show();
            for (int i = 0; i < imageUrls.size(); i++) {
                // Empty entries (the placeholder) are skipped, so only real paths are read and
                // uploaded.
                if (CheckUtil.isStringNotEmpty(imageUrls.get(i))) {
                    String imageBase64;
                    try {
                        Bitmap bitmap = BitmapUtil.loadScaledBitmap(imageUrls.get(i), 1024, 1024);
                        imageBase64 = Base64Util.encodeBASE64(BitmapUtil.toJpegBytes(bitmap));
                    } catch (Exception e) {
                        getProgressDialog().dismiss();
                        // The toast reports the position i + 1, so the first grid picture is shown
                        // as 1.
                        ToastUtil.showAppToast("\u56fe\u7247" + (i + 1) + "\u51fa\u9519,\u8bf7\u4fee\u6539\u540e\u91cd\u65b0\u63d0\u4ea4");
                        return;
                    }

                    ApiSubscriber<ImageItem> imageItemApiSubscriber = new ApiSubscriber<ImageItem>(this) {
                        @Override
                        public void onNext(ImageItem imageItem) {
                            if (imageItem != null) {
                                commentImageUrl.add(imageItem.path);
                                commentImageThumb.add(imageItem.thumbnail);

                                // Each successful upload adds one URL; when the count reaches
                                // finalSize (4 in the example above) the comment itself is sent.
                                if (commentImageUrl.size() == finalSize) {
                                    submitCommentWithImages(commentImageUrl, commentImageThumb);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The error toast asks the user to submit the review again.
                            getProgressDialog().dismiss();
                            ToastUtil.showAppToast("\u56fe\u7247\u4e0a\u4f20\u51fa\u9519,\u8bf7\u91cd\u65b0\u63d0\u4ea4\u8bc4\u4ef7");
                        }
                    };
                    ApiRequest<ImageItem> request = new ApiRequest<>(imageItemApiSubscriber);
                    ApiClient.getInstance().uploadFileField(request, imageBase64, sourceCode);
                    compositeDisposable.add(request);
                }
            }
        }
    }

    /**
     * Joins the URL and thumbnail lists into comma-separated strings and sends them with the order
     * id, sku_id, rating and text.
     */
    private void submitCommentWithImages(List<String> imageUrls, List<String> imageThumb) {
        String suggestion = commentInput.getText().toString();

        // Each URL is followed by a comma, so ["u1", "u2"] builds "u1,u2," before the trim below;
        // an empty or null list leaves "".
        String orderImage = "";
        if (imageUrls != null && imageUrls.size() > 0) {
            for (String url : imageUrls) {
                orderImage += url + ",";
            }
        }
        String imageThumbAll = "";
        if (imageThumb != null && imageThumb.size() > 0) {
            for (String url : imageThumb) {
                imageThumbAll += url + ",";
            }
        }

        // Removes the single trailing comma so the server receives "u1,u2".
        if (orderImage.length() > 0 && orderImage.endsWith(",")) {
            orderImage = orderImage.substring(0, orderImage.length() - 1);
        }

        if (imageThumbAll.length() > 0 && imageThumbAll.endsWith(",")) {
            imageThumbAll = imageThumbAll.substring(0, imageThumbAll.length() - 1);
        }

        ApiSubscriber<Boolean> booleanApiSubscriber = new ApiSubscriber<Boolean>(WriteGoodCommentActivity.this) {
            @Override
            public void onNext(Boolean booleanResponse) {
                // Posts the refresh events, returns the product's sku_id to the caller with
                // RESULT_OK, then finishes.
                ToastUtil.showAppToast("\u8bc4\u4ef7\u6210\u529f");
                EventBus.getDefault().post(new GoodCommentFragmentRefreshEB(true));
                EventBus.getDefault().post(new RefreshBillEB(true));
                Intent intent = new Intent();
                intent.putExtra("sku_id", goodsInfo.sku_id);
                setResult(RESULT_OK, intent);
                EventBus.getDefault().post(new RefreshMyNeedEB(true));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only the progress dialog is dismissed; the screen stays open so the user can
                // submit again.
                getProgressDialog().dismiss();
            }
        };
        ApiRequest2<Boolean> request = new ApiRequest2<>(WriteGoodCommentActivity.this, booleanApiSubscriber);
        ApiClient.getInstance().commentOrderProduct(request, orderId, goodsInfo.sku_id, commentLevel,
                suggestion, orderImage, imageThumbAll, sourceCode);
        compositeDisposable.add(request);
    }

    /**
     * 更新图片是否可显示
     */
    private void updateImageVisibility() {
        // imageItems must be non-null here; the only caller adds an item to it first.
        imageUploadView.setImageItems(imageItems);
        if (imageItems.size() == 0) {
            imageUploadView.setVisibility(View.GONE);
            imageContainer.setVisibility(View.GONE);
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            imageUploadView.setVisibility(View.VISIBLE);
        }
    }
}
