/*
 * Screen-size, permission and dp/px helpers for Android activities. Screen metrics come from the
 * activity's default display. getScreenPixi divides those metrics by design sizes read from the
 * application's manifest metadata and caches the ratio in a static field. hasPermission checks a
 * list of runtime permissions and requests the missing ones under a request code, which the
 * storage and location wrappers supply.
 */
package com.zentetro.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * activity和fragment的工具类
 *
 */
public class ActivityUtil {

    /**
     * Cached {width ratio, height ratio}, computed on the first getScreenPixi call and then shared
     * by all later calls.
     */
    private static float[] pixi;

    /**
     * Request codes; SD_CARD and LOCATION_CODE are passed to requestPermissions, so the activity's
     * result callback can tell which request answered.
     */
    public final static int BAR_CODE = 2002;   //条形码扫描
    public final static int QR_CODE = 2003;   //二维码扫描
    public final static int SD_CARD = 2004;
    public final static int LOCATION_CODE = 2005;

    /***
     * 返回屏幕宽
     * @return
     */
    public static int getScreenWidth(Context context){
        // The context must be an Activity, or the cast fails.
        WindowManager wm = ((Activity)context).getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics.widthPixels;
    }
    /***
     * 返回屏幕高
     * @return
     */
    public static int getScreenHeight(Context context){
        WindowManager wm = ((Activity)context).getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
    /***
     * 返回屏幕适配尺寸比率
     * @return
     */
    public static float[] getScreenPixi(Context context){
        // Example: a 1080 px wide screen with design_width 360 gives a width ratio of 3.0; if the
        // package lookup fails the array stays {1,1}.
        if(pixi == null || pixi.length != 2){
            pixi = new float[]{1,1};
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                pixi[0] = (float) getScreenWidth(context)/ appInfo.metaData.getInt("design_width");
                pixi[1] = (float) getScreenHeight(context)/appInfo.metaData.getInt("design_height");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Returns the cached array itself, so a caller that changes it changes what every later
        // call sees.
        return pixi;
    }

    public static boolean hasPermission(Context context, List<String> permission_clist, int requestVersion, int requesCode) {
        // Below requestVersion the permissions count as granted without any check.
        if (Build.VERSION.SDK_INT >= requestVersion) {
            List<String> permissions = new ArrayList<String>();
            //检查程序是否已经得到系统授权

            for (int i = 0; i < permission_clist.size(); i++) {
                String permission = permission_clist.get(i);
                int p = ActivityCompat.checkSelfPermission(context, permission); //PERMISSION_GRANTED 和 PERMISSION_DENIED
                if (p != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permission);  //若无权限  则组装到 permissions中
                }
            }
            String[] listPermissionsNeeded = permissions.toArray(new String[0]);
            // If any permission is missing, the request starts and false is returned at once; the
            // user's answer arrives later through the activity's permission result callback with
            // requesCode.
            if (permissions.size() != 0) {
                //申请权限

                ActivityCompat.requestPermissions((Activity)context, permissions.toArray(new String[0]), requesCode);
                return false;
            }
        }
        return true;
    }

    public static boolean getSDPermission(Context context) {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        return hasPermission(context,permissionList, Build.VERSION_CODES.M,SD_CARD);
    }

    /**
     *  同时判断了安卓版本：低于6.0时视为已授权
     */
    public static boolean getLocatingPermission(Context context) {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionList.add("android.permission.ACCESS_LOCATION_EXTRA_COMMANDS");
        return hasPermission(context,permissionList, Build.VERSION_CODES.M,LOCATION_CODE);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest value: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 28 px at density 2.75 is 10.18 dp, and adding 0.5 then truncating gives 10.
        return (int) (pxValue / scale + 0.5f);
    }

}
