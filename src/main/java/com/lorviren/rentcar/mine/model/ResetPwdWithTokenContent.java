package com.lorviren.rentcar.mine.model;

import com.lorviren.rentcar.net.response.LoginRentContent;

/**
 * 安全验证 根据令牌重设登录密码 Model  内容
 */
public class ResetPwdWithTokenContent extends LoginRentContent {
}
