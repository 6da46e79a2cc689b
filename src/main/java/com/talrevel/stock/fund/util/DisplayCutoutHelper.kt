/*
 * Decides whether the device has a screen notch by trying vendor checks via reflection, system
 * properties and system features, then the Android P display cutout from the window's root insets.
 * hasNotch is the entry point and chains these checks. Each vendor check turns its failure into a
 * negative answer instead of throwing, and the object keeps no state, so calls can come in any
 * order.
 */
package com.talrevel.stock.fund.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.DisplayCutout
import android.view.View
import android.view.WindowInsets
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object DisplayCutoutHelper {

    /**
     * 通过ClassLoader的方法调用 SystemProperties 的 getInt(String key, int defValue) 方法，
     * 来获取小米手机是否有内部刘海，String key = "ro.miui.notch"，int defValue = 0，
     * 通过判断返回结果是否为  1 即可判断是否有刘海屏
     *
     * @param s 系统属性的key
     * @param activity
     * @return if value = 1 ,hasNotch = true, else hasNotch = false  (小米判断方法)
     */
    fun getSystemPropertyInt(s: String?, activity: Activity): Int {
        // Stays 0 when the device is not Xiaomi or any caught reflection step fails, so a caller
        // comparing with 1 reads that as no notch.
        var ret = 0
        if (isXiaomi) {
            try {
                val classLoader: ClassLoader = activity.classLoader
                @SuppressLint("PrivateApi") val SystemProperties: Class<*> =
                    classLoader.loadClass("android.os.SystemProperties")
                //参数类型
                val paramTypes: Array<Class<*>?> = arrayOfNulls(2)
                paramTypes[0] = String::class.java
                paramTypes[1] = Integer.TYPE
                // Looks up getInt(String, int) by exact parameter types; a signature mismatch
                // lands in NoSuchMethodException.
                val getInt: Method = SystemProperties.getMethod("getInt", *paramTypes)
                //参数
                val params: Array<Any?> = arrayOfNulls(2)
                params[0] = s
                params[1] = Integer.valueOf(0)
                // getInt is static, so the receiver argument is ignored; the boxed result is cast
                // to Int.
                ret = getInt.invoke(SystemProperties, *params) as Int
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
        return ret
    }

    /**
     * @param context
     * @return 返回 是否有刘海 （华为判断方法）
     */
    fun hasHuaweiNotch(context: Context): Boolean {
        // Catching Throwable covers the class being absent on other vendors' devices, so those
        // return false.
        return try {
            val cl: ClassLoader = context.classLoader
            val HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = HwNotchSizeUtil.getMethod("hasNotchInScreen")
            get.invoke(HwNotchSizeUtil) as Boolean
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * @param context
     * @return 返回是否有刘海 (oppo 判断方法)
     */
    fun hasOppoNotch(context: Context): Boolean {
        // A package-manager feature query with no reflection; devices without that feature return
        // false.
        return context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
    }

    /**
     * vivo 是否有刘海
     */
    fun hasFtFeatureNotch(context: Context): Boolean {
        return try {
            @SuppressLint("PrivateApi") val ftFeature: Class<*> =
                context.classLoader.loadClass("android.util.FtFeature")
            val method: Method = ftFeature.getMethod("isFeatureSupport", Int::class.java)
            // Calls the static isFeatureSupport with the fixed argument 32; any failure, including
            // the class being absent, yields false.
            method.invoke(ftFeature, 32) as Boolean
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 通过Window的DecorView来判断刘海屏，支持Android 9.0 的官方刘海屏API，以及小米、华为、Oppo、vivo 的刘海屏判断
     *
     * @param activity
     * @return Whether device has DisplayCutout in screen.
     */
    fun hasNotch(activity: Activity): Boolean {
        // Evaluated left to right, so the insets check runs only when every vendor check is
        // negative.
        return getSystemPropertyInt("ro.miui.notch", activity) == 1 || hasHuaweiNotch(activity) || hasOppoNotch(activity) || hasFtFeatureNotch(activity) || getDisplayCutout(
            activity
        ) != null
    }

    /**
     * Android 9.0 之后的刘海屏实体
     */
    fun getDisplayCutout(activity: Activity): DisplayCutout? {
        val decorView: View = activity.window.decorView
        // Below Android P there is no DisplayCutout API, so older devices get null here.
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // rootWindowInsets is null until the view is attached to a window, so calling this too
            // early also yields null.
            val rootWindowInsets: WindowInsets? = decorView.rootWindowInsets
            return rootWindowInsets?.displayCutout
        }
        return null
    }

    /**
     * 是否是小米
     */
    val isXiaomi: Boolean
        get() = "Xiaomi" == Build.MANUFACTURER
}
