/*
 * Page lifecycle component that also takes an Activity through attachActivity.
 */
package reader.view;

import android.app.Activity;

import reader.page.PageLifecycle;

public interface ActivityBound extends PageLifecycle {
    void attachActivity(Activity activity);
}
