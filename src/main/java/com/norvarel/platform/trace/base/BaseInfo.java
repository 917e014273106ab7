package com.norvarel.platform.trace.base;

import java.util.HashMap;

/**
 * A trace record (activity, network or throwable info) as string keys and values.
 */
public class BaseInfo extends HashMap<String, String> {
}
