// Stand-in for the span builder library's text.span.builder.SpannableBuilder: only the members the app calls.
package text.span.builder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/** Text built from parts, each appended with its own spans. */
public class SpannableBuilder extends SpannableStringBuilder {

    public SpannableBuilder appendSpan(CharSequence text, Object span) {
        return appendSpans(text, span);
    }

    public SpannableBuilder appendSpans(CharSequence text, Object... spans) {
        int start = length();
        append(text);
        for (Object span : spans) {
            setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
