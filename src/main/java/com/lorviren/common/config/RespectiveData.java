package com.lorviren.common.config;

/**
 * What the app module hands to the common module at start (MyApp): its main and login screens,
 * the request source and the outer version sent with every request.
 */
public class RespectiveData {
    private static Class<?> mainActivityClass;
    private static Class<?> loginActivityClass;
    private static String requestSource = "";
    private static String outVersion = "";

    public static Class<?> getMainActivityClass() {
        return mainActivityClass;
    }

    public static void setMainActivityClass(Class<?> clazz) {
        mainActivityClass = clazz;
    }

    public static Class<?> getLoginActivityClass() {
        return loginActivityClass;
    }

    public static void setLoginActivityClass(Class<?> clazz) {
        loginActivityClass = clazz;
    }

    public static String getRequestSource() {
        return requestSource;
    }

    public static void setRequestSource(String source) {
        requestSource = source;
    }

    public static String getOutVersion() {
        return outVersion;
    }

    public static void setOutVersion(String version) {
        outVersion = version;
    }
}
