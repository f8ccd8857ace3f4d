package com.lorviren.rentcar.utils;

/**
 * Each value selects the bucket and folder in CmsUtil.initOssBucketName_directory.
 */
public enum FileType  {

              OSSFileTypeHead,//头像
              OSSFileTypeIDCard,//身份证
              OSSFileTypeDriverCar, //驾驶证
              OSSFileTypeTrack, //轨迹
              OSSFileTypeSignature //签名
}
