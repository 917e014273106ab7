/*
 * Empty annotation retained only in source, so it adds nothing to compiled classes.
 */
package com.selbevia.midunovel.framework.ui.widget.snack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface JFSnackbar$Duration {
}
