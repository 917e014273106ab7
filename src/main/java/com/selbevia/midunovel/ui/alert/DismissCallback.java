/*
 * Click handler that closes the alert dialog it is given. Any exception thrown by dismiss is
 * printed and swallowed, so it never leaves the click callback.
 */
package com.selbevia.midunovel.ui.alert;

import com.selbevia.midunovel.framework.ui.alert.JFAlertDialog;
import com.selbevia.midunovel.framework.ui.util.ClickCallback;

public class DismissCallback implements ClickCallback<JFAlertDialog> {

    private final MDAlertBuilder builder;

    public DismissCallback(MDAlertBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void clickCallback(JFAlertDialog alertDialog) {
        try {
            alertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
