/*
 * Collects a verification code through six single-character EditText cells inflated from a layout,
 * of which only the first codeLength are shown and used. Input moves strictly forward and back:
 * typing into a cell enables and focuses the next one and disables itself, and the delete key on a
 * later cell clears the previous cell and moves back to it. A press on the view is consumed before
 * it reaches the cells, and its release focuses the enabled cell and opens the keyboard. Each
 * change to the last cell in use, and each clearCode call, sends the joined text and a
 * completeness flag to the listener.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入验证码view
 *
 */
public class InputVerificationCodeView extends FrameLayout {
    /**
     * Cells in layout order, six entries once initViews has run; codeLength counts how many of
     * them, from the front, are in use.
     */
    private List<CodeCell> cells = new ArrayList<>();
    /**
     * Set to six by initViews and narrowed by setCodeLength, which caps larger values at the cell
     * count.
     */
    private int codeLength;

    public InputVerificationCodeView(Context context) {
        this(context,null);
    }

    public InputVerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews runs here, so the cells exist before any public method is called.
     */
    public InputVerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * Called by notifyResult without a null check, so it must be set before the last cell in use
     * changes or clearCode is called.
     */
    private OnInputVerificationCodeListener listener;
    public OnInputVerificationCodeListener getOnInputVerificationCodeListener() {
        return listener;
    }
    public void setOnInputVerificationCodeListener(OnInputVerificationCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Only changes visibility, not enabled state: setCodeLength(4) shows cells 1 to 4 and hides 5
     * and 6 with GONE, while setCodeLength(8) stores 6 and shows all of them.
     */
    public void setCodeLength(int length) {
        if (length > cells.size()) {
            this.codeLength = cells.size();
        }
        else {
            this.codeLength = length;
        }

        for (int i=0; i < cells.size(); i++) {
            View view = cells.get(i).view;
            if (i < codeLength) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keeping the down event from the cells stops a tap from focusing a cell out of order; the
        // later up event still passes through super and reaches onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                return true;
            }
            case MotionEvent.ACTION_UP: {
                showSoftInput();
                break;
            }
            default:break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only the cells in use are changed; hidden cells keep whatever state they had.
     */
    public void setChildrenEnabled(boolean enabled) {
        for (int i=0; i < codeLength; i++) {
            cells.get(i).editText.setEnabled(enabled);
        }
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.view_input_verification_code, this);

        //最多6位数
        cells.add(new CodeCell(view.findViewById(R.id.view_icv_1), (EditText) view.findViewById(R.id.et_icv_1)));
        cells.add(new CodeCell(view.findViewById(R.id.view_icv_2),(EditText) view.findViewById(R.id.et_icv_2)));
        cells.add(new CodeCell(view.findViewById(R.id.view_icv_3),(EditText) view.findViewById(R.id.et_icv_3)));
        cells.add(new CodeCell(view.findViewById(R.id.view_icv_4),(EditText) view.findViewById(R.id.et_icv_4)));
        cells.add(new CodeCell(view.findViewById(R.id.view_icv_5),(EditText) view.findViewById(R.id.et_icv_5)));
        cells.add(new CodeCell(view.findViewById(R.id.view_icv_6),(EditText) view.findViewById(R.id.et_icv_6)));

        // All six cells count as in use until setCodeLength narrows them, and every cell starts
        // disabled, so typing can only begin once a cell is enabled, for example by
        // focusFirstCell.
        codeLength = cells.size();
        setChildrenEnabled(false);

        for (int i=0; i < cells.size(); i++) {
            EditText editText = cells.get(i).editText;
            final int index = i;
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Logger.logDebug("input content");
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A non-empty entry in any cell but the last in use hands input to the next
                    // cell: with codeLength 4, typing into index 1 enables and focuses index 2,
                    // then disables index 1.
                    if (CheckUtil.isSequenceNotEmpty(s) && index < codeLength - 1) {
                        EditText next = cells.get(index + 1).editText;
                        next.setEnabled(true);
                        next.requestFocus();
                        editText.setEnabled(false);
                    }

                    // Every change to the last cell in use reports, even one that empties it, so
                    // deleting its character reports an incomplete result.
                    if (index == codeLength - 1) {
                        notifyResult();
                    }
                }
            });

            // On a filled last cell or on the first cell the delete key falls through to normal
            // erasing; elsewhere it steps back. With codeLength 4 and cells 0 to 3 filled, one
            // delete erases cell 3 and a second clears cell 2 and moves there.
            editText.setOnKeyListener((v, keyCode, event) -> {
                //监听删除按键
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    //如果是最后一个格子
                    if (index == codeLength - 1 && CheckUtil.isStringNotEmpty(((TextView) v).getText().toString())) {
                        //文字不为空
                        return false;
                    }

                    if (index == 0) {
                        //第一个格子
                        return false;
                    }
                    //其它格子，都回退至上一个
                    EditText previous = cells.get(index - 1).editText;
                    // Emptying the previous cell fires its watcher, but empty text does not
                    // advance focus again.
                    previous.setText("");
                    previous.setEnabled(true);
                    previous.requestFocus();
                    cells.get(index).editText.setEnabled(false);
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Enables the first cell alone, hidden cells included, so that after a resend the input starts
     * there again.
     */
    public void focusFirstCell() {
        for (CodeCell cell : cells) {
            cell.editText.setEnabled(false);
        }
        EditText editText = cells.get(0).editText;
        editText.setEnabled(true);
        CommonHelper.showKeyboard(getContext(), editText);
    }

    /**
     * Which cell is enabled stays unchanged. Clearing the last cell in use already reports through
     * its watcher, so the call below repeats an empty, incomplete result.
     */
    public void clearCode() {
        for (int i=0; i < codeLength; i++) {
            cells.get(i).editText.setText("");
        }
        notifyResult();
    }

    // 验证码输入完毕
    private boolean isInputComplete() {
        // trim makes whitespace-only cells count as empty; cells past codeLength are ignored.
        for (int i=0; i < codeLength; i++) {
            if (CheckUtil.isEmpty(cells.get(i).editText.getText().toString().trim())) {
                return false;
            }
        }
        return true;
    }

    // 获取当前的验证码输入结果
    private String getResults() {
        // Empty cells shorten the string rather than leave a gap: cells "1", "", "3" with
        // codeLength 3 give "13".
        StringBuilder sb = new StringBuilder();
        for (int i=0; i < codeLength; i++) {
            sb.append(cells.get(i).editText.getText().toString().trim());
        }
        return sb.toString();
    }

    // 通知结果
    private void notifyResult() {
        // Result and completeness are read afresh from the cells on each call.
        listener.onCodeInput(getResults(), isInputComplete());
    }

    //显示软键盘
    private void showSoftInput() {
        // Covers all six cells, hidden ones included; each enabled cell takes focus in turn, so
        // when one cell is enabled it ends up focused.
        for (int i=0; i < cells.size(); i++) {
            EditText editText = cells.get(i).editText;
            if (editText.isEnabled()) {
                editText.requestFocus();
                CommonHelper.showKeyboard(getContext(), editText);
            }
        }
    }

    /**
     * Pairs a cell's outer view, whose visibility setCodeLength toggles, with the EditText that
     * takes its input.
     */
    public static class CodeCell {
        View view;
        EditText editText;

        public CodeCell(View view, EditText editText) {
            this.view = view;
            this.editText = editText;
        }
    }

    // 结果回调
    public interface OnInputVerificationCodeListener {
        /**
         *
         * @param results 验证码
         * @param inputDone 验证码是否输入完成
         */
        void onCodeInput(String results, boolean inputDone);
    }
}
