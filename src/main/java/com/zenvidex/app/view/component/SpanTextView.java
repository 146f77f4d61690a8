/*
 * Builds text from styled segments. newSpanBuilder wraps a piece of text, collects spans for it,
 * and build() applies each span across the whole segment and appends it to the current text. For
 * each segment, build adds two entries to spanPositions: the start index and the inclusive end
 * index. clearText empties both the text and that list. setText on its own leaves the list
 * unchanged.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpanTextView extends AppCompatTextView {

    /**
     * Pairs of start and inclusive end indexes. For example, appending "12.5" after "￥" records 1
     * and 4. An empty segment records its end as start minus one.
     */
    private final List<Integer> spanPositions = new ArrayList<>();

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clearText() {
        setText("");
        spanPositions.clear();
    }

    public SpanBuilder newSpanBuilder(CharSequence src) {
        return new SpanBuilder(src);
    }

    public List<Integer> getSpanPositions() {
        // Returns the backing list itself, so callers see and can change later updates.
        return spanPositions;
    }

    public final class SpanBuilder {
        /**
         * Keys are new span objects, so repeated calls add spans instead of replacing them. Each
         * value is the span's flag. Because this is a HashMap, the order in which spans are
         * applied is not defined.
         */
        private final Map<Object, Integer> spans = new HashMap<>();
        CharSequence source;
        SpannableStringBuilder builder;

        SpanBuilder(CharSequence source) {
            this.source = source;
            builder = new SpannableStringBuilder(source);
        }

        public SpanBuilder setAbsoluteSize(int size) {
            return setAbsoluteSizeFlagged(size, false);
        }

        /**
         * With dip false, size is in pixels. With dip true, it is in density-independent pixels.
         */
        public SpanBuilder setAbsoluteSizeFlagged(int size, boolean dip) {
            return addAbsoluteSizeSpan(size, dip, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        public SpanBuilder addAbsoluteSizeSpan(int size, boolean dip, int flag) {
            spans.put(new AbsoluteSizeSpan(size, dip), flag);
            return this;
        }

        public SpanBuilder setClickListener(OnSpanClickListener clickListener) {
            return addClickSpan(clickListener, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * The click reports the segment's original text. A movement method is installed because
         * ClickableSpan receives taps only through LinkMovementMethod.
         */
        public SpanBuilder addClickSpan(final OnSpanClickListener clickListener, int flag) {
            spans.put(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (clickListener != null)
                        clickListener.onClick2(source);
                }
            }, flag);
            setMovementMethod(LinkMovementMethod.getInstance());
            return this;
        }

        public SpanBuilder setColor(@ColorInt int color) {
            return addColorSpan(color, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        public SpanBuilder addColorSpan(@ColorInt int color, int flag) {
            spans.put(new ForegroundColorSpan(color), flag);
            return this;
        }

        /**
         * Spans cover 0 to the segment length inside the builder. Positions are computed from the
         * current text before the append. EXCLUSIVE_EXCLUSIVE spans do not spread onto text
         * appended later.
         */
        public TextView build() {
            for (Map.Entry<Object, Integer> span : spans.entrySet()) {
                builder.setSpan(span.getKey(), 0, builder.length(), span.getValue());
            }
            spanPositions.add(getText().length());
            spanPositions.add(getText().length() + builder.length() - 1);
            append(builder);
            return SpanTextView.this;
        }

        public SpanBuilder setStrikethrough() {
            return addStrikethroughSpan(Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        public SpanBuilder addStrikethroughSpan(int flag) {
            spans.put(new StrikethroughSpan(), flag);
            return this;
        }

        /**
         * style is a Typeface style constant such as Typeface.BOLD. The name does not limit it to
         * bold.
         */
        public SpanBuilder setBold(int style) {
            return addStyleSpan(style, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        public SpanBuilder addStyleSpan(int style, int flag) {
            spans.put(new StyleSpan(style), flag);
            return this;
        }

        public SpanBuilder setUnderline() {
            return addUnderlineSpan(Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        public SpanBuilder addUnderlineSpan(int flag) {
            spans.put(new UnderlineSpan(), flag);
            return this;
        }
    }

    public interface OnSpanClickListener {
        void onClick2(CharSequence source);
    }
}
