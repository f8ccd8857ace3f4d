package com.lorviren.common.model;

import com.lorviren.common.net.response.base.BaseResponse;

/**
 * Adds no fields; it carries only what BaseResponse holds.
 */
public class AliAuthRespose extends BaseResponse {
}
