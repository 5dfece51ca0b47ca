package com.wechat.tools.sdk.util.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.wechat.tools.sdk.util.data.StringUtils;

/**
 * Asks the package manager about apps and URIs, and launches them.
 */
public class AppChecker {
    /** The broadcast that tells a package of its launch, with the path and extra as its extras. */
    public static final String ACTION_LAUNCH = "com.wechat.tools.action.LAUNCH";
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_EXTRA = "extra";

    public static boolean isInstalled(Context context, String packageName, int flags) {
        try {
            context.getPackageManager().getPackageInfo(packageName, flags);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the package is installed and its application enabled. */
    public static boolean isEnabled(Context context, String packageName, int flags) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, flags);
            return info.applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether an activity resolves the URI. */
    public static boolean isSupported(Context context, String uri) {
        try {
            return resolves(context, Intent.parseUri(uri, 0));
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether an activity resolves the URI, with the path as its data where one is given. */
    public static boolean canResolve(Context context, String uri, int flags, String path) {
        try {
            Intent intent = Intent.parseUri(uri, flags);
            if (!StringUtils.isEmpty(path)) {
                intent.setData(Uri.parse(path));
            }
            return resolves(context, intent);
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts the URI's intent in a new task when an activity resolves it; true when started. */
    public static boolean launchUri(Context context, String uri, int flags) {
        return launchUriInPackage(context, uri, flags, null);
    }

    /** As launchUri, within the package, or anywhere when it is null. */
    public static boolean launchUriInPackage(Context context, String uri, int flags, String packageName) {
        try {
            Intent intent = Intent.parseUri(uri, flags);
            if (packageName != null) {
                intent.setPackage(packageName);
            }
            return start(context, intent);
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts the package's launch intent; true when started. */
    public static boolean openApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            return intent != null && start(context, intent);
        } catch (Exception e) {
            return false;
        }
    }

    /** Tells the package of its launch with a broadcast carrying the path and extra. */
    public static void notifyLaunch(Context context, String packageName, String path, String extra) {
        Intent intent = new Intent(ACTION_LAUNCH);
        intent.setPackage(packageName);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_EXTRA, extra);
        context.sendBroadcast(intent);
    }

    private static boolean resolves(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    private static boolean start(Context context, Intent intent) {
        if (!resolves(context, intent)) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
