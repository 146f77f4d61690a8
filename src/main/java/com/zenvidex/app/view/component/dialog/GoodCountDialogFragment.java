/*
 * Lets the user enter a goods quantity in a GoodsCountView capped by a maximum. newInstance stores
 * the starting and maximum counts in the arguments. onCreateView prepares the dialog window, then
 * initViews reads those values and setupCountView wires the cancel and confirm buttons and raises
 * the keyboard. onStart narrows the window. On confirm, a count above the maximum goes to the
 * overstock listener, or to a toast if no overstock listener is set. Otherwise the dialog closes
 * and the CountSelectListener receives the number.
 */
package com.zenvidex.app.view.component.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenvidex.app.R;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.component.GoodsCountView;

public class GoodCountDialogFragment extends DialogFragment {

    private GoodsCountView countView;
    private TextView cancelButton;
    private TextView confirmButton;
    private View contentView;

    private CountSelectListener countListener;
    private GoodsCountView.OnOverMaxCountListener overstockListener;

    /**
     * The two keys must match the ones read in initViews. A key that is missing reads back as 0.
     */
    public static GoodCountDialogFragment newInstance(int selCount, int maxCount) {

        Bundle args = new Bundle();
        GoodCountDialogFragment fragment = new GoodCountDialogFragment();
        args.putInt("good_sel_count", selCount);
        args.putInt("good_max_count", maxCount);
        fragment.setArguments(args);

        return fragment;
    }

    private void initViews() {
        countView = contentView.findViewById(R.id.good_count);
        cancelButton = contentView.findViewById(R.id.good_count_cancel);
        confirmButton = contentView.findViewById(R.id.good_count_confirm);

        // getArguments is non-null only for instances built through newInstance.
        int selCount = getArguments().getInt("good_sel_count");
        int maxCount = getArguments().getInt("good_max_count");

        setupCountView(selCount, maxCount);
    }

    private void setupCountView(int selCount, final int maxCount) {
        countView.initCount(selCount, maxCount);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelCount yields text. parseInt needs a plain integer there and throws on
                // empty or non-numeric text.
                int selCount = Integer.parseInt(countView.getSelCount());
                // The maximum itself is accepted. For example, with maxCount 5, an entry of 5 is
                // selected and 6 counts as overstock.
                if (selCount > maxCount) {
                    // 如果超出库存则回调错误
                    if (overstockListener != null) {
                        overstockListener.onOverMaxCount();
                        dismiss();
                    } else {
                        // Without an overstock listener the dialog stays open, so the user can
                        // correct the number.
                        ToastUtil.showAppToast("超出库存啦~");
                    }
                } else {
                    // The dialog is told to close before the listener receives the count.
                    dismiss();

                    if (countListener != null) {
                        countListener.onCountSelected(selCount);
                    }
                }
            }
        });

        showKeyboard(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // A ColorDrawable with color 0 is fully transparent, so only the layout's own background
        // shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        contentView = inflater.inflate(R.layout.dialogfragment_good_count, container, false);
        // initViews looks everything up in contentView, so it must run after the inflate above.
        initViews();

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is the screen width minus 100dp. At density 3 on a 1080px screen that gives
        // 1080 - 300 = 780px. The height keeps the window's current value. This is done in onStart
        // because the dialog window is in place by then.
        int width = DisplayUtil.getScreenWidth() - DisplayUtil.dpIntToPx(100);
        int height = getDialog().getWindow().getAttributes().height;
        getDialog().getWindow().setLayout(width, height);
    }

    //弹框显示后弹出键盘
    public void showKeyboard(final Context context) {
        // Focus goes to the number input so the keyboard types into it.
        countView.getGoodNumCount().requestFocus();
        //setFocusable(true) 获取焦点
        countView.getGoodNumCount().setFocusable(true);
        countView.getGoodNumCount().setFocusableInTouchMode(true);
        // The 100 ms delay gives the dialog window time to appear before the IME is asked to
        // change. toggleSoftInput flips the keyboard state, so it shows the keyboard if it is
        // hidden and hides it if it is already showing.
        countView.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    public void setCountSelectListener(CountSelectListener listener) {
        countListener = listener;
    }

    public void setOverstockListener(GoodsCountView.OnOverMaxCountListener listener) {
        overstockListener = listener;
    }

    public interface CountSelectListener {
        void onCountSelected(int count);
    }
}
