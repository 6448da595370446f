/*
 * Colors every occurrence, in some content, of each character of a search text, one
 * ForegroundColorSpan per match. highlightText returns the styled string, and highlightTextView
 * builds the same result and sets it on a TextView.
 */
package com.dorronor.waimai.sample;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighlightUtils {

    public static SpannableString highlightText(String text, String content, String color) {
        SpannableString spannableString = new SpannableString(content);
        for (int i = 0; i < text.length(); i++) {
            // Each character is matched on its own and quoted so that characters such as a dot
            // match literally; for text "ab" and content "abcab", positions 0, 1, 3 and 4 get
            // colored. A repeated character adds a second span over the same places, and an empty
            // text leaves the content unstyled.
            Pattern p = Pattern.compile(Pattern.quote(String.valueOf(text.charAt(i))));
            Matcher m = p.matcher(spannableString);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                // Color.parseColor throws IllegalArgumentException for a string it cannot read,
                // such as one without a leading #.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spannableString;
    }

    public static void highlightTextView(TextView textView, String text, String content, String color) {
        SpannableString spannableString = new SpannableString(content);
        for (int i = 0; i < text.length(); i++) {
            Pattern p = Pattern.compile(Pattern.quote(String.valueOf(text.charAt(i))));
            Matcher m = p.matcher(spannableString);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        textView.setText(spannableString);
    }
}
