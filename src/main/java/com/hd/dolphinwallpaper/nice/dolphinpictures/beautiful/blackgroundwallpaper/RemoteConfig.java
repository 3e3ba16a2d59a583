/*
 * Holds no logic. The tests build one from the cached JSON string, change a few fields, publish it
 * inside a VersionedConfig and compare it back as Gson text, so every field here takes part in
 * that round trip.
 */
package com.hd.dolphinwallpaper.nice.dolphinpictures.beautiful.blackgroundwallpaper;

/**
 * Gson target for the JSON stored under "unmesh". Fields match JSON keys by name, and missing keys
 * stay 0 or null. The screen reads only crystal21 to crystal23.
 */
public class RemoteConfig {
    public long kbps;
    public long sumitra;
    public long sujit;
    public long convinced;
    public long instead;
    public String crocodile;
    public String chevatkodiyon;
    public String oorjit;
    public String sharon;

    /**
     * RemoteConfigTest sets this to an eight-field placement line such as
     * 1,1,0,0,1,1,admob,remote-unit, the format PlacementConfig parses.
     */
    public String crystal11;
    public String crystal12;
    public String crystal13;
    public String crystal14;
    public String crystal15;
    public String crystal16;

    public String crystal21;
    public String crystal22;
    public String crystal23;

    public String crystal24;
    public String crystal25;
    public String crystal26;

    public String crystal31;
    public String crystal32;
    public String crystal33;
    public String crystal34;
    public String crystal35;
    public String crystal36;
}
