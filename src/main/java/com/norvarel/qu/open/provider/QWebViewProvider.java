package com.norvarel.qu.open.provider;

import com.norvarel.qu.open.web.qruntime.IQWebProvider;

/**
 * The container's web view provider, registered in app.service.ServiceManager under IQWebProvider.
 */
public class QWebViewProvider implements IQWebProvider {
}
