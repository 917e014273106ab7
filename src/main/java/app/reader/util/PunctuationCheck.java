/*
 * Tells whether a slice of a char buffer counts as punctuated text.
 */
package app.reader.util;

import android.text.TextUtils;

public class PunctuationCheck {
    public static boolean isPunctuatedWord(char[] buffer, int offset, int count) {
        String lw = new String(buffer, offset, count);
        // Only an exact match of these opening marks returns false: "(" is not counted, but "(a"
        // still is.
        if (TextUtils.equals(lw, "<") || TextUtils.equals(lw, "《") || TextUtils.equals(lw, "（") || TextUtils.equals(lw, "(") || TextUtils.equals(lw, "\"") || TextUtils.equals(lw, "“")) {
            return false;
        }
        // Stripping every \p{P} character and comparing lengths detects any punctuation; for
        // example, "，" goes from length 1 to 0, giving true.
        String n = lw.replaceAll("\\p{P}", "");
        return lw.length() != n.length();
    }

}
