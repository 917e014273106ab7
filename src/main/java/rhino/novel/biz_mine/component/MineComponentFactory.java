/*
 * Hands the lazy holder a new MineComponent on each createComponent call.
 */
package rhino.novel.biz_mine.component;

import app.component2.AppComponent;
import app.component2.LazyComponentHolder;

public class MineComponentFactory extends LazyComponentHolder {
    @Override
    public AppComponent createComponent() {
        return new MineComponent();
    }
}
