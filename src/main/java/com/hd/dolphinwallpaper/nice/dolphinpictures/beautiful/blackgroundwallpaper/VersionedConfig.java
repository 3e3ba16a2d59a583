/*
 * maxwell acts as the version: a published value one above the cached 'federated' value is taken
 * up at the next start.
 */
package com.hd.dolphinwallpaper.nice.dolphinpictures.beautiful.blackgroundwallpaper;

/**
 * Pairs a config version with a RemoteConfig; the public fields allow Gson mapping.
 */
public class VersionedConfig {
    public long maxwell;
    public RemoteConfig cake;
}
