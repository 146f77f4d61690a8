// Stand-in for the span builder library's com.spannable.builder.SpanBuilder: only the members the app calls.
package com.spannable.builder;

import text.span.builder.SpanStringBuilder;

/** Text built from parts, each appended with its own spans. */
public class SpanBuilder extends SpanStringBuilder {

    public SpanBuilder appendWithSpans(CharSequence text, Object... spans) {
        appendSpans(text, spans);
        return this;
    }
}
