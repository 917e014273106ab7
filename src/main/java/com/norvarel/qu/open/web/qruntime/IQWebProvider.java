package com.norvarel.qu.open.web.qruntime;

/**
 * Service key under which app.service.ServiceManager registers the container's web view provider.
 */
public interface IQWebProvider {
}
