/*
 * A quantity stepper: a number field sits between a reduce button and an add button, selCount
 * holds the chosen count and maxCount caps additions. The constructor reads mode and style,
 * inflates one of three layouts and binds both button listeners. The flag and count setters later
 * rerun bindClickListeners to refresh the home-screen visibility rules. Button presses go through
 * updateViewState, which rewrites the field and reports the new count to the change listener.
 * initCount makes the field typeable and feeds each edit back into selCount; when the field is not
 * focusable, tapping it opens a dialog instead.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.R;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.component.dialog.GoodCountDialogFragment;

public class GoodsCountView extends LinearLayout {

    /**
     * Until setMaxCount or initCount runs, the add button effectively never reaches the limit.
     */
    private int maxCount = Integer.MAX_VALUE;
    /**
     * Starts at 1. Reduce alone never goes below 1 unless a min listener is set or a home-select
     * flag is on, in which case it drops to 0.
     */
    private int selCount = 1;
    @BindView(R.id.good_num_count)
    EditText mGoodNumCount;
    @BindView(R.id.goods_num_add)
    ImageView mGoodsNumAdd;
    @BindView(R.id.goods_num_reduce)
    ImageView mGoodsNumReduce;
    private OnOverMaxCountListener overMaxCountListener;
    private OnOverMinCountListener overMinCountListener;
    private OnSelCountChangeListener selCountChangeListener;
    /**
     * Both are read once from XML. mode picks the layout and the visibility rules; style 2 only
     * changes the button backgrounds, and only in mode 1.
     */
    private int mode;
    private int style;
    /**
     * When homePackageSelect or homeSalesSelect is on, a count of 0 hides the field and reduce
     * button instead of showing a toast. homePackageDetail only changes what the add button does
     * at the max.
     */
    private boolean homePackageSelect;
    private boolean homeSalesSelect;
    private boolean homePackageDetail;
    /**
     * Must be set through setManager before the field is tapped while not focusable, because the
     * count dialog is shown on it.
     */
    private FragmentManager fragmentManager;

    public GoodsCountView(Context context) {
        this(context, null);
    }

    public GoodsCountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // mode and style both default to 1. mode must be 1 to 4: any other value binds no views,
        // and bindClickListeners then fails on null fields.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.GoodsCountView);
        mode = t.getInteger(R.styleable.GoodsCountView_gcv_mode, 1);
        style = t.getInteger(R.styleable.GoodsCountView_gcv_style, 1);
        t.recycle();
        // Runs after style is read, because mode 1 checks style while it inflates.
        inflateLayout(mode);
    }

    /**
     * The listener receives the count as text, in the same form getSelCount returns.
     */
    private void notifySelCountChanged(int selCount) {
        if (selCountChangeListener != null) {
            selCountChangeListener.onSelCountChanged(String.valueOf(selCount));
        }
    }

    /**
     * In home-select modes a positive count shows the field and reduce button, except in modes 3
     * and 4 where both stay hidden; a zero count hides only the field. The text is always
     * rewritten with the cursor at the end. If initCount's watcher is attached, this setText feeds
     * back into setOnlySelCount with the same value.
     */
    private void updateViewState() {
        if (homePackageSelect||homeSalesSelect) {
            if (selCount>0){
                if (3 == mode || 4 == mode) {
                    mGoodNumCount.setVisibility(View.INVISIBLE);
                    mGoodsNumReduce.setVisibility(View.INVISIBLE);
                } else {
                    mGoodNumCount.setVisibility(View.VISIBLE);
                    mGoodsNumReduce.setVisibility(View.VISIBLE);
                }
            }else {
                mGoodNumCount.setVisibility(View.INVISIBLE);
            }
        }
        mGoodNumCount.setText(String.valueOf(selCount));
        mGoodNumCount.setSelection(mGoodNumCount.getText().length());
        notifySelCountChanged(selCount);
    }

    /**
     * setOnClickListener replaces any earlier listener, so calling this again after each flag or
     * count change still leaves one listener per button. Each call also reapplies the visibility
     * block at the end using the current values.
     */
    private void bindClickListeners() {

        mGoodsNumReduce.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Example: a selCount of 3 becomes 2, and add is re-enabled in case it was
                // disabled at the max. At 1, a min listener drops the count to 0 and is notified.
                // Otherwise home-select drops it to 0 and hides the controls. Otherwise a toast
                // shows and the count stays at 1.
                if (selCount > 1) {
                    mGoodsNumAdd.setEnabled(true);
                    selCount--;
                } else {
                    if (overMinCountListener != null) {
                        selCount = 0;
                        overMinCountListener.onOverMinCount();
                    } else if (homePackageSelect||homeSalesSelect){
                        mGoodsNumReduce.setVisibility(View.INVISIBLE);
                        mGoodNumCount.setVisibility(View.INVISIBLE);
                        selCount = 0;
                    }else {
                        ToastUtil.showAppToast("最少买1个啦~");
                    }
                }
                updateViewState();
            }
        });

        mGoodsNumAdd.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Mode 3 keeps reduce hidden, and mode 4 hides both reduce and the field on every
                // add.
                if (3 != mode) {
                    mGoodsNumReduce.setVisibility(View.VISIBLE);
                }
                if (4 == mode) {
                    mGoodsNumReduce.setVisibility(View.INVISIBLE);
                    mGoodNumCount.setVisibility(View.INVISIBLE);
                }
                // Example with maxCount 5: a count of 4 becomes 5. At 5 the count stays 5 and the
                // max listener runs; without one, home modes disable add and other modes show a
                // toast.
                if (selCount < maxCount) {
                    selCount++;
                } else {
                    if (overMaxCountListener != null) {
                        overMaxCountListener.onOverMaxCount();
                    } else if (homePackageSelect||homePackageDetail||homeSalesSelect){
                        mGoodsNumAdd.setEnabled(false);
                    }else {
                        ToastUtil.showAppToast("超出库存啦~");
                    }
                }
                updateViewState();
            }
        });
        // Sets the starting visibility in home-select modes. Modes 1 and 2 with a nonzero count
        // show the field and reduce button; every other case hides both.
        if (homePackageSelect||homeSalesSelect){
            if (selCount!=0&&3 != mode && 4 != mode) {
                mGoodNumCount.setVisibility(View.VISIBLE);
                mGoodsNumReduce.setVisibility(View.VISIBLE);
            }else {
                mGoodsNumReduce.setVisibility(View.INVISIBLE);
                mGoodNumCount.setVisibility(View.INVISIBLE);
            }
        }

    }

    private void inflateLayout(int mode) {
        switch (mode) {
            case 1:
                ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_goods_count, this));
                if (style == 2) {
                    mGoodsNumReduce.setBackgroundResource(R.drawable.bg_count_reduce);
                    mGoodsNumAdd.setBackgroundResource(R.drawable.bg_count_add);
                }
                break;
            case 2:
                ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_goods_count_mode2, this));
                break;
            case 3:
                ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_goods_count_mode2, this));
                mGoodsNumReduce.setVisibility(View.INVISIBLE);
                mGoodNumCount.setVisibility(View.INVISIBLE);
                break;
            case 4:
                ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_goods_count_mode4, this));
                mGoodsNumReduce.setVisibility(View.INVISIBLE);
                mGoodNumCount.setVisibility(View.INVISIBLE);
                break;
        }
        bindClickListeners();
    }

    public EditText getGoodNumCount() {
        return mGoodNumCount;
    }


    public String getSelCount() {
        return String.valueOf(selCount);
    }

    /**
     * The order matters: max is set before the count, then setFocusable(true) turns the field into
     * a numeric input. Each call adds one more TextWatcher to the field.
     */
    public void initCount(int count, final int max) {
        setMaxCount(String.valueOf(max));
        setSelCount(String.valueOf(count));
        setFocusable(true);
        mGoodNumCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typed text updates selCount without rewriting the field. Empty text is skipped,
                // so clearing the field keeps the last count.
                if (CheckUtil.isSequenceNotEmpty(s)) {
                    setOnlySelCount(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                String sc = s.toString();
                // Because the default is max, only a parsed 0 reaches the reset below.
                int selCount = max;
                if (CheckUtil.isStringNotEmpty(sc)) {
                    try {
                        selCount = Integer.valueOf(sc);
                    } catch (Exception e) {
                        // unparsable input keeps the max value
                    }
                    // A typed 0 is replaced by "1". clear fires onTextChanged with empty text,
                    // which is ignored; append then fires it with "1", so selCount ends at 1.
                    if (selCount == 0) {
                        s.clear();
                        s.append("1");
                    }
                }
            }
        });
    }

    public void setAddEnable(boolean enable) {
        mGoodsNumAdd.setEnabled(enable);
    }

    /**
     * The count field follows the container's focusability. When true, the field takes numeric
     * input with the cursor at the end. When false, tapping it opens GoodCountDialogFragment
     * seeded with selCount and maxCount, and a chosen count goes through updateViewState. The
     * dialog is also given the current max listener.
     */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        mGoodNumCount.setFocusable(focusable);
        if (focusable) {
            mGoodNumCount.setInputType(InputType.TYPE_CLASS_NUMBER);
            mGoodNumCount.setSelection(mGoodNumCount.getText().length());
        } else {
            mGoodNumCount.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final GoodCountDialogFragment fragment = GoodCountDialogFragment.newInstance(selCount, maxCount);
                    fragment.show(fragmentManager, "GoodCountDialogFragment");
                    fragment.setCountSelectListener(new GoodCountDialogFragment.CountSelectListener() {
                        @Override
                        public void onCountSelected(int count) {
                            selCount = count;
                            updateViewState();

                        }
                    });
                    fragment.setOverstockListener(overMaxCountListener);
                }
            });
        }
    }

    /**
     * Each flag setter reruns bindClickListeners, so the visibility block there reflects the new
     * flag at once.
     */
    public void setHomePackageDetail(boolean homePackageDetail) {
        this.homePackageDetail = homePackageDetail;
        bindClickListeners();
    }

    public void setHomePackageSelect(boolean homePackageSelect) {
        this.homePackageSelect = homePackageSelect;
        bindClickListeners();
    }

    public void setHomeSalesSelect(boolean homeSalesSelect) {
        this.homeSalesSelect = homeSalesSelect;
        bindClickListeners();
    }

    public void setManager(FragmentManager manager) {
        this.fragmentManager = manager;
    }

    /**
     * count must be a decimal integer string; a non-numeric value throws NumberFormatException to
     * the caller.
     */
    public void setMaxCount(String count) {
        maxCount = Integer.valueOf(count);
    }


    public void setOnSelCountChangeListener(OnSelCountChangeListener selCountChangeListener) {
        this.selCountChangeListener = selCountChangeListener;
    }

    /**
     * Sets selCount without touching the field text, which is why the TextWatcher uses it while
     * the user types. If parsing fails, Integer.valueOf throws before the assignment, so selCount
     * is unchanged and a toast shows.
     */
    public void setOnlySelCount(String count) {
        try {
            selCount = Integer.valueOf(count);
            bindClickListeners();
        } catch (Exception e) {
            ToastUtil.showAppToast("请输入合理区间数值");
        }
    }

    public void setOverMaxCountListener(OnOverMaxCountListener overMaxCountListener) {
        this.overMaxCountListener = overMaxCountListener;
    }

    public void setOverMinCountListener(OnOverMinCountListener overMinCountListener) {
        this.overMinCountListener = overMinCountListener;
    }

    public void setReduceEnable(boolean enable) {
        mGoodsNumReduce.setEnabled(enable);
    }

    /**
     * Also writes the given string into the field as is, so "05" displays as "05" while selCount
     * is 5. The change listener is not called.
     */
    public void setSelCount(String count) {
        try {
            selCount = Integer.valueOf(count);
            mGoodNumCount.setText(count);
            bindClickListeners();
        } catch (Exception e) {
            ToastUtil.showAppToast("请输入合理区间数值");
        }
    }

    /**
     * Called when add is pressed at maxCount. It takes precedence over disabling add or showing a
     * toast, and is also handed to the count dialog.
     */
    public interface OnOverMaxCountListener {
        public void onOverMaxCount();
    }

    /**
     * Called when reduce is pressed at a count of 1 or less, after selCount has been set to 0.
     */
    public interface OnOverMinCountListener {
        public void onOverMinCount();
    }

    public interface OnSelCountChangeListener {
        public void onSelCountChanged(String count);
    }
}
