/*
 * Addresses one element of a Line as a paragraph index plus an element index, with an optional
 * sub-position inside that element (Before, Origin or After, each with its own index) bounded by
 * length. next() and previous() walk this address, stepping through sub-positions first and then
 * across elements and paragraphs, using sizes read from textContent. getCharOffset() and at()
 * convert between the address and a flat element count over all paragraphs. A null textContent
 * marks an empty position.
 */
package com.selbevia.refactor.midureader.ui.page;

import app.text.layout.line.Line;
import app.text.layout.source.LineSource;

/**
 * Position of a word element in text content: paragraph index, element index
 * and the sub-position (before / origin / after) inside the element.
 */
public class TextWordPosition {
    /**
     * Shared by reference with positions built by copyFrom, next or previous; null makes isEmpty()
     * true and equals() false.
     */
    public Line textContent;
    public int paragraphIndex;
    public int elementIndex;
    public int beforeIndex;
    public int originIndex;
    public int afterIndex;
    public int length;
    /**
     * Null means no sub-position: isStartPosition() and isEndPosition() both return true for it,
     * so next() and previous() move straight to the neighbouring element.
     */
    public Position position;
    public enum Position {
        Before,
        Origin,
        After;
    }
    public int getLength() {
        return length;
    }

    public int getAfterIndex() {
        return afterIndex;
    }

    public int getOriginIndex() {
        return originIndex;
    }

    public int getBeforeIndex() {
        return beforeIndex;
    }

    public TextWordPosition setElementIndex(int elementIndex) {
        this.elementIndex = elementIndex;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        // An empty position equals nothing, not even itself.
        if (isEmpty()) {
            return false;
        }
        // Only text content, paragraph and element are compared; sub-position, its indices and
        // length are ignored, so two positions at different sub-positions of one element are
        // equal.
        return obj instanceof TextWordPosition
                && textContent.equals(((TextWordPosition) obj).textContent)
                && getParagraphIndex() == ((TextWordPosition) obj).getParagraphIndex()
                && getElementIndex() == ((TextWordPosition) obj).getElementIndex();
    }

