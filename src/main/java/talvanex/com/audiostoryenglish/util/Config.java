/*
 * Shared constants: intent extra keys for passing a title and ids between screens, icon
 * dimensions, ad unit ids, ad counters and key and IV strings.
 */
package talvanex.com.audiostoryenglish.util;

public class Config {
    public final static String SECRETKEY = "YOUR_SECRET_KEY_";
    public final static String IV = "YOUR_IV_16_CHARS";
    public final static String MY_SECRETKEY = "MY_SECRET_KEY_16";
    public final static String MY_IV = "MY_IV_16_CHARS__";
    /**
     * The sender and ListenActivity.init must use these same constants, so that the extras are
     * found by key.
     */
    public static final String TITLE = "title";
    public static final String CHAPTER_ID ="chapter_id" ;
    public static final String STORY_ID = "story_id";
    public static final String CATEGORY_ID = "category_id";
    public final static int HEIGTH_ICON=64;
    public final static int WIDTH_ICON=64;
    public static final String ads_banner_id = "ca-app-pub-0000000000000000/0000000000";
    public static final String ads_fullscreen_id = "ca-app-pub-0000000000000000/1111111111";
    public static final int ADS_COUNT_SHOW = 3;
    public static final int ADS_MAX_COUNTER = 3;
}
