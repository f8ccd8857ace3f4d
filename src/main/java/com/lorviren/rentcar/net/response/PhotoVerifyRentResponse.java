/*
 * Holds the reply to a licence photo verification: a Content with the holder's name, licence type,
 * dates, code, level and front and back image URLs. Each Content getter turns null or blank into
 * "", while getContent can return null when no content was set. Compared with the photo query
 * reply, this Content has licenseType and no licenseFileNo.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

public class PhotoVerifyRentResponse extends BaseResponse{

	private Content content;

	public Content getContent() {
		return content;
	}

	/**
	 * Stores the given Content as is, null included.
	 */
	public void setContent(Content content) {
		this.content = content;
	}
	
	/**
	 * Non-static inner class tied to its enclosing response. Each getter returns "" for a missing
	 * or blank field, so callers can test values with isEmpty rather than null checks.
	 */
	public class Content{
		private String realName;
		private String licenseType;
		private String licenseEndDate;
		private String licenseCode;
		private String licenseLevel;
		private String licenseStartDate;
		private String licenseFaceImgUrl;
		private String licenseBackImgUrl;
		
		public String getLicenseType() {
			return StringUtils.isBlank(licenseType) ? "" : licenseType;
		}
		public String getRealName() {
			return StringUtils.isBlank(realName) ? "" : realName;
		}
		public String getLicenseCode() {
			return StringUtils.isBlank(licenseCode) ? "" : licenseCode;
		}
		public String getLicenseEndDate() {
			return StringUtils.isBlank(licenseEndDate) ? "" : licenseEndDate;
		}
		public String getLicenseFaceImgUrl() {
			return StringUtils.isBlank(licenseFaceImgUrl) ? "" : licenseFaceImgUrl;
		}
		public String getLicenseBackImgUrl(){
			return StringUtils.isBlank(licenseBackImgUrl) ? "" : licenseBackImgUrl;
		}
		public String getLicenseLevel() {
			return StringUtils.isBlank(licenseLevel) ? "" : licenseLevel;
		}
		public String getLicenseStartDate() {
			return StringUtils.isBlank(licenseStartDate) ? "" : licenseStartDate;
		}				
	}
}
