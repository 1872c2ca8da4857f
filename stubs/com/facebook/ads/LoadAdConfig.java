// Stand-in for Meta Audience Network's load-config builder: plain, keeps nothing.
package com.facebook.ads;

public class LoadAdConfig {
    /**
     * The listener is dropped here, while the real builder keeps it for load callbacks.
     */
    public LoadAdConfig withAdListener(Object listener) { return this; }
    public LoadAdConfig build() { return this; }
}
