/*
 * Hosts a package screen whose content is a single fragment chosen by the launching Intent.
 * initData reads pack_id and calls loadData, which reads the other extras and uses
 * is_from_package_free2 to pick between the free-package and the optional-package request. A
 * response with package_info shows the content, records its mall id through
 * AppConstants.pushHomeMallId, and puts a fragment built from that info's JSON into
 * package_fragment. Back presses go to whichever of the two fragments is attached. The static
 * factories write the extras loadData reads.
 */
package com.zenvidex.app.view.activity.market;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenvidex.app.AppConstants;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.market.GoodsHomePackageFree;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.fragment.market.GoodsPackageFree2Fragment;
import com.zenvidex.app.view.fragment.market.GoodsPackageOptionalFragment;

public class GoodsPackageActivity extends BaseLoadingActivity {

    private String packId;
    private String distributorId;    // 分销员id


    /**
     * Set only by the free branch of loadData; onBackPressed checks that it is both non-null and
     * added.
     */
    private GoodsPackageFree2Fragment free2Fragment;

    /**
     * Set only by the optional branch of loadData; onBackPressed checks it first.
     */
    private GoodsPackageOptionalFragment optionalFragment;


    @Override
    protected int getExtraLayoutId() {
        return -1;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_package_list;
    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void onContentInflated() {

    }

    @Override
    protected void initData() {
        // pack_id is read before loadData runs, because loadData passes it to both requests.
        packId = getIntent().getStringExtra("pack_id");
        loadData();
    }

    @Override
    protected void loadData() {
        // Extras the chosen factory did not write come back null and are passed on as null; for
        // example, preset_pack_id is set only by createPresetIntent.
        String packageCategory = getIntent().getStringExtra("home_package_category");
        String presetPackId = getIntent().getStringExtra("preset_pack_id");
        distributorId = getIntent().getStringExtra("distributor_id");
        // Only createFree2Intent and createFree2CategoryIntent set this flag. Every other factory
        // leads to the optional-package request.
        boolean isPackageFree2 = getIntent().getBooleanExtra("is_from_package_free2", false);

        if (isPackageFree2) {
            addDisposable(
                    ApiClient.getInstance().fetchGoodsHomePackageFree(
                            new ApiRequest<GoodsHomePackageFree>(new ApiSubscriber<GoodsHomePackageFree>(this) {
                                @Override
                                public void onNext(GoodsHomePackageFree response) {
                                    // A missing body or package_info returns early, so showContent
                                    // is not called and no fragment is added.
                                    if (response == null || response.package_info == null) {
                                        return;
                                    }
                                    showContent();

                                    AppConstants.pushHomeMallId(response.package_info.mall_id);

                                    // The fragment receives package_info as JSON text, plus the
                                    // category, the distributor id and the share_sc value from
                                    // this response.
                                    String packageInfo = DataUtil.toJson(response.package_info);
                                    free2Fragment = GoodsPackageFree2Fragment.newInstance(packageInfo, packageCategory, distributorId, response.share_sc);
                                    // commitAllowingStateLoss lets the replace run even after the
                                    // activity's state was saved, but the change may then be
                                    // missing if that state is restored. Both branches use the tag
                                    // fragment.
                                    getSupportFragmentManager()
                                            .beginTransaction()
                                            .replace(R.id.package_fragment, free2Fragment, "fragment")
                                            .commitAllowingStateLoss();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The empty state is shown before the base subscriber's own
                                    // error handling runs.
                                    showEmpty();
                                    super.onError(e);
                                }
                            }), packId, presetPackId, sourceCode)
            );
        } else {
            addDisposable(
                    ApiClient.getInstance().fetchGoodsHomePackageInfo(
                            new ApiRequest<GoodsHomePackageInfo>(new ApiSubscriber<GoodsHomePackageInfo>(this) {
                                @Override
                                public void onNext(GoodsHomePackageInfo response) {
                                    if (response == null || response.package_info == null) {
                                        return;
                                    }
                                    showContent();
                                    String packageInfo = DataUtil.toJson(response.package_info);
                                    AppConstants.pushHomeMallId(response.package_info.mall_id);
                                    // Unlike the free branch, no category is passed to this
                                    // fragment.
                                    optionalFragment = GoodsPackageOptionalFragment.newInstance(packageInfo, distributorId, response.share_sc);
                                    getSupportFragmentManager()
                                            .beginTransaction()
                                            .replace(R.id.package_fragment, optionalFragment, "fragment")
                                            .commitAllowingStateLoss();

                                }

                                @Override
                                public void onError(Throwable e) {
                                    showEmpty();
                                    super.onError(e);
                                }
                            }), packId, presetPackId, sourceCode)
            );
        }
    }

    /**
     * super is not called here. An attached optional fragment handles back through saveAndFinish,
     * otherwise an attached free fragment through handleBack. Only when neither is attached, as
     * before a response arrives or after an error, does the activity finish.
     */
    @Override
    public void onBackPressed() {
        // 可选包
        if (optionalFragment != null && optionalFragment.isAdded()) {
            optionalFragment.saveAndFinish();
        }
        else if (free2Fragment != null && free2Fragment.isAdded()) {
            free2Fragment.handleBack();
        } else {
            finish();
        }
    }

        /**
         * Leads to the optional-package request with no preset or distributor id.
         */
        public static Intent createIntent(Context context, String packId, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodsPackageActivity.class);
        builder.putString("extra_sc", sc);
        builder.putString("pack_id", packId);
        return builder.build();
    }

    public static Intent createPresetIntent(Context context, String packId, String presetPackId, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodsPackageActivity.class);
        builder.putString("extra_sc", sc);
        builder.putString("pack_id", packId);
        builder.putString("preset_pack_id", presetPackId);
        return builder.build();
    }

    /**
     * The flag is written with putSerializable and read in loadData with getBooleanExtra.
     */
    public static Intent createFree2Intent(Context context, String packId, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodsPackageActivity.class);
        builder.putString("extra_sc", sc);
        builder.putString("pack_id", packId);
        builder.putSerializable("is_from_package_free2", true);
        return builder.build();
    }

    public static Intent createFree2CategoryIntent(Context context, String packId, String homePackageCategory, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodsPackageActivity.class);
        builder.putString("extra_sc", sc);
        builder.putString("pack_id", packId);
        builder.putString("home_package_category", homePackageCategory);
        builder.putSerializable("is_from_package_free2", true);
        return builder.build();
    }

    /**
     * 打开可选套装页面, 带分销员id
     */
    public static Intent createDistributorIntent(Context context, String packId, String distributorId, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodsPackageActivity.class);
        builder.putString("extra_sc", sc);
        builder.putString("pack_id", packId);
        builder.putString("distributor_id", distributorId);
        return builder.build();
    }
}
