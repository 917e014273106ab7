/*
 * Trims a string to a given display width and appends "..." when the text is wider.
 */
package app.util2;

public class TextEllipsizer {

    // Non-ASCII characters count as two units of width.
    public static String ellipsize(String authorString, int lent) {

        // Null or empty input is returned unchanged.
        if (ObjectUtils.isEmpty(authorString)) {
            return authorString;
        }

        int currentNumber = 0;
        int pendingCount = 0;
        for (int i = 0; i < authorString.length(); i++) {
            char temp = authorString.charAt(i);
            if (temp < 128) {
                currentNumber++;
            } else {
                currentNumber += 2;
            }
            // pendingCount keeps the last index where the width reaches exactly lent, or lent+1 on
            // a wide character; e.g. lent 3 and "ab中d" give widths 1, 2, 4, 5, so index 2 is kept
            // and the result is "ab中...". If no index matches, it stays 0 and one character is
            // kept.
            if ((lent) == currentNumber) {
                pendingCount = i;
            } else {
                if (temp >= 128 && (lent + 1) == currentNumber) {
                    pendingCount = i;
                }
            }
        }
        // Only the total width decides; text whose width is exactly lent is returned without an
        // ellipsis.
        if (currentNumber <= lent) {
            return authorString;
        }
        return authorString.substring(0, (pendingCount + 1)) + "...";
    }
}
