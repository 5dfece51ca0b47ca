package com.wechat.tools.sdk.util.system;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * An installed package's info, read with its signatures.
 */
public class PackageInfoWrapper {
    private final PackageInfo packageInfo;

    PackageInfoWrapper(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    /** The MD5 of the first signing certificate in hex, or null when the package has none. */
    public String getSignature() {
        Signature[] signatures = packageInfo.signatures;
        if (signatures == null || signatures.length == 0) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
