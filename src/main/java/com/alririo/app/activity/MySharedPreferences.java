package com.alririo.app.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over SharedPreferences; every call opens the named file in MODE_PRIVATE and uses
 * one key inside it, so the file name and key must match between the write and the read.
 */
public class MySharedPreferences {
    /**
     *  以字符串的方式将数据存储在SharedPreferences
     * @param context 上下文环境
     * @param fileName 要将数据存储到xml文件的名字
     * @param key 属性字段
     * @param value 值
     */
    public static void Writ(Context context, String fileName, String key, String value){
        SharedPreferences sp = null;
        SharedPreferences.Editor etd = null;
        sp = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        etd = sp.edit();
        etd.putString(key, value);
        // commit() writes synchronously and blocks the caller until the write is on disk, so a
        // read straight after sees the value.
        etd.commit();
    }

    /**
     *  以int的方式将数据存储在SharedPreferences
     * @param context 上下文环境
     * @param fileName 要将数据存储到xml文件的名字
     * @param key 属性字段
     * @param value 值
     */
    public static void WritInt(Context context, String fileName, String key, int value){
        SharedPreferences sp = null;
        SharedPreferences.Editor etd = null;
        sp = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        etd = sp.edit();
        etd.putInt(key, value);
        etd.commit();
    }

    /**
     *  以boolean的方式将数据存储在SharedPreferences
     * @param context 上下文环境
     * @param fileName 要将数据存储到xml文件的名字
     * @param key 属性字段
     * @param value 值
     */
    public static void WritBoolean(Context context, String fileName, String key, boolean value){
        SharedPreferences sp = null;
        SharedPreferences.Editor etd = null;
        sp = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        etd = sp.edit();
        etd.putBoolean(key, value);
        etd.commit();
    }

    /**
     *  以字符串的方式将数据从SharedPreferences读取数据
     * @param context 上下文环境
     * @param fileName 要将数据存储到xml文件的名字
     * @param key 属性字段
     */
    public static String Read(Context context, String fileName, String key){
        SharedPreferences sp = null;
        SharedPreferences.Editor etd = null;
        sp = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        etd = sp.edit();
        // A key that is absent or was never written reads as an empty string, so callers cannot
        // tell "unset" apart from a stored "".
        return sp.getString(key, "");
    }

    /**
     *  以int的方式将数据从SharedPreferences读取数据
     * @param context 上下文环境
     * @param fileName 要将数据存储到xml文件的名字
     * @param key 属性字段
     */
    public static int ReadInt(Context context, String fileName, String key){
        SharedPreferences sp = null;
        SharedPreferences.Editor etd = null;
        sp = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        etd = sp.edit();
        // An absent key reads as 0, which cannot be told apart from a stored 0.
        return sp.getInt(key, 0);
    }

    /**
     *  以boolean的方式将数据从SharedPreferences读取数据
     * @param context 上下文环境
     * @param fileName 要将数据存储到xml文件的名字
     * @param key 属性字段
     */
    public static boolean ReadBoolean(Context context, String fileName, String key){
        SharedPreferences sp = null;
        SharedPreferences.Editor etd = null;
        sp = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        etd = sp.edit();
        // An absent key reads as false, so a flag only counts as set after an explicit write of
        // true.
        return sp.getBoolean(key, false);
    }

    /**
     *  删除文件中与文件名同名的键
     * @param context 上下文环境
     * @param fileName 要将数据存储到xml文件的名字
     */

    public static void DeleteInfo(Context context, String fileName){
        SharedPreferences sp = null;
        SharedPreferences.Editor etd = null;
        sp = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        etd = sp.edit();
        etd.remove(fileName);
        etd.commit();
    }

}
