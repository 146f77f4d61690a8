// Stand-in for the span builder library's text.span.builder.SpanStringBuilder: only the members the app calls.
package text.span.builder;

/** Text built from parts, each appended with one span. */
public class SpanStringBuilder extends SpannableBuilder {

    public SpanStringBuilder append(CharSequence text, Object span) {
        appendSpans(text, span);
        return this;
    }
}
