package com.hd.dolphinwallpaper.nice.dolphinpictures.beautiful.blackgroundwallpaper;

/**
 * Parses a comma-separated config of at least eight fields; shorter or invalid input leaves every
 * number 0 and both strings empty.
 */
public class parameshwar {
    long quincy;
    long bhairav;
    long could;
    long impress;
    long adam;
    long thoughts;
    String visitation;
    String punta;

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
                    && isNumeric(configs[3].replace(" ", ""))
                    && isNumeric(configs[4].replace(" ", ""))
                    && isNumeric(configs[5].replace(" ", ""));

            if (isValid) {
                quincy = Long.parseLong(configs[0].replace(" ", ""));
                bhairav = Long.parseLong(configs[1].replace(" ", ""));
                could = Long.parseLong(configs[2].replace(" ", ""));
                impress = Long.parseLong(configs[3].replace(" ", ""));
                thoughts = Long.parseLong(configs[4].replace(" ", ""));
                // On valid input, thoughts is raised to at least 1, so "0" or "-3" becomes 1;
                // invalid input leaves it 0.
                thoughts=(thoughts<1) ? 1 :thoughts;

                adam = Long.parseLong(configs[5].replace(" ", ""));
                // visitation is lowercased so later comparisons ignore case.
                visitation = configs[6].replace(" ", "").toLowerCase();
                punta = configs[7].replace(" ", "");
            }
            else{
                quincy=0;
                bhairav=0;
                could=0;
                impress=0;
                adam=0;
                thoughts=0;
                visitation="";
                punta="";
            }
        }
        else{
            quincy=0;
            bhairav=0;
            could=0;
            impress=0;
            adam=0;
            thoughts=0;
            visitation="";
            punta="";
        }


    }
}
