/*
 * Supplies the holder with its component; createComponent builds a fresh AppComponent on every
 * call.
 */
package novel.rhino.component;

import app.component2.LazyComponentHolder;

public class AppComponentFactory extends LazyComponentHolder {
    /**
     * 返回真正的具体实现
     *
     * @return 组件
     */
    @Override
    public AppComponent createComponent() {
        return new AppComponent();
    }
}
