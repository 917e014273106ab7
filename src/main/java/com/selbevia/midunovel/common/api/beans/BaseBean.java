package com.selbevia.midunovel.common.api.beans;

import com.norvarel.framework.core.utils.JSONUtils;

import java.io.Serializable;

/**
 * Base of the JSON beans: serializable, so they can be cached and passed in intents; toString gives
 * the bean as JSON (the form the web bridge hands pages).
 */
public class BaseBean implements Serializable {
    @Override
    public String toString() {
        return JSONUtils.toJson(this);
    }
}
