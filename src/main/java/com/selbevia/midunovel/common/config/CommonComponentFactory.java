/*
 * Lazy holder whose createComponent builds a new CommonComponent, which also becomes the instance
 * returned by CommonComponent.get.
 */
package com.selbevia.midunovel.common.config;

import app.component2.AppComponent;
import app.component2.LazyComponentHolder;

public class CommonComponentFactory extends LazyComponentHolder {

    @Override
    public AppComponent createComponent() {
        return new CommonComponent();
    }
}
