// Stand-in for the closed device-identifier (OAID) SDK: the listener type it reports through.
package com.norvarel.open.utils;

public class MiitHelper {
    public interface AppIdsUpdater {
        void OnIdsResult(String oaid, String vaid, String aaid);

        void onIdsError(long code);
    }
}
