// Stand-in for the closed device-identifier (OAID) SDK. There is no OAID provider on this host:
// initIdentifier finds none, getOaid stays empty and registered listeners hear onIdsError.
package com.norvarel.open.manager;

import android.content.Context;

import com.norvarel.open.utils.MiitHelper;

public class JFIdentifierManager {

    public static final long ERROR_NO_PROVIDER = 1008612L;
    public static final JFIdentifierManager INSTANCE = new JFIdentifierManager();

    public String oaid = "";
    public boolean initialized;

    public static JFIdentifierManager getInstance() {
        return INSTANCE;
    }

    public void initIdentifier(Context context) {
        initialized = true;
    }

    public String getOaid() {
        return oaid;
    }

    public void register(MiitHelper.AppIdsUpdater updater) {
        if (updater != null) {
            updater.onIdsError(ERROR_NO_PROVIDER);
        }
    }
}
