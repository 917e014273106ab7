/*
 * Receives network change events, either with the new NetworkType or without details.
 */
package app.network;

import com.norvarel.framework.core.network.NetworkType;

public interface NetworkCallback {

    /**
     * NetworkType 发生变化
     */
    void onNetworkTypeChanged(NetworkType networkType);

    void onNetworkChanged();
}
