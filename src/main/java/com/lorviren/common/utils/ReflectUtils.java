/*
 * Reads and writes one named field, or lists field names, through reflection. getDeclaredField and
 * getDeclaredFields see only fields declared on the given class, not inherited ones.
 */
package com.lorviren.common.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 通过反射读写类的属性，或获取一个类里面所有的属性名
 */
public class ReflectUtils {
    public static final String STATIC_PREFIX = "s";

    /**
     * Returns null both when the field holds null and on any failure, such as a missing name or an
     * object of the wrong class, and such errors are not logged. For a static field, object may be
     * null.
     */
    public static Object getFiledValue(Class<?> C, Object object, String filedName) {
        Field field;
        Object filedValue = null;
        try {
            field = C.getDeclaredField(filedName);
            field.setAccessible(true);
            filedValue = field.get(object);
        } catch (Exception e) {
        }
        return filedValue;
    }

    /**
     * Failures are logged and ignored, so the caller cannot tell whether the write happened.
     */
    public static void setFiledValue(Class<?> C, Object object, String filedName, Object filedValue) {
        Field field;
        try {
            field = C.getDeclaredField(filedName);
            field.setAccessible(true);
            field.set(object, filedValue);
        } catch (Exception e) {
            Logger.e("", e);
        }
    }

    /**
     * 获得类里面的所有属性名，出错时返回 null
     */
    public static ArrayList<String> getAllFieldName(Class<?> C) {
        // Stays null when ArrayUtils.isEmpty reports no fields, as well as when reflection throws.
        ArrayList<String> variblelist = null;
        Field[] variables;
        try {
            variables = C.getDeclaredFields();
            if (ArrayUtils.isEmpty(variables)){
                return variblelist;
            }
            variblelist = new ArrayList<>();
            for (Field variable : variables) {
                variable.setAccessible(true);
                variblelist.add(variable.getName());
            }
        } catch (Exception e) {
            variblelist = null;
        }
        return variblelist;
    }
}
