/*
 * Memberless annotation with source retention, so only source-level tools ever see it.
 */
package com.norvarel.cydarex.ui.imageloader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoaderType$ImageLoaderType {
}
