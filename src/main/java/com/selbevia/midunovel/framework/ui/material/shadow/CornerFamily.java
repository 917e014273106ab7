/*
 * Source-retained int constants naming two corner treatments, rounded as 0 and cut as 1.
 */
package com.selbevia.midunovel.framework.ui.material.shadow;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Retention(RetentionPolicy.SOURCE)
public @interface CornerFamily {
    int ROUNDED = 0;

    int CUT = 1;
}
