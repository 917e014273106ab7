package novel.rhino.service.config;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ConfigureService extends IProvider {

    String resolveUrl(String url);

    void setSetting(String settingConfig);

    String getSetting();

    void removeSetting(String appId);

    boolean saveSetting(Context context, String userJson);

    void resetSettings();

    void clearCache();
}
