/*
 * Produces text lines one at a time around a reference line, either computed directly or
 * prefetched into a bounded queue. getNext and searchBackward compute the following or preceding
 * line. Each first tries the page list source's nodes as a single line, then lays out paragraphs
 * one by one from the reference position until one yields lines. nextLine and getPrevious wrap
 * these in PageQueues of capacity 15 whose providers feed each result into the next request, so
 * the queue fills with successive lines. Switching direction stops and drops the other queue, and
 * a null result or reset discards the queue so the next call reseeds it.
 */
package app.reader.layout;

import androidx.annotation.Nullable;

import com.selbevia.refactor.midureader.ui.line.RangeStyle;
import com.selbevia.refactor.midureader.ui.page.TextWordPosition;

import app.text.layout.line.Line;
import reader.layout.line.LineLayout;
import reader.layout.line.TextLine;
import app.ui.node.LayoutNode;
import app.ui.node.NodeCreator;
import app.ui.node.NodeFactory;
import app.reader.page.layout.WordPositionFinder;
import app.reader.util.PagePositions;
import app.reader.util.ReaderCompat;

import java.util.List;

/// Builds {@link TextLine}s around a given line, fetching them ahead through {@link PageQueue}s.
public abstract class TextPageBuilder {

    /**
     * getNext feeds this queue through NextLineProvider, and nextLine drains it. After either
     * getter runs, at most one of the two queues exists.
     */
    public PageQueue<TextLine> primaryQueue;
    /**
     * Fed by searchBackward through PrevLineProvider and drained by getPrevious; stays null until
     * getPrevious creates it.
     */
    public PageQueue<TextLine> secondaryQueue;

    /// Finds the line after {@code prevLine}, or the first line when it is {@code null}.
    public final TextLine getNext(@Nullable final TextLine prevLine) {
        ReaderCompat.ensureInitialized();
        TextWordPosition inputPos;

        if (prevLine == null) {
            // With no previous line, the start comes from the resolver's default page and the
            // position finder, and the page list source below is skipped.
            inputPos = PagePositions.resolveFirstPosition(getPageResolver(), getPositionFinder());
        } else {
            inputPos = PagePositions.resolveStartPosition(prevLine, getPageResolver());
            PageListSource listSource = getPageListSource();
            if (listSource != null) {
                List<LayoutNode> lnodes = listSource.getBackwardLines();
                // Lays the source's nodes out with the page width and height; only the first line
                // is kept, spanning from the start derived from prevLine to prevLine's own end.
                List<TextLine> lines = LineLayout.splitIntoLines(getPageWidth(), getPageHeight(), lnodes, null);
                if (lines != null && !lines.isEmpty()) {
                    TextLine tmp = lines.get(0);
                    tmp.setStartPosition(inputPos);
                    tmp.setEndPosition(prevLine.getEndPosition());
                    TextLine.justify(tmp, getRangeStyle(), getPageWidth(), 0F);
                    return tmp;
                }
            }
        }

        // Null here means no start position could be resolved, so no following line is produced.
        if (inputPos == null) {
            return null;
        }

        Line input = inputPos.getTextContent();
        int pIdx = inputPos.getParagraphIndex();
        int totalPara = input.getSize();
        System.currentTimeMillis();

        // Tries each paragraph from the start position's onward, passing that position as the left
        // window each time; starting at paragraph 2 of 5, paragraphs 2, 3 and 4 are tried, and
        // null comes back if none yields lines.
        while (pIdx < totalPara) {
            List<TextLine> lines = layoutLines(input, pIdx, inputPos, null);
            if (lines != null && !lines.isEmpty()) {
                TextLine nextLine = lines.get(0);
                if (nextLine != null) {
                    TextLine.justify(nextLine, getRangeStyle(), getPageWidth(), 0F);
                }
                return nextLine;
            }
            pIdx++;
        }
        return null;
    }

    public abstract int getPageHeight();

    public abstract int getPageWidth();

    /// Takes a line from the queue fed by {@link #getNext(TextLine)}.
    public TextLine nextLine(@Nullable final TextLine prevLine) {
        clearSecondary();

        // The queue is seeded with prevLine only when it is created; while it exists, later
        // arguments are ignored.
        if (primaryQueue == null) {
            // Building the queue posts its first fetch at once, so lines start being produced
            // before nextPage polls.
            primaryQueue = new PageQueue<TextLine>(15, new NextLineProvider(prevLine));
        }
        TextLine line = primaryQueue.nextPage();
        // A null means the 800 ms timeout passed or the provider ran dry; dropping the queue lets
        // the next call reseed it from its argument.
        if (line == null) {
            clearPrimary();
        }
        return line;
    }

