/*
 * Text node for a WordSpanElement. NodeCreator builds it without a click handler or node listener,
 * and it is always visible, even for words PunctuationCheck flags.
 */
package app.ui.node;

import app.text.layout.word.WordElement;

/**
 * ClassName : LineTextNode
 * Description : 完整一行的数据
 */
public class LineTextNode extends TextNode {

    public LineTextNode(WordElement data) {
        super(data);
        initLine();
    }

    public final void initLine() {

    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
