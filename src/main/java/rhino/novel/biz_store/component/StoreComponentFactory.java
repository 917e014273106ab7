/*
 * Supplies the store module lazily: createComponent builds a new StoreComponent on every call.
 */
package rhino.novel.biz_store.component;

import app.component2.AppComponent;
import app.component2.LazyComponentHolder;

public class StoreComponentFactory extends LazyComponentHolder {
    @Override
    public AppComponent createComponent() {
        return new StoreComponent();
    }
}
