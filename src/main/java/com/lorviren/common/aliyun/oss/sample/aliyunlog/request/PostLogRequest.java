package com.lorviren.common.aliyun.oss.sample.aliyunlog.request;

import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogGroup;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.retry.Request;

/**
 * Posts one group of entries to a store of a project.
 */
public class PostLogRequest extends Request {
    public String mProject;
    public String mLogStoreName;
    public LogGroup mLogGroup;

    public PostLogRequest(String project, String logStoreName, LogGroup logGroup) {
        mProject = project;
        mLogStoreName = logStoreName;
        mLogGroup = logGroup;
    }
}
