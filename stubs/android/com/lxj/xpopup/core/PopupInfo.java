// Stand-in for XPopup (com.github.li-xiaojun:XPopup), which no registry here serves: the options
// an XPopup.Builder collects and hands to the popup it shows.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    /** The view an AttachPopupView is placed next to. */
    public View atView;
    /** Null means the default, true. */
    public Boolean isDismissOnBackPressed;
    /** Null means the default, true. */
    public Boolean isDismissOnTouchOutside;
}
