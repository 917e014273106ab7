/*
 * Source-only marker annotation with no members; the compiler discards it, so it never reaches
 * class files.
 */
package com.selbevia.midunovel.framework.ui.widget.snack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface JFSnackbar$Callback$DismissEvent {
}
