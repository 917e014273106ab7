/*
 * Resolves an implementation of a requested interface type through one shared locator, which by
 * default looks it up in ComponentManager.
 */
package app.component;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.common.framework.service.ComponentNotFoundException;

import app.storage.cache.ComponentManager;

/**
 * 按接口类型查找组件实现
 */
public abstract class ComponentLocator {

    /**
     * This shared default instance is the same object that getInstance returns.
     */
    public static final ComponentLocator DEFAULT = new DefaultComponentLocator();

    public static ComponentLocator getInstance() {
        return DEFAULT;
    }

    @NonNull
    public abstract <T> T getComponent(Class<T> interfaceClass) throws ComponentNotFoundException;

    public static class DefaultComponentLocator extends ComponentLocator {

        @Override
        @NonNull
        public <T> T getComponent(Class<T> interfaceClass) throws ComponentNotFoundException {
            T impl = ComponentManager.getInstance().get(interfaceClass);
            // A missing registration becomes a ComponentNotFoundException naming the interface, so
            // callers never receive null.
            if (impl == null) {
                throw new ComponentNotFoundException(interfaceClass.getName() + "未发现组件");
            }
            return impl;
        }
    }
}
