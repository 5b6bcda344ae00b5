package com.vallevel.platform;

import android.Manifest;

/**
 * Keys of the values the app keeps (Hawk) and the permission groups it asks for.
 */
public class Content {
    /** The signed-in user (UserBean); present means logged in. */
    public static final String USER_KEY = "user_key";
    /** Hot search words of the search page. */
    public static final String HOT_SEARCH_KEY = "hot_search_key";
    /** Bottom tab icons of the older configuration (MainTabBgBean). */
    public static final String SYS_TAB_CONFIG = "sys_tab_config";
    /** Bottom bar built from the server (MainBottomConfig). */
    public static final String SYS_BOTTOM_CONFIG = "sys_bottom_config";
    /** Customer-service phone number. */
    public static final String SYS_SERVICE_TELEPHONE_NUMBER = "sys_service_telephone_number";

    /** Asked for when the main screen opens: storage and camera. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /** Asked for before calling customer service. */
    public static final String[] CALL_PHONE_PERMISSIONS = {Manifest.permission.CALL_PHONE};

    private Content() {
    }
}
