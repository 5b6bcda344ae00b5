package com.huawei.hms.stats;

/**
 * Define string ID for main business.
 */
public final class R
{
    private R()
    {
    }

    public static final class string
    {
        public static final int app_name = 2131951713;

        private string()
        {
        }
    }
}
