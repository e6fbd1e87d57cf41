/*
 * Plugin set up by an ObjectFactory. It keeps the host and a Cache instance obtained from it, and
 * it always reports that caching is allowed.
 */
package app.model;

import app.core.Cache;
import app.core.ObjectFactory;
import app.core.ObjectFactoryInitializable;

public class CachingPlugin implements ObjectFactoryInitializable {

    public Cache cache;

    public ObjectFactory host;

    public CachingPlugin() {
    }

    @Override
    public void init(final ObjectFactory host, final ObjectFactory.Options options) {
        this.host = host;
        // cache stays null until init runs.
        this.cache = host.getInstance(Cache.class);
    }

    @Override
    public boolean isCachingAllowed() {
        return true;
    }
}
