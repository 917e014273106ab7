/*
 * Supplies the dialog AlertBuilder fills; returning null makes it use JFAlertDialog.
 */
package app.style.alert;

import com.selbevia.midunovel.framework.ui.alert.JFAlertDialog;

/**
 * 提供自定义的全局dialog，比如个性化样式
 */
public interface AlertDialogProvider {
    JFAlertDialog create();
}
