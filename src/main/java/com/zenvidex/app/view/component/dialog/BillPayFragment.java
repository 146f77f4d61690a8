/*
 * Shows a payment bottom sheet with a price and a confirm button. The caller creates it with
 * newInstance, passes the price with setPrice and a PayConfirmListener with setListener, then
 * shows it. onViewCreated binds the price and button views. onActivityCreated then styles "¥ " and
 * the price as two bold spans and wires the button to notify the listener and close the sheet.
 */
package com.zenvidex.app.view.component.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenvidex.app.R;
import com.zenvidex.app.view.component.SpanTextView;

public class BillPayFragment extends BottomSheetDialogFragment {

    private BillPayFragment.PayConfirmListener listener;
    private TextView confirmButton;
    private SpanTextView priceView;

    private String price;

    /**
     * The arguments bundle is left empty, so the price and the listener reach the fragment only
     * through the setters.
     */
    public static BillPayFragment newInstance() {
        Bundle args = new Bundle();

        BillPayFragment fragment = new BillPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(BillPayFragment.PayConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onViewCreated, so priceView and confirmButton are already bound here.
        // setPrice must be called before the sheet is shown. The price and the listener are kept
        // only in fields, so a sheet that the system recreates (on rotation, say) has neither and
        // closes; the user taps pay again.
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
            return;
        }

        //价格
        SpanTextView.SpanBuilder spanBuilder = priceView.newSpanBuilder("¥ ");
        // The currency sign is set to size 20 and the price to size 30, both bold and in
        // text_primary, so the sign is drawn smaller than the amount.
        spanBuilder.setAbsoluteSizeFlagged(20, true);
        spanBuilder.setBold(Typeface.BOLD);
        spanBuilder.setColor(getResources().getColor(R.color.text_primary));
        spanBuilder.build();

        SpanTextView.SpanBuilder priceBuilder = priceView.newSpanBuilder(price);
        priceBuilder.setAbsoluteSizeFlagged(30, true);
        priceBuilder.setBold(Typeface.BOLD);
        priceBuilder.setColor(getResources().getColor(R.color.text_primary));
        priceBuilder.build();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //点击回调
                if (listener != null) {
                    listener.onConfirm();
                }

                // The sheet closes on every tap, whether or not a listener was set, and only after
                // the listener has run.
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's layout_ attributes are not
        // resolved against a container.
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_bill_pay, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //title
        TextView titleView = (TextView) view.findViewById(R.id.fragment_bill_pay_title_text);
        priceView = (SpanTextView) view.findViewById(R.id.fragment_bill_pay_price_text);
        confirmButton = (TextView) view.findViewById(R.id.fragment_bill_pay_confirm_text);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Called once per confirm tap, before the sheet is dismissed.
     */
    public interface PayConfirmListener {

        void onConfirm();
    }
}
