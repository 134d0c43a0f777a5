/*
 * Builds emoji pages from "picture,token" lines with FaceConversionUtil, then turns a chat string
 * into a SpannableString with image spans. Lines whose picture cannot be found are dropped before
 * paging. Each page ends with a delete key. Only tokens that were parsed become pictures, and the
 * underlying text never changes.
 */
package com.xx.yoju.utils.Chat.Emoji;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.xx.yoju.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The emoji panel pages and the "[x]" tokens that chat and posts show as pictures. */
@RunWith(RobolectricTestRunner.class)
public class FaceConversionUtilTest {

    @Test
    public void emojiTableIsPagedAndTokensBecomePictures() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> lines = new ArrayList<String>();
        // Each line gives a picture name, a comma, then the token; all 44 lines share one picture,
        // so only the tokens differ.
        for (int i = 0; i < 44; i++) {
            lines.add("nan.png,[" + i + "]");
        }
        lines.add("nv,[女]");
        // No drawable of this name exists, so this line is dropped, and its token later stays
        // plain text.
        lines.add("no_such_picture.png,[无]");
        List<List<ChatEmoji>> pages = FaceConversionUtil.getInstace().ParseData(lines, context);

        assertEquals("45 known emojis: 20 + 20 + 5, a picture that is not there is skipped", 3, pages.size());
        // A full page holds 20 emojis plus the delete key, which is 21 entries; the last page
        // holds the remaining 5 plus the key, which is 6.
        assertEquals(21, pages.get(0).size());
        assertEquals(6, pages.get(2).size());
        ChatEmoji last = pages.get(2).get(5);
        assertEquals("each page ends with the delete key", R.drawable.btn_delete, last.getId());
        assertEquals("", last.getCharacter());
        // The picture name may be given without the .png ending and still resolves to the
        // drawable.
        assertEquals(R.drawable.nv, pages.get(2).get(4).getId());
        assertEquals("[女]", pages.get(2).get(4).getCharacter());

        // In "hi[女]x[无][12]", [女] spans 2 to 5 and [12] starts at 9; [无] was dropped during
        // parsing, so it gets no span.
        SpannableString text = FaceConversionUtil.getInstace().getExpressionString(context, "hi[女]x[无][12]");
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals("unknown tokens stay text", 2, spans.length);
        assertEquals(2, text.getSpanStart(spans[0]));
        assertEquals(5, text.getSpanEnd(spans[0]));
        assertEquals(9, text.getSpanStart(spans[1]));
        assertEquals("hi[女]x[无][12]", text.toString());
    }
}
