/*
 * Shows a dialog listing the shops a coupon applies to. newInstance packs the shop list as a
 * Serializable, together with the sc token, into the arguments. onCreateView reads both back,
 * gives the token to CouponShopAdapter and hands the adapter this dialog. onStart then widens the
 * window to nearly the screen width. The close icon and the confirm button both only dismiss the
 * dialog.
 */
package com.zenvidex.app.view.fragment.personal;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.Coupon;
import com.zenvidex.app.view.adapter.CouponShopAdapter;

import java.io.Serializable;
import java.util.List;

public class SelectCouponShopDialogFragment extends DialogFragment {
    public static SelectCouponShopDialogFragment newInstance(List<Coupon.ShopListBean> shopListBeans, String sc) {
        Bundle args = new Bundle();
        // The cast needs the passed list's class to be Serializable, as ArrayList is; any other
        // list throws ClassCastException here.
        args.putSerializable("shops", (Serializable) shopListBeans);
        args.putString("extra_sc", sc);
        SelectCouponShopDialogFragment fragment = new SelectCouponShopDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_select_coupon_shop, container, false);
        rootView.findViewById(R.id.img_close_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ListView listView = (ListView) rootView.findViewById(R.id.lv_product_coupon);
        CouponShopAdapter adapter = new CouponShopAdapter(getActivity(), (List<Coupon.ShopListBean>) getArguments().getSerializable("shops"));
        adapter.setSource(getArguments().getString("extra_sc"));
        listView.setAdapter(adapter);

        adapter.setDialogFragment(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        // For example, on a screen 1080 pixels wide the window becomes 1030 pixels wide. This is
        // done in onStart because the dialog window exists by then.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Dialog width: screen width minus 50 pixels, height unchanged
        getDialog().getWindow().setLayout(dm.widthPixels - 50, getDialog().getWindow().getAttributes().height);
    }
}
