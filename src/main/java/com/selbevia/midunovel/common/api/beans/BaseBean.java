package com.selbevia.midunovel.common.api.beans;

import java.io.Serializable;

/**
 * Base of the JSON beans: serializable, so they can be cached and passed in intents.
 */
public class BaseBean implements Serializable {
}
