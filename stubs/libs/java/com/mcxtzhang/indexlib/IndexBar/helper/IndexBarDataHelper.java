// Part of the stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib), written for this project:
// the letter rule and the sort shared by IndexBar and SuspensionDecoration.
package com.mcxtzhang.indexlib.IndexBar.helper;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Letters without a pinyin table: Latin letters index themselves, and the common Chinese
 * characters (GB2312 level 1, stored in pinyin order) are placed by their GB2312 code between the
 * first codes of each letter. Anything else goes under "#".
 */
public final class IndexBarDataHelper {

    public static final String OTHER = "#";

    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final int[] STARTS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614,
            48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698,
            52980, 53689, 54481};
    private static final int LEVEL1_END = 55289;

    private IndexBarDataHelper() {
    }

    /** The index letter of a text: "A".."Z" or "#". */
    public static String letterOf(String text) {
        if (text == null || text.trim().isEmpty()) {
            return OTHER;
        }
        char c = text.trim().charAt(0);
        if (c < 128) {
            return Character.isLetter(c) ? String.valueOf(c).toUpperCase(Locale.US) : OTHER;
        }
        try {
            byte[] gb = String.valueOf(c).getBytes("GB2312");
            if (gb.length == 2) {
                int code = (gb[0] & 0xff) * 256 + (gb[1] & 0xff);
                if (code >= STARTS[0] && code <= LEVEL1_END) {
                    for (int i = STARTS.length - 1; i >= 0; i--) {
                        if (code >= STARTS[i]) {
                            return String.valueOf(LETTERS.charAt(i));
                        }
                    }
                }
            }
        } catch (UnsupportedEncodingException ignored) {
            // no GB2312 on this platform: falls through to "#"
        }
        return OTHER;
    }

    /** The group letter of a list item; items that are not indexable go under "#". */
    public static String tagOf(Object item) {
        if (item instanceof ISuspensionInterface) {
            String tag = ((ISuspensionInterface) item).getSuspensionTag();
            return tag == null ? OTHER : tag;
        }
        return OTHER;
    }

    /** Sorts the items in place by letter, "#" last, keeping the order inside a letter. */
    @SuppressWarnings("unchecked")
    public static void sort(List<?> items) {
        Collections.sort((List<Object>) items, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return compareTags(tagOf(a), tagOf(b));
            }
        });
    }

    /** The letters present in the (sorted) items, in order. */
    public static List<String> lettersOf(List<?> items) {
        List<String> letters = new ArrayList<>();
        for (Object item : items) {
            String tag = tagOf(item);
            if (!letters.contains(tag)) {
                letters.add(tag);
            }
        }
        return letters;
    }

    private static int compareTags(String a, String b) {
        boolean otherA = OTHER.equals(a);
        boolean otherB = OTHER.equals(b);
        if (otherA || otherB) {
            return otherA == otherB ? 0 : (otherA ? 1 : -1);
        }
        return a.compareTo(b);
    }
}
