package com.wechat.tools.sdk.util.system;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /** The package's info with its signatures, or null when it is not installed. */
    public static PackageInfoWrapper getPackageInfo(Context context, String packageName) {
        try {
            return new PackageInfoWrapper(context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
