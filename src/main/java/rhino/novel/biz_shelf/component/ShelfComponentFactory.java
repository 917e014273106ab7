/*
 * Lazy holder that returns a new ShelfComponent on each createComponent call.
 */
package rhino.novel.biz_shelf.component;

import app.component2.AppComponent;
import app.component2.LazyComponentHolder;

public class ShelfComponentFactory extends LazyComponentHolder {

	@Override
	public AppComponent createComponent() {
		return new ShelfComponent();
	}
}
