package novel.rhino.component;

import app.component2.LazyComponentHolder;
import sdk.base.core.module.api.ModuleComponent;

public class AppComponentFactory extends LazyComponentHolder {
    /**
     * 返回真正的具体实现
     *
     * @return 组件
     */
    @Override
    public ModuleComponent createComponent() {
        // Each call builds a new AppComponent instance.
        return new AppComponent();
    }
}
