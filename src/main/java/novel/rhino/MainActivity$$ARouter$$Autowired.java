/*
 * inject fetches the serialization service, then copies the intent's "pos" int extra into
 * MainActivity.tabPosition.
 */
package novel.rhino;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    // The field's current value is the default, so -1 stays when no "pos" extra was passed.
    substitute.tabPosition = substitute.getIntent().getIntExtra("pos", substitute.tabPosition);
  }
}
