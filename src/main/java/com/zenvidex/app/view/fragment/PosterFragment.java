/*
 * Shows a poster fetched from a URL in a borderless dialog and lets the user save it to the
 * gallery. newInstance stores the URL in the arguments, and onAttach keeps the host activity.
 * onCreateView inflates and binds the layout, then onActivityCreated starts a Glide load whose
 * bitmap is sized into the image view. The save button writes that same bitmap out, and the
 * dismiss listener finishes the host activity 50 ms after the dialog closes.
 */
package com.zenvidex.app.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ImageSaver;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.component.SmartImageView;

public class PosterFragment extends DialogFragment {

    @BindView(R.id.poster_img)
    SmartImageView mPosterImg;

    @BindView(R.id.poster_save)
    TextView mPosterSave;

    private Activity activity;
    private Unbinder unbinder;
    private Handler handler;
    private Bitmap bitmap;

    /**
     * The URL travels in the arguments bundle under posterUrl, which onActivityCreated reads back;
     * arguments survive fragment re-creation.
     */
    public static PosterFragment newInstance(String posterUrl){
        Bundle bundle = new Bundle();
        bundle.putString("posterUrl", posterUrl);
        PosterFragment fragment = new PosterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        handler = new Handler();

        String posterUrl = getArguments().getString("posterUrl");

        // Loading with the application context does not tie the request to this fragment's
        // lifecycle, so the result may arrive after the view is gone.
        Glide.with(MyApplication.getInstance()).asBitmap().load(posterUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // unbind in onDestroyView sets mPosterImg to null, so a late result is dropped
                // here instead of touching a destroyed view.
                if (mPosterImg == null) return;
                bitmap = resource;
                // The cast requires poster_img to sit directly inside a LinearLayout in
                // dialog_poster.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mPosterImg.getLayoutParams();
                // Height goes from px to dp, is capped, then goes back to px. A bitmap that
                // converts to 600dp is shown 462dp high, while one at 300dp keeps its height.
                int height = DisplayUtil.pxToDp(bitmap.getHeight());
                // The poster is shown at most 462dp high
                layoutParams.height = DisplayUtil.dpIntToPx(height > 462? 462 : height);
                mPosterImg.setImageBitmap(bitmap);
                mPosterImg.setLayoutParams(layoutParams);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable drawable) {
            }

            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {
            }
        });

        mPosterSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saves whatever bitmap holds at click time. Only a non-empty returned path shows
                // the toast and closes the dialog; otherwise the dialog stays open.
                String path = ImageSaver.saveBitmapToGallery(getActivity(), bitmap);

                if(CheckUtil.isStringNotEmpty(path)){
                    ToastUtil.showAppToast("保存至" + path);
                    dismiss();
                }

            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must be an Activity; the delayed dismiss task later calls finish on it.
        activity = (Activity)context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content view is set, which
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_poster, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Closing the dialog also closes the host activity shortly after
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // finish and the bitmap reset run 50 ms later on the handler created in
                // onActivityCreated, not inside the dismiss callback itself.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        activity.finish();
                        bitmap = null;

                    }
                }, 50);

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A transparent window background leaves only the layout's own drawing visible around the
        // poster.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


}
