package com.norvarel.bridge.base.apimodel;

/**
 * Base of the objects whose methods pages call through the bridge. Each web view gets its own
 * instance, bound to that web view's HybridContext.
 */
public abstract class AbstractApiHandler {
    public HybridContext hybridContext;

    public HybridContext getHybridContext() {
        return hybridContext;
    }

    public void setHybridContext(HybridContext hybridContext) {
        this.hybridContext = hybridContext;
    }
}
