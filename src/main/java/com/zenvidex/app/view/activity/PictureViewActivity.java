/*
 * Shows one or more images full-screen in a swipeable pager and lets the user close, save or share
 * them. One of three static builders packs either a single URL or a URL list with a start index
 * into the intent, and each also sets a static single-image flag. initData reads the extras back,
 * wires the pager and the page counter, and finishes at once if no URL arrived. The adapter loads
 * each page's bitmap through Glide and, once it has loaded, attaches tap-to-close and, unless
 * disabled, a long-press menu whose choices depend on the static flag. initData uses the views
 * found in initView, so initView must run first.
 */
package com.zenvidex.app.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.zenvidex.app.AppConstants;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.util.ImageSaver;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.util.WeChatShareUtil;
import com.zenvidex.app.view.component.HackViewPager;

import java.util.ArrayList;
import java.util.List;

public class PictureViewActivity extends BaseActivity {
    /**
     * Replaced in initData by a copy of the intent's list, or by null. onDestroy clears it and
     * sets it to null, which is why the adapter checks it for null.
     */
    private List<String> imageUrls = new ArrayList<>(8);
    private ProgressBar progressBar;
    private HackViewPager viewPager;
    private TextView pageCounter;
    /**
     * Static, so every instance shares it and it holds whatever the most recently called builder
     * set, not a value from this activity's own intent. It is read at long press to choose between
     * the save-only menu and the share menu.
     */
    private static boolean isSingleImage;
    /**
     * Taken from the "canLongClick" extra and true when that extra is absent, so only
     * buildImageListIntentWithLongClick can turn the long-press menu off.
     */
    private boolean longClickEnabled;

