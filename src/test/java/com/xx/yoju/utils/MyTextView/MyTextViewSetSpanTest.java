/*
 * Builds coloured text with MyTextViewSetSpan by chaining ranges and then either showing the
 * result in a TextView or returning it. Each requested range is kept inside the text before it is
 * applied, and empty ranges are not added.
 */
package com.xx.yoju.utils.MyTextView;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Replies colour the quoted name; the colour covers the range asked, kept inside the text. */
@RunWith(RobolectricTestRunner.class)
public class MyTextViewSetSpanTest {

    @Test
    public void colourSpansAreClampedToTheTextAndShown() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        // The text has 7 characters: 2..4 is kept as asked, 5..99 is cut down to 5..7, and 3..3 is
        // empty, so it adds no span.
        new MyTextViewSetSpan(tv, "回复小明：你好").setForegroundColorSpan(2, 4, 0xff69B2E4).setForegroundColorSpan(5, 99, 0xff000000)
                .setForegroundColorSpan(3, 3, 0xffffffff).show();
        Spanned shown = (Spanned) tv.getText();
        ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals("an empty range adds nothing", 2, spans.length);
        assertEquals(2, shown.getSpanStart(spans[0]));
        assertEquals(4, shown.getSpanEnd(spans[0]));
        assertEquals(0xff69B2E4, spans[0].getForegroundColor());
        assertEquals(7, shown.getSpanEnd(spans[1]));

        // A negative start is raised to 0, so the range -3..1 becomes 0..1; getSpanForString
        // returns the text without a TextView.
        SpannableString kept = new MyTextViewSetSpan(tv, new SpannableString("abc")).setForegroundColorSpan(-3, 1, 0xff000000)
                .getSpanForString();
        assertEquals(0, kept.getSpanStart(kept.getSpans(0, 3, ForegroundColorSpan.class)[0]));
    }
}
