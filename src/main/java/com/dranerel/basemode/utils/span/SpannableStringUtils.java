/*
 * Wraps text in a SpannableStringBuilder through a small fluent builder that colors the whole
 * text.
 */
package com.dranerel.basemode.utils.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder builder;

        private Builder(CharSequence text) {
            builder = new SpannableStringBuilder(text);
        }

        public Builder setForegroundColor(int color) {
            // The span covers the text as it is at the time of the call. With EXCLUSIVE_EXCLUSIVE,
            // text inserted later at either edge is not colored.
            builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder create() {
            // Returns the builder itself, so later setForegroundColor calls still change it.
            return builder;
        }
    }
}
