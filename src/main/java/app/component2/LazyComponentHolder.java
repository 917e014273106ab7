/*
 * Creates its component on the first getComponent call and caches it; a null result means creation
 * is retried on the next call.
 */
package app.component2;

public abstract class LazyComponentHolder {
    public AppComponent component;

    public final AppComponent getComponent() {
        if (this.component == null) {
            this.component = createComponent();
        }
        return this.component;
    }

    public abstract AppComponent createComponent();
}
