/*
 * Holds one RouterCallback provider and forwards get and inject to it. Until setProvider is given
 * a non-null provider, inject does nothing and get returns null.
 */
package app.storage.cache;

public class ComponentManager implements RouterCallback {

    public RouterCallback provider;

    public static class RegistryHolder {
        public static ComponentManager instance = new ComponentManager();
    }

    public static ComponentManager getInstance() {
        return RegistryHolder.instance;
    }

    @Override
    public void inject(Object in) {
        if (provider != null) {
            provider.inject(in);
        }
    }

    /**
     * Replaces any earlier provider; each call goes to whichever provider is set when it runs.
     */
    public void setProvider(RouterCallback provider) {
        this.provider = provider;
    }

    @Override
    public <T> T get(Class<? extends T> cls) {
        return provider != null ? provider.get(cls) : null;
    }

}
