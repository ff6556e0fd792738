/*
 * Creates a transport backend for a name only on its first request and returns the memoized one
 * after that. getBackend looks up the factory for the name and builds the backend from the shared
 * config fields plus that name. All of this runs under the method's lock.
 */
package backend.cache;

import android.content.Context;

import java.util.HashMap;

import backend.cache.b_2;
import backend.cache.d_2;
import backend.cache.f_2;

public final class BackendCache {

    public final I2.l_2 backendFactories;
    public final HashMap backendCache;
    public final d_2 backendConfig;

    public BackendCache(Context context, d_2 backendConfig) {
        I2.l_2 openhelper = new I2.l_2(context);
        this.backendCache = new HashMap();
        this.backendFactories = openhelper;
        this.backendConfig = backendConfig;
    }

   public final synchronized f_2 getBackend(String str) {
    com.google.android.datatransport.cct.CctBackendFactory backendFactory;
    if (backendCache.containsKey(str)) {
        return (f_2) backendCache.get(str);
    } else {
        backendFactory = this.backendFactories.D0(str);
        // A name with no factory returns null without being cached, so a later call looks it up
        // again.
        if(backendFactory == null) return null;

        d_2 backendConfig = this.backendConfig;
        f_2 attachmentKey = backendFactory.create(new b_2(backendConfig.a, backendConfig.b, backendConfig.c, str));
        backendCache.put(str, attachmentKey);
        return attachmentKey;
    }
  }

}
