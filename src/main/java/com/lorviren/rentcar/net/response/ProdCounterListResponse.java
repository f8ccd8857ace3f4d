/*
 * Holds a reply whose content is a bare list of ProdCounterListContent entries, returned as
 * stored, so it may be null.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;

import java.util.ArrayList;

public class ProdCounterListResponse extends BaseResponse {

	private ArrayList<ProdCounterListContent> content;

	public ArrayList<ProdCounterListContent> getContent() {
		return this.content;
	}
}
