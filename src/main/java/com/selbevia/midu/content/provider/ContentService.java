/*
 * Empty service contract that only inherits ARouter's provider interface, adding no methods.
 */
package com.selbevia.midu.content.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ContentService extends IProvider {
}