    public TextWordPosition setParagraphIndex(int paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
        return this;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public Position getPosition() {
        return position;
    }

    //当前是否位于文本的末尾
    public boolean isTextEnd() {
        int paragraphSize = textContent.getSize();
        int curParagraphIndex = getParagraphIndex();
        // Any paragraph before the last rules out the text end: with 3 paragraphs, index 0 or 1
        // returns false here.
        if (curParagraphIndex < paragraphSize -1) {
            return false;
        }
        LineSource paragraph = textContent.getElement(curParagraphIndex);
        if (getElementIndex() < paragraph.getSize() -1) {
            return false;
        }
        return isEndPosition();
    }

    //当前是否位于段落的末尾
    public boolean isParagraphEnd() {
        int curParagraphIndex = getParagraphIndex();
        LineSource paragraph = textContent.getElement(curParagraphIndex);
        // Being at or past the last element counts as the paragraph end only when the sub-position
        // is also at its end.
        return getElementIndex() >= paragraph.getSize() - 1 && isEndPosition();
    }

    // whether the sub-position is at the start of the current element
    public boolean isStartPosition() {
        // After never counts as a start, and Origin is a start only when originIndex is 0 or less.
        return position == null
                || (position == Position.Origin && originIndex <= 0)
                || (position == Position.Before && beforeIndex <= 0);
    }

    // whether the sub-position is at the end of the current element
    public boolean isEndPosition() {
        // Before never counts as an end; Origin is an end only when length is 0 or less; After
        // ends once afterIndex reaches length - 1, e.g. 2 when length is 3.
        return position == null
                || (position == Position.Origin && length <= 0)
                || (position == Position.After && afterIndex >= length - 1);
    }

    public boolean isEmpty() {
        return textContent == null;
    }

    public boolean isTextStart() {
        return getParagraphIndex() <= 0 && getElementIndex() <= 0 && isStartPosition();
    }

    public boolean isParagraphStart() {
        return getElementIndex() <= 0 && isStartPosition();
    }

    /**
     * Never modifies the receiver: returns this at the text end, a fresh position with null
     * sub-position when crossing to the next element or paragraph, and otherwise a copy with the
     * sub-position advanced.
     */
    public TextWordPosition next() {
        if (isTextEnd()) {
            return this;
        }
        if (isParagraphEnd()) {
            return new TextWordPosition().setTextContent(textContent)
                    .setParagraphIndex(getParagraphIndex() + 1)
                    .setElementIndex(0);
        } else if(isEndPosition()) {
            return new TextWordPosition().setTextContent(textContent)
                    .setParagraphIndex(getParagraphIndex())
                    .setElementIndex(getElementIndex() + 1);
        }
        TextWordPosition result = new TextWordPosition();
        result.copyFrom(this);
        Position position = getPosition();
        // A null position cannot reach this switch, because isEndPosition() treats null as an end
        // and a branch above has already returned.
        switch (position) {
            case Origin:
                // After then counts up from 0 until isEndPosition(): with length 3 the steps are
                // After 0, 1, 2, then the next element.
                result.setPosition(Position.After).setAfterIndex(0);
                break;
            case After:
                result.setAfterIndex(result.getAfterIndex() + 1);
                break;
            case Before:
                // Before counts up to originIndex - 1 and then moves to Origin: with originIndex
                // 3, beforeIndex steps 0, 1, 2, then Origin.
                if (getBeforeIndex() >= getOriginIndex() - 1) {
                    result.setPosition(Position.Origin)
                            .setBeforeIndex(0)
                            .setAfterIndex(0);
                } else {
                    result.setBeforeIndex(result.getBeforeIndex() + 1);
                }
                break;
            default:
                throw new IllegalArgumentException("unknown position" + position);
        }
        return result;
    }

    /**
     * Mirrors next(): returns this at the text start, a fresh position on the previous element or
     * on the last element of the previous paragraph, or otherwise a copy with the sub-position
     * stepped back.
     */
    public TextWordPosition previous() {
        if (isTextStart()) {
            return this;
        }
        if (isParagraphStart()) {
            // isTextStart() has already handled paragraph 0 here, so prev is at least 0.
            int prev = getParagraphIndex() - 1;
            LineSource paragraph = textContent.getElement(prev);
            return new TextWordPosition().setTextContent(textContent)
                    .setParagraphIndex(prev)
                    .setElementIndex(paragraph.getSize() - 1);
        } else if(isStartPosition()) {
            return new TextWordPosition().setTextContent(textContent)
                    .setParagraphIndex(getParagraphIndex())
                    .setElementIndex(getElementIndex() - 1);
        }
        TextWordPosition result = new TextWordPosition();
        result.copyFrom(this);
        Position position = getPosition();
        // A null position counts as a start and is handled above, so it never reaches this switch.
        switch (position) {
            case Origin:
                // Origin reaches here only with originIndex of 1 or more, so the new beforeIndex
                // is at least 0; originIndex 3 gives 2.
                result.setPosition(Position.Before)
                        .setBeforeIndex(result.getOriginIndex() - 1);
                break;
            case After:
                if (getAfterIndex() <= 0) {
                    result.setPosition(Position.Origin)
                            .setAfterIndex(0)
                            .setBeforeIndex(0);
                } else {
                    result.setAfterIndex(result.getAfterIndex() - 1);
                }
                break;
            case Before:
                result.setBeforeIndex(result.getBeforeIndex() - 1);
                break;
            default:
                throw new IllegalArgumentException("unknown position" + position);
        }
        return result;
    }

    /**
     * Puts every field back to its construction default, so isEmpty() becomes true.
     */
    public void reset() {
        textContent = null;
        position = null;

        paragraphIndex = 0;
        elementIndex = 0;

        beforeIndex = 0;
        originIndex = 0;
        afterIndex = 0;

        length = 0;
    }

    /**
     * Sums the sizes of all earlier paragraphs and adds elementIndex, ignoring the sub-position:
     * sizes 4 and 3 with p=1, e=2 give 4 + 2 = 6.
     */
    public int getCharOffset() {
        int absoluteIndex = 0;
        int paragraphIndex = getParagraphIndex();
        if (paragraphIndex > 0) {
            for (int i = 0 ; i < paragraphIndex ; i++) {
                LineSource paragraph = textContent.getElement(i);
                absoluteIndex += paragraph.getSize();
            }
        }
        return absoluteIndex + getElementIndex();
    }

    /**
     * Takes textContent.getSize() - 1 as the last paragraph, so the content needs at least one
     * paragraph; the sub-position stays null, which isEndPosition() treats as an end.
     */
    public static TextWordPosition endOf(Line textContent) {
        int paragraphIndex = textContent.getSize()-1;
        LineSource paragraph = textContent.getElement(paragraphIndex);
        return new TextWordPosition().setTextContent(textContent)
                .setParagraphIndex(paragraphIndex)
                .setElementIndex(paragraph.getSize()-1);
    }

    /**
     * Sets p=0, e=0 without reading textContent, so no sizes are checked.
     */
    public static TextWordPosition startOf(Line textContent) {
        return new TextWordPosition().setTextContent(textContent)
                .setParagraphIndex(0)
                .setElementIndex(0);
    }

    /**
     * The inverse of getCharOffset: sizes 4 and 3 with charIndex 4 give p=1, e=0.
     */
    public static TextWordPosition at(Line textContent, int charIndex) {
        int paragraphIndex = 0;
        int elementIndex = 0;
        int start = 0;
        int paragraphsize = textContent.getSize();
        // If charIndex is at or beyond the text end, nothing matches and the result stays p=0, e=0.
        for(int i = 0 ; i < paragraphsize ; i++) {
            LineSource paragraph = textContent.getElement(i);
            // Each paragraph covers the half-open range [start, end); a size-0 paragraph has end
            // == start, so a non-negative charIndex passes over it.
            int end = start + paragraph.getSize();
            if (end > charIndex) {
                paragraphIndex = i;
                elementIndex = charIndex - start;
                break;
            }
            start = end;
        }
        return new TextWordPosition().setTextContent(textContent)
                .setParagraphIndex(paragraphIndex)
                .setElementIndex(elementIndex);
    }

    @Override
    public String toString() {
        // Prints only p and e; the sub-position fields are left out.
        return "p=" + paragraphIndex + ", e=" + elementIndex;
    }

    public TextWordPosition setLength(int length) {
        this.length = length;
        return this;
    }

    public TextWordPosition setAfterIndex(int afterIndex) {
        this.afterIndex = afterIndex;
        return this;
    }

    public TextWordPosition setOriginIndex(int originIndex) {
        this.originIndex = originIndex;
        return this;
    }

    public TextWordPosition setBeforeIndex(int beforeIndex) {
        this.beforeIndex = beforeIndex;
        return this;
    }

    /**
     * Copies all eight fields; textContent is shared by reference, not duplicated.
     */
    public void copyFrom(TextWordPosition source) {
        setTextContent(source.getTextContent())
                .setParagraphIndex(source.getParagraphIndex())
                .setElementIndex(source.getElementIndex())
                .setPosition(source.getPosition())
                .setBeforeIndex(source.getBeforeIndex())
                .setOriginIndex(source.getOriginIndex())
                .setAfterIndex(source.getAfterIndex())
                .setLength(source.getLength());
    }

    public TextWordPosition setPosition(Position position) {
        this.position = position;
        return this;
    }

    public TextWordPosition setTextContent(Line textContent) {
        this.textContent = textContent;
        return this;
    }

    public int getElementIndex() {
        return elementIndex;
    }

    public Line getTextContent() {
        return textContent;
    }
}
