package com.zenvidex.app.view.activity.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.entity.CommonScanCodeJson;
import com.zenvidex.app.model.eventbus.RefreshGoodsHomeEB;
import com.zenvidex.app.model.response.Area;
import com.zenvidex.app.model.response.AreaAll;
import com.zenvidex.app.scan.ScanCallback;
import com.zenvidex.app.scan.ScanManager;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.activity.market.GoodsPackageActivity;
import com.zenvidex.app.view.activity.market.PreStoredGoodsActivity;
import com.zenvidex.app.view.activity.personal.CouponActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * 集扫描设置、扫描结果显示为一体的Activity
 */

public class ScanCodeActivity extends BaseActivity implements ScanCallback {

    /**
     * Handed to ScanManager as the preview target, and hidden by onScanError when the camera
     * fails.
     */
    SurfaceView previewSurface = null;

    /**
     * Shows the decoded frame after a camera scan; resetScanView hides it again.
     */
    ImageView resultImage;
    View scanBorder;
    View scanMask;

    ImageView torchButton;

    /**
     * Read from the ScanMode extra in handleIntent, with 768 as the default, and forwarded to
     * ScanManager. handleIntent therefore has to run before initView for a caller's mode to take
     * effect.
     */
    private int scanMode;
    ScanManager scanManager;

    /**
     * Carries sc under the extra_sc key. No ScanMode extra is set here, so scanMode takes its
     * default.
     */
    public static Intent createIntent(Context context, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, ScanCodeActivity.class);
        builder.putString("extra_sc", sc);
        return builder.build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        getTitleBar().setTitle("扫一扫");
        resultImage = findViewById(R.id.iv_scan_result);
        TextView scanPromptView = findViewById(R.id.tv_scan_prompt);
        previewSurface = findViewById(R.id.preview_view);
        scanBorder = findViewById(R.id.capture_crop_layout);
        scanMask = findViewById(R.id.capture_mask_top);
        torchButton = findViewById(R.id.btn_torch);

        TextView inputCodeButton = findViewById(R.id.tv_input_code);
        TextView fetchPhotoButton = findViewById(R.id.tv_fetch_photo);

        inputCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(hostContext, InputZxingCodeActivity.class));

            }
        });

        fetchPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1111 is the request code that onActivityResult matches to read the chosen photo.
                pickImage(1111);
            }
        });
        // Passes this activity as the callback, so scan outcomes come back through onScanSuccess
        // and onScanError.
        scanManager = new ScanManager(this, previewSurface, scanBorder, scanMask, torchButton, scanMode, this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void handleIntent(Intent intent) {
        scanMode = getIntent().getIntExtra("ScanMode", 768);
    }

    /**
     * Open systematic content to get the picture, the result to work in the onActivityResult
     *
     * @param requestCode request code passed to startActivityForResult
     */
    public void pickImage(int requestCode) {
        Intent photoPickIntent;

        // From KitKat on, ACTION_PICK on the external images collection is used; older versions
        // use GET_CONTENT limited to image MIME types. Either way, the picked item's URI comes
        // back in onActivityResult under requestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            photoPickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            photoPickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photoPickIntent.setType("image/*");
        }
        ((Activity) hostContext).startActivityForResult(photoPickIntent, requestCode);
    }

    /**
     * Called by handleScanResult before routing. It hides the result image and lets ScanManager
     * reset for another scan.
     */
    void resetScanView() {
        resultImage.setVisibility(View.GONE);
        scanManager.reset();
    }

    @Override
    public void onScanSuccess(Result rawResult, Bundle bundle) {
        // Null results and empty text are dropped without feedback.
        if (rawResult == null || CheckUtil.isEmpty(rawResult.getText())) {
            return;
        }
        // Unless ScanManager hides result images, the frame bytes under barcode_bitmap are decoded
        // and copied into a mutable ARGB_8888 bitmap for display. With no bytes, the image view is
        // set to null.
        if (!scanManager.hidesResultImage()) {
            resultImage.setVisibility(View.VISIBLE);
            byte[] bitmapBytes = bundle.getByteArray("barcode_bitmap");
            Bitmap bitmap = null;
            if (bitmapBytes != null) {
                bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length, null);
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            resultImage.setImageBitmap(bitmap);
        }
        // handleScanResult then calls resetScanView, which sets the image to GONE again once the
        // decoded text is non-empty.
        resultImage.setVisibility(View.VISIBLE);
        handleScanResult(rawResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks are handled; a cancelled picker leaves the scanner as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1111:
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Resolves the picked content URI to a file path through the MediaStore DATA
                    // column of the first row. The cursor is closed in finally before the path is
                    // handed to ScanManager.
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        String photoPath;
                        try {
                            cursor.moveToFirst();
                            photoPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                        } finally {
                            cursor.close();
                        }
                        scanManager.scanImageFile(photoPath);
                    }
                    break;

            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ties the scanner to the activity lifecycle: paused with the activity and resumed with
        // it.
        scanManager.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        scanManager.resume();
    }

    private void handleScanResult(Result rawResult) {

        String content = rawResult.getText();
        // Percent-escapes are decoded before any prefix check, so encoded links still match their
        // prefixes.
        content = Uri.decode(content);
        if (CheckUtil.isStringNotEmpty(content)) {
            resetScanView();
            if (content.startsWith("shopdemo://")) {
                // drop the scheme, then split into type and payload
                String[] splits = content.substring(11).split("/");
                if (splits.length >= 2) {
                    String prefix = splits[0];
                    String payload = splits[1];
                    switch (prefix) {
                        case "C":
                            CommonHelper.startActivityWithLogin(hostContext, CouponActivity.createCouponIntent(hostContext, payload, sourceCode));
                            finish();
                            break;

                        case "A":
                            startActivity(GoodsPackageActivity.createIntent(hostContext, payload, sourceCode));
                            finish();
                            break;
                        case "DISTRIBUTE":
                            int iIndex = payload.indexOf("I");
                            int pIndex = payload.indexOf("P");
                            int aIndex = payload.indexOf("A");
                            if (pIndex <= iIndex || aIndex <= pIndex) {
                                ToastUtil.showAppToast("请扫描正确的二维码");
                                break;
                            }
                            String itemId = payload.substring(iIndex + 1, pIndex);
                            String pId = payload.substring(pIndex + 1, aIndex);
                            String activityId = payload.substring(aIndex + 1);
                            // An item id above zero wins and opens goods detail in distributor
                            // mode. Otherwise, a package id above zero opens the package. If
                            // neither holds, nothing happens and the screen stays open.
                            if (CheckUtil.isStringNotEmpty(itemId)) {
                                int itemIdInt = DataUtil.parseIntSafe(itemId);
                                if (itemIdInt > 0) {
                                    startActivity(GoodsDetailActivity.newIntentWithDistributor(hostContext, itemId, activityId, sourceCode));
                                    finish();
                                    break;
                                }
                            }
                            if (CheckUtil.isStringNotEmpty(pId)) {
                                int packageIdInt = DataUtil.parseIntSafe(pId);
                                if (packageIdInt > 0) {
                                    startActivity(GoodsPackageActivity.createDistributorIntent(hostContext, pId, activityId, sourceCode));
                                    finish();
                                    break;
                                }
                            }
                            break;
                        case "W":
                            // everything after the scheme and the "W/" segment
                            String innerUrl = content.substring(13);
                            // The page opens with an empty title. Taking the URL from content
                            // rather than payload keeps any further slashes it contains.
                            startActivity(WebActivity.newIntentWithTitle(hostContext, "", innerUrl, sourceCode));
                            finish();
                            break;

                        case "QPP":
                            // Uses the same marker idea with I, S and A, each part optional.
                            // I5S9A3 yields item 5, package 9 and activity 3, while I5A3 yields
                            // item 5, no package and activity 3. Each id runs to the next marker
                            // that is present, which assumes the order I, S, A. Missing parts stay
                            // null and are passed on as null.
                            int itemIndex = payload.indexOf("I");
                            int packageIndex = payload.indexOf("S");
                            int activityIndex = payload.indexOf("A");
                            String itemIdQ = null;
                            String packageIdQ = null;
                            String activityIdQ = null;
                            if (-1 != itemIndex) {
                                if (-1 != packageIndex) {
                                    itemIdQ = payload.substring(itemIndex + 1, packageIndex);
                                } else if (-1 != activityIndex) {
                                    itemIdQ = payload.substring(itemIndex + 1, activityIndex);
                                } else {
                                    itemIdQ = payload.substring(itemIndex + 1);
                                }
                            }
                            if (-1 != packageIndex) {
                                if (-1 != activityIndex) {
                                    packageIdQ = payload.substring(packageIndex + 1, activityIndex);
                                } else {
                                    packageIdQ = payload.substring(packageIndex + 1);
                                }
                            }
                            if (-1 != activityIndex) {
                                activityIdQ = payload.substring(activityIndex + 1);
                            }
                            startActivity(PreStoredGoodsActivity.newIntent(hostContext, itemIdQ, packageIdQ, activityIdQ, sourceCode));
                            finish();
                            break;


                        // Unknown types show the error toast and close the scanner.
                        default:
                            ToastUtil.showAppToast("请扫描正确的二维码");
                            finish();
                            break;
                    }
                }
            } else if (content.startsWith("https://app.shop.example/qrcode/") || content.startsWith("https://app.shop.example/qrcodedd/")) {
                String innerContent;
                // The substring offsets are the prefix lengths, 32 characters for the qrcode form
                // and 34 for qrcodedd, which leaves the URL-encoded JSON.
                if (content.startsWith("https://app.shop.example/qrcode/")) {
                    innerContent = content.substring(32);
                } else {
                    innerContent = content.substring(34);
                }

                String json = CommonHelper.urlDecode(innerContent);
                // The JSON's type field picks the target, and SC supplies the source code in every
                // case. A null parse shows a toast and finishes, while a missing type does
                // nothing.
                CommonScanCodeJson scanJson = DataUtil.fromJson(json, CommonScanCodeJson.class);
                if (scanJson != null) {
                    if (CheckUtil.isStringNotEmpty(scanJson.type)) {
                        switch (scanJson.type) {
                            case "COUPON":
                                String couponId = scanJson.C;
                                CommonHelper.startActivityWithLogin(hostContext, CouponActivity.createCouponIntent(hostContext, couponId, scanJson.SC));
                                finish();
                                break;
                            case "WEB":
                                String url = scanJson.U;
                                startActivity(WebActivity.newIntent(hostContext, url, scanJson.SC));
                                finish();
                                break;
                            case "MALL":
                                // finish() runs as soon as the mall lookup starts, without waiting
                                // for its response.
                                switchToMall(scanJson.M, scanJson.SC);
                                finish();
                                break;
                            case "ITEM":
                                String goodsId = scanJson.M;
                                String skuId = scanJson.I;
                                // Opens goods detail by the sku id taken from I.
                                startActivity(GoodsDetailActivity.newIntent(hostContext, skuId, scanJson.SC));
                                finish();
                                break;

                            case "DISTRIBUTE":

                                // Uses the same precedence as the deep-link DISTRIBUTE case, but
                                // the ids come from the I, P and A fields instead of being cut
                                // from a string.
                                String dItemId = scanJson.I;
                                String dPId = scanJson.P;
                                String dActivityId = scanJson.A;
                                if (CheckUtil.isStringNotEmpty(dItemId)) {
                                    int dItemIdInt = DataUtil.parseIntSafe(dItemId);
                                    if (dItemIdInt > 0) {
                                        startActivity(GoodsDetailActivity.newIntentWithDistributor(hostContext, dItemId, dActivityId, scanJson.SC));
                                        finish();
                                        break;
                                    }
                                }
                                if (CheckUtil.isStringNotEmpty(dPId)) {
                                    int packageIdInt = DataUtil.parseIntSafe(dPId);
                                    if (packageIdInt > 0) {
                                        startActivity(GoodsPackageActivity.createDistributorIntent(hostContext, dPId, dActivityId, scanJson.SC));
                                        finish();
                                        break;
                                    }
                                }
                                break;
                            default:
                                ToastUtil.showAppToast("请扫描正确的二维码");
                                finish();
                                break;

                        }
                    }
                } else {
                    ToastUtil.showAppToast("请扫描正确的二维码");
                    finish();
                }

            } else if (isHostOf(content, "shopweb.example")) {
                int index = content.indexOf("shopweb.example");
                // Splitting from the domain makes splits[0] the host and splits[1] the first path
                // segment. For a link on that host ending in /item/42, splits is host, item, 42.
                String[] splits = content.substring(index, content.length()).split("/");
                handleUrlPath(content, splits);

            } else if (isHostOf(content, "storeweb.example")) {
                int index = content.indexOf("storeweb.example");
                String[] splits = content.substring(index, content.length()).split("/");
                handleUrlPath(content, splits);

            } else {
                ToastUtil.showAppToast("请扫描正确的二维码");
                finish();
            }
        }

    }

    /**
     * Compares the parsed host case-insensitively and accepts the domain itself or any subdomain.
     * m.shopweb.example matches, while xshopweb.example does not, because the leading dot is
     * required. Text with no parseable host returns false.
     */
    private static boolean isHostOf(String content, String domain) {
        String host = Uri.parse(content).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Fetches all areas for the given source code. If an inner mall's id equals code, that mall
     * becomes the current area.
     */
    private void switchToMall(String code, String sc) {
        ApiSubscriber<AreaAll> subscriber = new ApiSubscriber<AreaAll>(this) {
            @Override
            public void onNext(AreaAll areaAll) {
                boolean ifExistMall = false;
                if (areaAll.area_list != null) {
                    // Every inner mall with a matching id is applied, since the loop does not stop
                    // at the first match. The app-wide area fields, the cached copy and the user
                    // info are updated, then RefreshGoodsHomeEB tells subscribers to reload the
                    // home goods.
                    if (CheckUtil.isStringNotEmpty(code)) {
                        List<Area> areaList = AreaAll.getInnerMalls(areaAll.area_list);
                        for (Area area : areaList) {
                            if (code.equals(area.id)) {
                                ifExistMall = true;
                                MyApplication.areaId = area.id;
                                MyApplication.areaName = area.name;
                                MyApplication.appCache.setAreaId(area.id);
                                MyApplication.appCache.setAreaName(area.name);
                                Area.setUserInfo(area);
                                EventBus.getDefault().post(new RefreshGoodsHomeEB(true));

                            }
                        }

                    }
                }
                // An empty code, a null area list and no matching id all end in the same long
                // toast.
                if (!ifExistMall) {
                    ToastUtil.showLongToast(ScanCodeActivity.this, "二维码识别错误");
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest request = new ApiRequest<>(subscriber);
        ApiClient.getInstance().fetchAreaAll(request, sc, "0");
        compositeDisposable.add(request);
    }

    /**
     * splits[1] is the page type. The id is splits[2], or splits[3] when there are at least four
     * segments, so host/item/42 and host/item/x/42 both give 42.
     */
    private void handleUrlPath(String content, String[] splits) {
        if (splits.length > 2) {
            String type = splits[1];
            String id = splits[2];
            if (splits.length > 3) {
                id = splits[3];
            }
            int intId = DataUtil.parseIntSafe(id);
            // An id that parseIntSafe turns into 0 opens the whole link in WebActivity instead of
            // a native screen. Unknown types and paths with fewer than three segments are handled
            // the same way.
            if (intId == 0) {
                startActivity(WebActivity.newIntent(hostContext, content, sourceCode));
                finish();
            } else {
                switch (type) {
                    // item opens goods detail, package opens the package screen, and
                    // package_buffet opens the package screen built by createFree2Intent.
                    case "item":
                        startActivity(GoodsDetailActivity.newIntent(hostContext, id, sourceCode));
                        finish();
                        break;
                    case "package":
                        startActivity(GoodsPackageActivity.createIntent(hostContext, id, sourceCode));
                        finish();
                        break;
                    case "package_buffet":
                        startActivity(GoodsPackageActivity.createFree2Intent(hostContext, id, sourceCode));
                        finish();
                        break;
                    default:
                        startActivity(WebActivity.newIntent(hostContext, content, sourceCode));
                        finish();
                        break;
                }
            }
        } else {
            startActivity(WebActivity.newIntent(hostContext, content, sourceCode));
            finish();
        }

    }

    @Override
    public void onScanError(Exception e) {
        // Every scan error is shown as a long toast with its message.
        Toast.makeText(ScanCodeActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        // Messages that begin with 相机 (camera) hide the preview surface. The null check keeps an
        // exception without a message from throwing here.
        if (e.getMessage() != null && e.getMessage().startsWith("相机")) {
            previewSurface.setVisibility(View.INVISIBLE);
        }
    }

}
