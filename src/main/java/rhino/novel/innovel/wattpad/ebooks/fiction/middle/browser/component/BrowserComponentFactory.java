/*
 * Builds the browser component on request; each call creates a new BrowserComponent, which also
 * replaces BrowserComponent.instance.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.component;

import app.component2.AppComponent;
import app.component2.LazyComponentHolder;

public class BrowserComponentFactory extends LazyComponentHolder {

    @Override
    public AppComponent createComponent() {
        return new BrowserComponent();
    }
}
