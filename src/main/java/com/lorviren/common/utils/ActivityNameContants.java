/*
 * Holds fully qualified activity class names as string constants, so screens can be opened by name
 * through reflection, as BaseActivityJumpUtils does with Class.forName for the login screen.
 */
package com.lorviren.common.utils;

/**
 * 类描述：
 *       跳转界面字符串
 */
public class ActivityNameContants {

    //权益
    public static final String MEMBERINVIOLABLERIGHTSACTIVITY = "com.lorviren.main.member.MemberInviolableRightsActivity";

    public static final String WEBACTIVITY = "com.lorviren.avisapp.ui.activity.drawbill.WebActivity";

    //登陆
    public static final String LOGINACTIVITY = "com.lorviren.avisapp.ui.activity.LoginActivity";

    public static final String MEMBERSHIPRIGHTSACTIVITY = "com.lorviren.main.member.MembershipRightsActivity";


}
