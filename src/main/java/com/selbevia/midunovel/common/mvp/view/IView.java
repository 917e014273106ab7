package com.selbevia.midunovel.common.mvp.view;

import androidx.lifecycle.LifecycleOwner;

/**
 * View 的标准，包含生命周期规范。
 */
public interface IView extends LifecycleOwner {
}
