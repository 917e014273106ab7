/*
 * Copies the route's intent extras into a ReaderActivity and fetches ARouter's
 * SerializationService before doing so.
 */
package rhino.novel.biz_reader.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReaderActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReaderActivity substitute = (ReaderActivity)target;
    substitute.bookId = substitute.getIntent().getStringExtra("bookId");
    // getIntExtra falls back to the field's current value, so an absent extra leaves enterReadFrom
    // at its initializer of -1.
    substitute.enterReadFrom = substitute.getIntent().getIntExtra("ENTER_READ_FROM", substitute.enterReadFrom);
  }
}
