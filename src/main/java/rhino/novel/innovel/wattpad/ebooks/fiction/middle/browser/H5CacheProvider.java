/*
 * Gives the web cache fixed settings: always enabled, never in debug, delayed reporting at a fixed
 * 10 percent, platform id "15" and isInside false. Only the member id is looked up at call time.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.webcache.IH5CacheProvider;

import app.component.ComponentLocator;

import novel.rhino.service.account.AccountService;

@QkServiceDeclare(api = IH5CacheProvider.class)
public class H5CacheProvider implements IH5CacheProvider {

    @Override
    public boolean isEnable() {
        return true;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getMemberId() {
        // Reads the current account's user id on every call and appends "" so that the id,
        // whatever its type, is returned as text.
        return ComponentLocator.getInstance().getComponent(AccountService.class).getUserInfo().getUser_id()+"";
    }

    @Override
    public String getPlatformId() {
        return "15";
    }

    @Override
    public boolean isDelayReport() {
        return true;
    }

    @Override
    public int getReportPercent() {
        return 10;
    }

    @Override
    public boolean isInside() {
        return false;
    }
}
