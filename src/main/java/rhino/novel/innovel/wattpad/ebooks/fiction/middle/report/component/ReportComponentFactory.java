/*
 * Supplies the report module's component to LazyComponentHolder. Each call to createComponent
 * builds a new ReportComponent, which also becomes ReportComponent.instance.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.report.component;

import app.component2.AppComponent;
import app.component2.LazyComponentHolder;

/**
 * 返回一个正常的 application component 组件
 */

public class ReportComponentFactory extends LazyComponentHolder {

    @Override
    public AppComponent createComponent() {
        return new ReportComponent();
    }
}
