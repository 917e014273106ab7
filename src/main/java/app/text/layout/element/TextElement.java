package app.text.layout.element;

/**
 * 元素级别的组成
 */
public class TextElement {

}
