/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package com.calretor.avis;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.calretor.avis.permission.JPUSH_MESSAGE";
    }
}
