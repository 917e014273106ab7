/*
 * Lazy holder whose factory method builds a new ADComponent, which in turn sets
 * ADComponent.instance.
 */
package com.selbevia.midunovel.ad;

import app.component2.AppComponent;
import app.component2.LazyComponentHolder;

public class ADComponentFactory extends LazyComponentHolder {
    @Override
    public AppComponent createComponent() {
        return new ADComponent();
    }
}
