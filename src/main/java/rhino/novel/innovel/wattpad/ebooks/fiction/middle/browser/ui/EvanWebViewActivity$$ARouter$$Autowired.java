/*
 * Copies launch-intent extras into an EvanWebViewActivity's routed string fields when ARouter runs
 * field injection, after first fetching the serialization service.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EvanWebViewActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an EvanWebViewActivity or the cast throws ClassCastException;
    // getStringExtra returns null for any extra that is absent.
    EvanWebViewActivity substitute = (EvanWebViewActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    // The extra key here is "webview_url", not the field name.
    substitute.webViewUrl = substitute.getIntent().getStringExtra("webview_url");
    substitute.cpcNo = substitute.getIntent().getStringExtra("cpcNo");
  }
}
