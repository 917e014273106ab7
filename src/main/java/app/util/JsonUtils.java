package app.util;

import com.norvarel.framework.core.utils.JSONUtils;

/**
 * The app-side name of JSONUtils.
 */
public class JsonUtils extends JSONUtils {
}
