/*
 * Declares native encrypt, decrypt and storage-setup routines from the SecAlgorithm library. The
 * static block loads that library when the class initializes, before any native call.
 * initDataStorage passes InstallationId's value to the native initializer.
 */
package com.zalreria.fpaas.security;

import android.content.Context;

import security.InstallationId;

public class Library {
    public static native byte[] decryptNativeSM4(byte[] data, byte[] key);

    public static native byte[] encryptNativeSM2(byte[] data, byte[] key);

    public static native byte[] encryptNativeSM4(byte[] data, byte[] key);

    public static native boolean initNativeDataStorage(Context context, String installationId);

    public static native String nativeLastErrorMessage();

    static {
        System.loadLibrary("SecAlgorithm");
    }

    public static boolean initDataStorage(Context context) {
        return initNativeDataStorage(context, InstallationId.getId());
    }
}
