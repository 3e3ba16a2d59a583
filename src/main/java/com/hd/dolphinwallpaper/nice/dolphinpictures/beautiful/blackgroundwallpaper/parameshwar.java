package com.hd.dolphinwallpaper.nice.dolphinpictures.beautiful.blackgroundwallpaper;

/**
 * Parses a comma-separated config of at least eight fields; shorter or invalid input leaves every
 * number 0 and both strings empty.
 */
public class parameshwar {
    long first;
    long second;
    long third;
    long fourth;
    long fifth;
    long minimum;
    String type;
    String suffix;

    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    public parameshwar(String config) {
        String[] configs = config.split(",");
        int maxLength = 7;

        // Fields 0 to 7 must exist; any extra fields are ignored.
        if (configs.length > maxLength) {
            // Spaces are stripped before every check and parse, so "1 0" reads as 10.
            boolean isValid = isNumeric(configs[0].replace(" ", ""))
                    && isNumeric(configs[1].replace(" ", ""))
                    && isNumeric(configs[2].replace(" ", ""))
                    && (!configs[3].replace(" ", "").equals(""))
                    && (!configs[4].replace(" ", "").equals(""));

            if (isValid) {
                first = Long.parseLong(configs[0].replace(" ", ""));
                second = Long.parseLong(configs[1].replace(" ", ""));
                third = Long.parseLong(configs[2].replace(" ", ""));
                fourth = Long.parseLong(configs[3].replace(" ", ""));
                minimum = Long.parseLong(configs[4].replace(" ", ""));
                // On valid input, minimum is raised to at least 1, so "0" or "-3" becomes 1;
                // invalid input leaves it 0.
                minimum=(minimum<1) ? 1 :minimum;

                fifth = Long.parseLong(configs[5].replace(" ", ""));
                // type is lowercased so later comparisons ignore case.
                type = configs[6].replace(" ", "").toLowerCase();
                suffix = configs[7].replace(" ", "");
            }
            else{
                first=0;
                second=0;
                third=0;
                fourth=0;
                fifth=0;
                minimum=0;
                type="";
                suffix="";
            }
        }
        else{
            first=0;
            second=0;
            third=0;
            fourth=0;
            fifth=0;
            minimum=0;
            type="";
            suffix="";
        }


    }
}
