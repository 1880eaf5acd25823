/*
 * Stand-in for the emotion keyboard library's text helper (com.zejian.emotionkeyboard), which no
 * registry serves. The stand-in keyboard inserts emoji as Unicode text, which TextViews draw
 * themselves, so the message text is returned as it is.
 */
package com.zejian.emotionkeyboard.utils;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

public class SpanStringUtils {
    public static SpannableString getEmotionContent(int emotionType, Context context, TextView tv, String source) {
        return new SpannableString(source == null ? "" : source);
    }
}
