package com.hd.dolphinwallpaper.nice.dolphinpictures.beautiful.blackgroundwallpaper;

/**
 * Pairs a long with a wizards config; the public fields allow Gson mapping.
 */
public class sheetal {
    public long maxwell;
    public wizards cake;
}
