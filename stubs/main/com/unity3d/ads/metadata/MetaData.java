// Stand-in for Unity Ads (not served here): a plain stand-in with only the members Ads calls; no ad is fetched or shown.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {

    private final Map<String, Object> entries = new HashMap<>();

    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        entries.put(key, value);
    }

    /**
     * Nothing is sent anywhere: what was set is dropped
     */
    public void commit() {
        entries.clear();
    }
}
