/*
 * Turns one comma-separated string into eight placement settings: six whole numbers followed by a
 * type and an id. All work happens in the constructor, which checks the six numeric fields with
 * isNumeric before parsing any of them, so one bad number rejects the whole string.
 */
package com.hd.dolphinwallpaper.nice.dolphinpictures.beautiful.blackgroundwallpaper;

/**
 * Parses a comma-separated config of at least eight fields; shorter or invalid input leaves every
 * number 0 and both strings empty.
 */
public class PlacementConfig {
    long dailyShowLimit;
    long dailyClickLimit;
    long could;
    long skipFirst;
    long chance;
    long interval;
    String type;
    String unitId;

    /**
     * True when Long.parseLong accepts the text, which allows a leading sign such as "-3" or "+5"
     * but rejects an empty string, decimals and values outside the long range.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    public PlacementConfig(String config) {
        // split drops trailing empty fields, so "1,2,3,4,5,6,x," yields seven parts and is
        // rejected; a null config throws here.
        String[] configs = config.split(",");
        int maxLength = 7;

        // Fields 0 to 7 must exist; any extra fields are ignored.
        if (configs.length > maxLength) {
            // Spaces are stripped before every check and parse, so "1 0" reads as 10.
            boolean isValid = isNumeric(configs[0].replace(" ", ""))
                    && isNumeric(configs[1].replace(" ", ""))
                    && isNumeric(configs[2].replace(" ", ""))
                    && isNumeric(configs[3].replace(" ", ""))
                    && isNumeric(configs[4].replace(" ", ""))
                    && isNumeric(configs[5].replace(" ", ""));

            if (isValid) {
                dailyShowLimit = Long.parseLong(configs[0].replace(" ", ""));
                dailyClickLimit = Long.parseLong(configs[1].replace(" ", ""));
                could = Long.parseLong(configs[2].replace(" ", ""));
                skipFirst = Long.parseLong(configs[3].replace(" ", ""));
                // Field 4 is interval and field 5 is chance, unlike the order in which the fields
                // are declared.
                interval = Long.parseLong(configs[4].replace(" ", ""));
                // On valid input, interval is raised to at least 1, so "0" or "-3" becomes 1;
                // invalid input leaves it 0.
                interval=(interval<1) ? 1 :interval;

                chance = Long.parseLong(configs[5].replace(" ", ""));
                // type is lowercased so later comparisons ignore case.
                type = configs[6].replace(" ", "").toLowerCase();
                unitId = configs[7].replace(" ", "");
            }
            else{
                dailyShowLimit=0;
                dailyClickLimit=0;
                could=0;
                skipFirst=0;
                chance=0;
                interval=0;
                type="";
                unitId="";
            }
        }
        else{
            dailyShowLimit=0;
            dailyClickLimit=0;
            could=0;
            skipFirst=0;
            chance=0;
            interval=0;
            type="";
            unitId="";
        }


    }
}
