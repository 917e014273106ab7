/*
 * Defines the reader's log messages as constants, each with a numeric code, a severity level and a
 * text. The codes run from 0 to 11, and the two FATAL entries concern a missing drag layer.
 */
package app.reader.util;

import com.selbevia.refactor.midureader.reader.MiduReaderLogMsg;

public class LogMessages {
    public static MiduReaderLogMsg dragLayerEmpty = new MiduReaderLogMsg(0, MiduReaderLogMsg.Level.LV_FATAL, "drag layer is empty");

    public static MiduReaderLogMsg pageTimeout = new MiduReaderLogMsg(1, MiduReaderLogMsg.Level.LV_ERROR, "get page timeout");

    static {
        // Static fields and this block initialize in textual order, so codes 2 and 3 are
        // constructed between codes 1 and 4.
        new MiduReaderLogMsg(2, MiduReaderLogMsg.Level.LV_Info, "reach the last page");
        new MiduReaderLogMsg(3, MiduReaderLogMsg.Level.LV_Info, "reach the first page");
    }

    public static MiduReaderLogMsg baseLayoutNull = new MiduReaderLogMsg(4, MiduReaderLogMsg.Level.LV_ERROR, "base layout was null");

    public static MiduReaderLogMsg queueError = new MiduReaderLogMsg(5, MiduReaderLogMsg.Level.LV_ERROR, "put layer to queue error");

    /**
     * Info-level entries such as this one mark reaching a paging limit rather than a failure.
     */
    public static MiduReaderLogMsg noForwardPages = new MiduReaderLogMsg(6, MiduReaderLogMsg.Level.LV_Info, "there is no more forward pages");

    public static MiduReaderLogMsg noBackwardPages = new MiduReaderLogMsg(7, MiduReaderLogMsg.Level.LV_Info, "this is no more backward pages");

    public static MiduReaderLogMsg noClickedLayer = new MiduReaderLogMsg(8, MiduReaderLogMsg.Level.LV_ERROR, "dragging:no clicked layer");

    public static MiduReaderLogMsg dragPerformed = new MiduReaderLogMsg(9, MiduReaderLogMsg.Level.LV_Info, "dragging:performed");

    public static MiduReaderLogMsg unknownDirection = new MiduReaderLogMsg(10, MiduReaderLogMsg.Level.LV_Info, "dragging: unknown direction");

    public static MiduReaderLogMsg noDragLayer = new MiduReaderLogMsg(11, MiduReaderLogMsg.Level.LV_FATAL, "dragging: no drag layer");

}
