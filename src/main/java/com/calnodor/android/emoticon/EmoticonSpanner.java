package com.calnodor.android.emoticon;

import android.content.Context;
import android.text.Spannable;
import android.util.SparseIntArray;

/**
 * Takes an {@link Spannable} and applies {@link EmoticonSpan} to all
 * emoticon unicode code points contained within.
 */
public final class EmoticonSpanner {


    /**
     * get() returns 0 for a missing key, so 0 means "no emoticon" throughout.
     */
    private static final SparseIntArray emoticonResIds = new SparseIntArray(846);
    private static final SparseIntArray shortcutResIds = new SparseIntArray(471);

    private static int getResId(Context context, int codePoint) {
        return emoticonResIds.get(codePoint);
    }

    /**
     * Example: length 10, textStart 2, textLength 3 gives end = 5, so only chars 2 to 4 are
     * scanned. If textStart is not below the length, nothing is scanned.
     */
    public static void applySpans(Context context, Spannable spannable, int emoticonSize, int textStart, int textLength) {
        int start = textStart;
        int end = spannable.length();
        if (textLength >= 0 && textLength < end - start) {
            end = start + textLength;
        }
        
        // Old spans are cleared first so that repeated calls never stack spans.
        EmoticonSpan[] spans = spannable.getSpans(0, spannable.length(), EmoticonSpan.class);
        for (int i = 0; i < spans.length; i++) {
            spannable.removeSpan(spans[i]);
        }

        while (start < end) {
            int resId = 0;

            char firstChar = spannable.charAt(start);
            int firstCharLen = 1;
            // A char in the one-char shortcut range is looked up in the shortcut table before the
            // code-point table.
            if (isEmoticonChar(firstChar)) {
                resId = getShortcutResId(firstChar);
                if (resId != 0){
                	firstCharLen = 1;
                }else {
                	firstCharLen = 0;
                    	
                }
                
            }
            
            if (resId == 0) {
                // A surrogate pair is read as one code point, so charCount can make the step 2
                // chars.
                int first = Character.codePointAt(spannable, start);
                firstCharLen = Character.charCount(first);
                // Code points up to 255 are never looked up, so plain Latin-1 text gets no spans.
                if (first > 255) {
                    resId = getResId(context, first);
                }
                if ((resId == 0) && (start + firstCharLen < end)) {
                    int second = Character.codePointAt(spannable, start + firstCharLen);
                    // Only a keycap mark joins the char before it; any other char gets its own
                    // step.
                    if (second == 8419) {
                        firstCharLen += Character.charCount(second);
                    }
                }
            }
            
            // Only a found resource gets a span, and it covers exactly the chars consumed in this
            // step.
            if (resId > 0) {
                spannable.setSpan(new EmoticonSpan(context, resId, emoticonSize), start, start + firstCharLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start += firstCharLen;
        }
    }

    private static boolean isEmoticonChar(char supposedEmoticon) {
        // True for chars 0xE000 to 0xEFFF, whose top four bits equal 14.
        return (supposedEmoticon >> 12) == 14;
    }

    private static int getShortcutResId(char emoticon) {
    	return shortcutResIds.get(emoticon);
    }

}
