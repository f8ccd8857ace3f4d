package com.lorviren.rentcar.mine.model;

import com.lorviren.rentcar.net.response.LoginRentContent;

/**
 * Model  内容
 */
public class RegisterContent extends LoginRentContent {
}
