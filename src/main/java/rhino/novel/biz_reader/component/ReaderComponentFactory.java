/*
 * Lazy holder that returns a new ReaderComponent when createComponent is called.
 */
package rhino.novel.biz_reader.component;

import app.component2.AppComponent;
import app.component2.LazyComponentHolder;

public class ReaderComponentFactory extends LazyComponentHolder {

    @Override
    public AppComponent createComponent() {
        return new ReaderComponent();
    }

}
