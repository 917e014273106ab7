/*
 * Page view that changes nothing in FlowLayout2; canPageUp just defers to it.
 */
package app.reader.view;

import app.reader.page.layout.FlowLayout2;

public class ReaderPageView2 extends FlowLayout2 {

    @Override
    public boolean canPageUp() {
        return super.canPageUp();
    }
}
