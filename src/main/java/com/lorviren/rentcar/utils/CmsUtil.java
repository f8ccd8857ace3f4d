/*
 * Uploads files to Alibaba Cloud OSS, signs download URLs there, and derives bucket, folder and
 * file names from object URLs and the environment setting. uploadAliyun and presignConstrainedURL
 * each start a new thread that first calls getOss, which rebuilds the shared static client with an
 * STS credential provider, and then upload or sign with that client. A signed URL is stored in
 * CPersisData by type and announced with an IdCardDriverSeeEvent on EventBus. The string helpers
 * work on the URL text alone, without the client.
 */
package com.lorviren.rentcar.utils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.lorviren.avisapp.model.event.IdCardDriverSeeEvent;
import com.lorviren.common.App;
import com.lorviren.common.R;
import com.lorviren.common.aliyun.oss.sample.PutObjectSamples;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.utils.GetSTSTokenUtil;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.TimeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 阿里云oss
 */
public class CmsUtil {

    /**
     * Set by getOss; both background tasks call getOss on their own thread immediately before
     * using it.
     */
    public static OSS oss;

    /**
     * 上传文件
     * @param isFace
     * @param testObject
     * @param uploadFilePath
     */
    public static void uploadAliyun(final boolean isFace,final String testObject, final String uploadFilePath,final String testBucket){
        // The credential fetch and client setup run on this new thread, not the caller's; isFace
        // is only passed through to PutObjectSamples.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getOss();
                PutObjectSamples putObjectSamples=new PutObjectSamples(
                        oss, testBucket,
                        testObject,
                        uploadFilePath,isFace);
                putObjectSamples.asyncPutObjectFromLocalFile();
            }
        }).start();

    }

    /**
     * aliyun下载
     */
    public static void presignConstrainedURL(final String testObject,final String testBucket, final  int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getOss();
                try {
                    // The signed URL stays valid for 5 * 60 = 300 seconds.
                    String constrainedURL = oss.presignConstrainedObjectURL(testBucket, testObject, 5 * 60l);
                    //根据类型储存路径
                    if(type==1){
                        CPersisData.setIdCardFace(constrainedURL);
                    }else if(type==2){
                        CPersisData.setIdCardBack(constrainedURL);
                    }else  if (type==3){
                        CPersisData.setDriverFace(constrainedURL);
                    }else  if (type==4){
                        CPersisData.setDriverBack(constrainedURL);
                    }
                    // Types 1 to 4 choose the stored slot; any other type stores nothing but still
                    // posts the event, from this background thread. A signing failure posts
                    // the event with a false flag.
                    EventBus.getDefault().post(new IdCardDriverSeeEvent(true,"",type));
                } catch (ClientException e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new IdCardDriverSeeEvent(false,"",type));
                }
            }
        }).start();
    }

    public static String gettestObject(String Url){
        String testObject="";
        try {
            testObject = Url.substring(Url.lastIndexOf("/") + 1);
        }catch (Exception e){}
        return testObject;
    }

    /**
     * Returns a two-element list, bucket first and folder second. Environments 0 and 1 share one
     * bucket and vary only the folder, 2 and 3 choose both per file type, and any other value
     * returns two empty strings.
     */
    public static ArrayList<String> initOssBucketName_directory(FileType fileType) {
        String OSSBucketName="";
        String folderName="";
        int environment = ResourceUtils.getInteger(R.integer.environment);
        //测试和开发
        if(environment==0||environment==1){
            OSSBucketName="avis-uat";
            switch (fileType){
                case OSSFileTypeHead:
                    folderName="avis-img/cms/";
                   break;
                case OSSFileTypeIDCard:
                    folderName="avis-cbs/uatidentity_licence/";
                    break;
                case OSSFileTypeDriverCar:
                    folderName="avis-cbs/uatdriver_licence/";
                    break;
                case OSSFileTypeTrack:
                    folderName="avis-chauffeur/driver/uatdriverTrack/";
                    break;
                case OSSFileTypeSignature:
                    folderName="avis-chauffeur/driver/uatsignature/";
                    break;
            }
        }else if(environment==2||environment==3){
                switch (fileType){
                    case OSSFileTypeHead:
                        OSSBucketName="avis-img";
                        folderName="cms/";
                        break;
                    case OSSFileTypeIDCard:
                        OSSBucketName="avis-cbs";
                        folderName="pro_identity_licence/";
                        break;
                    case OSSFileTypeDriverCar:
                        OSSBucketName="avis-cbs";
                        folderName="pro_driver_licence/";
                        break;
                    case OSSFileTypeTrack:
                        OSSBucketName="avis-chauffeur";
                        folderName="driver/driverTrack/";
                        break;
                    case OSSFileTypeSignature:
                        OSSBucketName="avis-chauffeur";
                        folderName="driver/signature/";
                        break;
            }
        }

        ArrayList<String> list=new ArrayList<>();
        list.add(OSSBucketName);
        list.add(folderName);
        return list;
    }

    /*获取司机路径*/
    public static String getIDDriverPath(String facetestObject) {
        String ssss="";
        if(StringUtils.isBlank(facetestObject)){
                ssss= "";
        }else {
            try {
                String[] facetestObjectsplit = facetestObject.split("/");
                for (int i = 0; i < facetestObjectsplit.length; i++) {
                    if (i >= 3 && i <= (facetestObjectsplit.length - 2)) {
                        ssss += facetestObjectsplit[i] + "/";
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return ssss;
    }

    /*获取bucket名称*/
    public static String getBucketName(String facetestObject) {
        String Bucketname="";
        if(StringUtils.isBlank(facetestObject)){
            Bucketname="";
        }else {
            try {
                Bucketname = facetestObject.split("://")[1].split(".oss")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return  Bucketname;
    }


    /*主要方法**/

    public  static void getOss() {
        // The SDK asks this provider for credentials; it reads the content object of the STS JSON
        // and returns null when the text is blank or any field is missing or unreadable.
        // expiration is read as seconds, multiplied by 1000 and formatted in the
        // yyyy-MM-dd'T'HH:mm:ss pattern the token takes. Every getOss call builds a new provider
        // and client and replaces oss.
        OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    String jsonText = GetSTSTokenUtil.getJsonText();
                    if(StringUtils.isNotBlank(jsonText)) {
                        JSONObject content = new JSONObject(jsonText).optJSONObject("content");
                        String accesskeyid = content.getString("accessKeyId");
                        String accesskeysecret = content.getString("accessKeySecret");
                        String sercuritytoken = content.getString("securityToken");
                        String s = content.getString("expiration");
                        String expir = TimeUtils.getFormatDate(Long.parseLong(s) * 1000, "yyyy-MM-dd'T'HH:mm:ss");
                        return new OSSFederationToken(accesskeyid, accesskeysecret, sercuritytoken, expir);
                    }else {
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };
        // 这里写上OSS的访问域名
        oss = new OSSClient(App.getInstance(), "https://oss-cn-shanghai.aliyuncs.com", credentialProvider);

    }


}