    /**
     * Single-image entry. The "image_url" extra makes initData ignore any list, and the static
     * flag limits the long-press menu to saving.
     */
    public static Intent buildSingleImageIntent(Context context, String url) {
        isSingleImage = true;
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, PictureViewActivity.class);
        intentBuilder.putString("image_url", url);
        return intentBuilder.build();
    }

    /**
     * List entry. index is the page shown first and is passed to the pager unchanged.
     */
    public static Intent buildImageListIntent(Context context, ArrayList<String> imageUrls, int index) {
        isSingleImage = false;
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, PictureViewActivity.class);
        intentBuilder.putStringList("image_urls", imageUrls);
        intentBuilder.putInt("image_position", index);
        return intentBuilder.build();
    }
    /**
     * Also carries "canLongClick". Marks the viewer as a list, like buildImageListIntent.
     */
    public static Intent buildImageListIntentWithLongClick(Context context, ArrayList<String> imageUrls, int index,boolean canLongClick) {
        isSingleImage = false;
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, PictureViewActivity.class);
        intentBuilder.putStringList("image_urls", imageUrls);
        intentBuilder.putInt("image_position", index);
        intentBuilder.putSerializable("canLongClick",canLongClick);
        return intentBuilder.build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.photoview_activity_layout;
    }

    @Override
    protected void initData() {
        longClickEnabled = getIntent().getBooleanExtra("canLongClick", true);
        String imageUrl = getIntent().getStringExtra("image_url");
        int imagePosition = getIntent().getIntExtra("image_position", 0);
        // A non-empty single URL wins. The list extra is read only when that URL is missing or
        // empty.
        if (CheckUtil.isStringNotEmpty(imageUrl)) {
            imageUrls.add(imageUrl);
        } else {
            ArrayList<String> urls = getIntent().getStringArrayListExtra("image_urls");
            // Copied into a new ArrayList, so clearing it in onDestroy leaves the intent's list
            // alone. A missing list leaves the field null, and the code falls through to finish()
            // below.
            imageUrls = urls != null ? new ArrayList<>(urls) : null;
        }

        if (imageUrls != null && imageUrls.size() > 0) {
            // The counter is shown only when there is more than one page.
            if (imageUrls.size() > 1) {
                pageCounter.setVisibility(View.VISIBLE);
            } else {
                pageCounter.setVisibility(View.GONE);
            }
            viewPager.setAdapter(new PhotoPagerAdapter());
            // Called after setAdapter, because before that the pager has no pages to move to.
            viewPager.setCurrentItem(imagePosition);
            updatePageText(imagePosition);
            viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(@NonNull View page, float position) {
                    // Alpha is |(|position| - 1)|. The centred page (0) is opaque, a page half off
                    // screen (±0.5) is at 0.5, and a page fully off screen (±1) is transparent.
                    page.setAlpha(Math.abs(Math.abs(position) - 1.0f));
                }
            });
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the counter in step with swipes. The starting value was set above,
                    // before this listener was added.
                    updatePageText(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // Nothing to show, so the activity closes without an adapter ever being set.
            finish();
        }

    }

    private void updatePageText(int index) {
        // Shown one-based: index 0 with 3 images reads "1/3".
        pageCounter.setText(String.valueOf((index + 1) + "/" + imageUrls.size()));
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.picture_view_pager);
        progressBar = findViewById(R.id.pb_loading_picture);
        pageCounter = findViewById(R.id.tv_page_text);
    }


    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the window is already fullscreen before any setup the base
        // class does.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references and empties the list. getCount then reports zero because
        // the field is null.
        viewPager = null;
        progressBar = null;
        pageCounter = null;
        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void saveBitmap(Bitmap bitmap) {
        // Success needs both a non-null bitmap and a non-null result from ImageSaver. Anything
        // else shows the failure toast.
        if (bitmap != null && ImageSaver.saveBitmapToGallery(this, bitmap) != null) {
            ToastUtil.showAppToast("保存图片到:" + AppConstants.appDirectory + System.currentTimeMillis() + ".jpg");
        } else {
            ToastUtil.showAppToast("保存失败");
        }
    }

    private void shareBitmap(Bitmap bitmap, int isTimeLine) {
        // A null bitmap is ignored without a message, unlike saveBitmap, which reports failure.
        if (bitmap == null) {
            return;
        }
        String shareCode="";
        Share share = new Share();
        share.setImgLogo(bitmap);
        // isTimeLine is passed straight through. The share dialog sends 0 for its first item and 1
        // for its second.
        WeChatShareUtil.share(this, share, isTimeLine, sourceCode,shareCode ,1);
    }

    private void showSaveDialog(Bitmap bitmap) {
        // Final copy so the anonymous listener can capture it.
        final Bitmap finalBitmap = bitmap;
        String[] actions = {"保存图片到相册"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The menu has only one item, so which is never checked and any click saves.
        builder.setItems(actions, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                saveBitmap(finalBitmap);
            }
        });
        builder.show();
    }

    private void showShareDialog(Bitmap bitmap) {
        final Bitmap finalBitmap = bitmap;
        String[] actions = {"分享图片给微信好友", "分享图片到微信朋友圈", "保存图片到相册"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setItems(actions, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item
                switch (which) {
                    case 0:

                        shareBitmap(finalBitmap, 0);
                        break;
                    case 1:
                        shareBitmap(finalBitmap, 1);
                        break;
                    case 2:

                        saveBitmap(finalBitmap);
                        break;

                }
            }
        });
        builder.show();
    }






    /**
     * Each page is a new PhotoView that also serves as the page key. isViewFromObject therefore
     * compares identity, and destroyItem removes that same view.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup pager, int position) {
            PhotoView photoView = new PhotoView(pager.getContext());
            // One progress bar serves the whole activity. It is shown when any page starts loading
            // and hidden when any load ends.
            progressBar.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .centerCrop();

            // Glide.with(activity) ties the request to this activity's lifecycle. Loading into a
            // CustomTarget instead of straight into the view lets the tap and long-press listeners
            // be set only once a bitmap exists.
            Glide.with(PictureViewActivity.this)
                    .asBitmap()
                    .load(imageUrls != null && !imageUrls.isEmpty() ? imageUrls.get(position) : "")
                    .apply(options)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable final Transition<? super Bitmap> transition) {
                            photoView.setImageBitmap(resource);
                            progressBar.setVisibility(View.GONE);
                            // Any tap on a loaded image closes the viewer.
                            photoView.setOnViewTapListener(new OnViewTapListener() {
                                @Override
                                public void onViewTap(View view, float x, float y) {
                                    finish();
                                    Logger.logError("1");

                                }
                            });
                            if (longClickEnabled) {
                                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View view) {
                                        // The static flag, not this activity's intent, picks the
                                        // menu: save-only for a single image, share-and-save for a
                                        // list.
                                        if (isSingleImage) {
                                            showSaveDialog(resource);
                                        } else {
                                            showShareDialog(resource);
                                        }
                                        // Returning true consumes the long press.
                                        return true;
                                    }
                                });
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed page stays blank, with no tap or long-press listener
                            // attached.
                            progressBar.setVisibility(View.GONE);
                            ToastUtil.showAppToast("加载失败");
                        }
                    });


            // Added to the pager at full size, then returned as the page key.
            pager.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }


        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Zero when onDestroy has nulled the list or when the list is empty.
            return imageUrls != null && !imageUrls.isEmpty() ? imageUrls.size() : 0;
        }
    }
}
