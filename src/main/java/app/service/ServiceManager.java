/*
 * Keeps a global registry from keys to ServiceProviders and looks services up through it. Classes
 * are registered and fetched under their fully qualified name, so get(SomeInterface.class) and get
 * with that name string reach the same provider. A static block registers fixed interface and
 * implementation pairs when the class loads. get delegates creation to the provider and turns
 * every failure into IllegalStateException.
 */
package app.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {

  public static final Map<Object, ServiceProvider> providers = new ConcurrentHashMap<>();

  static {//java静态初始化 静态初始化块的执行类加载的时候执行
    // loadClass throws if any named class is absent, which makes this class's initialization fail
    // and leaves ServiceManager unusable.
    register(loadClass("com.norvarel.qu.open.web.qruntime.IQWebProvider"), loadClass("com.norvarel.qu.open.provider.QWebViewProvider"), false);
    register(loadClass("com.norvarel.bridge.IBridgeProvider"), loadClass("com.norvarel.qu.open.provider.BridgeProvider"), false);
    register(loadClass("com.cydarex.media.player.download.IHttpdnsService"), loadClass("com.cydarex.media.player.download.HttpnsServiceImp"), true);
    register(loadClass("com.cydarex.media.player.download.ISupportABService"), loadClass("com.cydarex.media.player.download.SupportABImpl"), true);
    register(loadClass("com.norvarel.open.webcache.IH5CacheProvider"), loadClass("rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.H5CacheProvider"), false);
  }

  public static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  public static <T> void register(Object key, ServiceProvider<T> provider) {
    checkNotNull(key, provider);
    // put replaces any provider already stored under an equal key.
    providers.put(key, provider);
  }

  public static Object keyOf(Class clazz) {
    return clazz.getName();
  }

  public static <T> void register(Class<T> clazz, Class<T> serviceClazz, boolean singleton) {
    checkNotNull(clazz, serviceClazz);
    Logger.warn("QKServiceManager.add service key is Class! -> " + clazz);
    // Only the implementation's name is stored, so the provider resolves it again with
    // Class.forName on the first create.
    register(keyOf(clazz), new ReflectServiceProvider(serviceClazz.getName(), singleton));
  }

  @NonNull
  public static <T> T get(Object key) {
    return get(key, new Object[0]);
  }

  /**
   * use class name as key to get service
   */
  @NonNull
  public static <T> T get(Class<T> clazz) {
    checkNotNull(clazz);
    Logger.warn("QKServiceManager.get service key is Class! -> " + clazz);
    return get(keyOf(clazz));
  }

  @NonNull
  public static <T> T get(Object key, Object... args) {
    checkNotNull(key);
    try {
      ServiceProvider<T> serviceProvider = providers.get(key);
      if (serviceProvider != null) {
        return serviceProvider.create(args);
      }
      // This is thrown inside the try, so the catch replaces it with a message that has no cause
      // attached.
      throw new IllegalStateException("Cannot get Service " + key + ", get serviceCreator failed!");
    } catch (Throwable e) {
      e.printStackTrace();
      throw new IllegalStateException("Cannot get Service " + key);
    }
  }

  public static void checkNotNull(Object... objects) {
    // Rejects a null or empty varargs array, null entries and empty strings, all with
    // NullPointerException.
    if (objects != null && objects.length > 0) {
      for (Object o : objects) {
        if (o == null) {
          throw new NullPointerException("QKServiceManager.checkNotNull input params cannot be Null!");
        }

        if (String.class.isInstance(o) && TextUtils.isEmpty((String) o)) {
          throw new NullPointerException("QKServiceManager.checkNotNull input params cannot be Null!");
        }
      }
      return;
    }
    throw new NullPointerException("QKServiceManager.checkNotNull input params cannot be Null!");
  }

}