    /// Finds the line before {@code nextLine}.
    public final TextLine searchBackward(
            final TextLine nextLine
    ) {
        ReaderCompat.ensureInitialized();
        TextWordPosition cursor = PagePositions.resolveEndPosition(nextLine, getPageResolver());
        if (cursor == null) {
            return null;
        }
        PageListSource listSource = getPageListSource();
        if (listSource != null) {
            List<LayoutNode> lnodes = listSource.getForwardLines();
            // Mirror of the forward shortcut: this line spans from nextLine's start to the
            // resolved end position.
            List<TextLine> lines = LineLayout.splitIntoLines(getPageWidth(), getPageHeight(), lnodes, null);
            if (lines != null && !lines.isEmpty()) {
                TextLine tmp = lines.get(0);
                tmp.setStartPosition(nextLine.getStartPosition());
                tmp.setEndPosition(cursor);
                TextLine.justify(tmp, getRangeStyle(), getPageWidth(), 0F);
                return tmp;
            }
        }

        Line input = cursor.getTextContent();
        int pIdx = cursor.getParagraphIndex();
        TextLine result = null;
        // Walks paragraphs downward from the cursor's, with the cursor as the top window, and
        // keeps the last laid-out line of the first paragraph that yields any; reaching index -1
        // leaves the result null.
        while (pIdx >= 0) {
            List<TextLine> lines = layoutLines(input, pIdx, null, cursor);
            if (lines == null || lines.isEmpty()) {
                pIdx--;
                continue;
            }
            result = lines.get(lines.size() - 1);
            break;
        }
        if (result != null) {
            TextLine.justify(result, getRangeStyle(), getPageWidth(), 0F);
        }
        return result;
    }

    /// Takes a line from the queue fed by {@link #searchBackward(TextLine)}.
    public TextLine getPrevious(TextLine nextLine) {
        // Mirror of nextLine: clears the primary queue and seeds the secondary one only when
        // creating it.
        clearPrimary();
        if (secondaryQueue == null) {
            secondaryQueue = new PageQueue<TextLine>(15, new PrevLineProvider(nextLine));
        }
        TextLine line = secondaryQueue.nextPage();
        if (line == null) {
            clearSecondary();
        }
        return line;
    }

    /// Stops and drops both line queues.
    public void reset() {
        clearPrimary();
        clearSecondary();
    }

    /**
     * Stopping before nulling makes a fetch that is already running end without reposting, and
     * drops the prefetched lines.
     */
    public final void clearPrimary() {
        if (primaryQueue != null) {
            primaryQueue.stop();
            primaryQueue = null;
        }
    }

    public final void clearSecondary() {
        if (secondaryQueue != null) {
            secondaryQueue.stop();
            secondaryQueue = null;
        }
    }

    public class PrevLineProvider implements PageQueue.Provider<TextLine> {

        public TextLine line;

        public PrevLineProvider(TextLine line) {
            this.line = line;
        }

        @Override
        public TextLine provide() {
            // Each call searches from the line returned last time, so successive calls walk
            // backward; a null result ends fetching for its queue.
            TextLine newPage = searchBackward(line);
            line = newPage;
            return newPage;
        }

        @Override
        public int getCode() {
            // Both providers report code 0, so both queues take their task queue from
            // ReaderThreads.dispatcherFor(0).
            return 0;
        }
    }

    public class NextLineProvider implements PageQueue.Provider<TextLine> {

        public TextLine line;

        public NextLineProvider(TextLine line) {
            this.line = line;
        }

        @Override
        public TextLine provide() {
            // Chains from the previous result; a null starting line makes the first call yield the
            // first line.
            TextLine newPage = getNext(line);
            line = newPage;
            return newPage;
        }

        @Override
        public int getCode() {
            return 0;
        }
    }

    // --- Engine integration ---

    public final List<TextLine> layoutLines(
            Line paragraph,
            int index,
            TextWordPosition windowLeft,
            TextWordPosition windowTop
    ) {
        int width = getPageWidth();
        int height = getPageHeight();
        // A non-positive size gives null, which makes both searches skip every paragraph and
        // return null.
        if (width <= 0 || height <= 0) {
            return null;
        }
        return LineLayout.layoutPage(
                paragraph,
                width,
                getPageHeight(),
                index,
                windowLeft,
                windowTop,
                getNodeCreator(),
                getNodeFactory()
        );
    }
    // --- Methods to implement ---

    public abstract PageResolver getPageResolver();

    public abstract NodeFactory getNodeFactory();

    public abstract NodeCreator getNodeCreator();

    public abstract PageListSource getPageListSource();

    public abstract RangeStyle getRangeStyle();

    public abstract WordPositionFinder getPositionFinder();
}
