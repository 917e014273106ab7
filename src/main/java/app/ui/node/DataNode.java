/*
 * Base for layout nodes that wrap one TextElement, read back through getData, and that print as
 * that element's own text form.
 */
package app.ui.node;

import androidx.annotation.NonNull;

import app.text.layout.element.TextElement;

/**
 * ClassName : DataNode
 * Description : 数据
 */
public abstract class DataNode<E extends TextElement> extends LayoutNode {
    public E data;

    public DataNode(E data) {
        this.data = data;
    }

    public E getData() {
        return data;
    }

    @Override
    @NonNull
    public String toString() {
        // A node built with null data throws here, because the constructor accepts any value.
        return getData().toString();
    }
}
