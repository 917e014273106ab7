/*
 * Text node built from an EmptyWordElement; it keeps all TextNode measuring, drawing and listener
 * handling unchanged.
 */
package app.ui.node;

import app.text.layout.word.EmptyWordElement;

/**
 * ClassName : BreakTextNode
 * Description : 文字排版单位
 */
public class BreakTextNode extends TextNode {

    public BreakTextNode(EmptyWordElement data) {
        super(data);
    }

}
