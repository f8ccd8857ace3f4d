/*
 * Holds the reply to a driving-licence photo query: a Content with the holder's name, licence
 * dates, code, level, front and back image URLs and file number. Each Content getter maps null or
 * blank to "", while getContent returns the field as stored, so it can be null. The setter lets
 * callers replace the content after parsing.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

public class PhotoQueryRentResponse extends BaseResponse {

	private Content content;
		
	public Content getContent() {
		return content;
	}

	/**
	 * Stores the given Content, null included; getContent then returns it as is.
	 */
	public void setContent(Content content) {
		this.content = content;
	}
	
	/**
	 * Non-static inner class, so instances belong to an enclosing PhotoQueryRentResponse. Its
	 * getters never return null, so a missing date or URL shows up as "".
	 */
	public class Content{
		private String realName;
		private String licenseEndDate;
		private String licenseCode;
		private String licenseLevel;
		private String licenseStartDate;
		private String licenseFaceImgUrl;
		private String licenseBackImgUrl;
		private String licenseFileNo;
		
		public String getRealName() {
			return StringUtils.isBlank(realName) ? "" : realName;
		}
		public String getLicenseEndDate() {
			return StringUtils.isBlank(licenseEndDate) ? "" : licenseEndDate;
		}
		public String getLicenseCode() {
			return StringUtils.isBlank(licenseCode) ? "" : licenseCode;
		}
		public String getLicenseLevel() {
			return StringUtils.isBlank(licenseLevel) ? "" : licenseLevel;
		}
		public String getLicenseStartDate(){
			return StringUtils.isBlank(licenseStartDate) ? "" : licenseStartDate;
		}
		public String getLicenseBackImgUrl() {
			return StringUtils.isBlank(licenseBackImgUrl) ? "" : licenseBackImgUrl;
		}
		public String getLicenseFaceImgUrl() {
			return StringUtils.isBlank(licenseFaceImgUrl) ? "" : licenseFaceImgUrl;
		}
		public String getLicenseFileNo() {
			return StringUtils.isBlank(licenseFileNo) ? "" : licenseFileNo;
		}
		
	}
}
