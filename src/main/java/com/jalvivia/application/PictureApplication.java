/*
 * Takes the "picture" part of a multipart upload and checks that it is present and within the size
 * limit. It then builds an object key from the picture type, user code and upload time, and
 * uploads the bytes through RetryOSSService to the bucket named in ApolloConfigUtil. It returns
 * the configured base URL joined to that key. Failed checks and IO errors become
 * ApplicationException with a PictureRestErrorEnum code.
 */
package com.jalvivia.application;

import com.jalvivia.application.consts.UserProfileConsts;
import com.jalvivia.application.enums.PictureTypeEnum;
import com.jalvivia.application.enums.error.PictureRestErrorEnum;
import com.jalvivia.common.api.exception.ApplicationException;
import com.jalvivia.common.utils.BaseFile;
import com.jalvivia.config.ApolloConfigUtil;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.service.oss.RetryOSSService;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 描述： 图片处理类
 */
@Component
public class PictureApplication {

    private final static Log LOGGER = LogFactory.getLog(PictureApplication.class);

    @Autowired
    private ApolloConfigUtil apolloConfigUtil;

    @Autowired
    private RetryOSSService retryOSSService;

    /**
     * 图片上传
     *
     * @param request
     * @return
     */
    public String uploadPicture(HttpServletRequest request, String type, String userCode) {

        // 强转成多部分请求以读取上传文件
        MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
        // The request must really be multipart; a plain request fails at the cast just above with
        // ClassCastException.
        MultipartFile multipartFile =
                multipartRequest.getFile("picture");

        if (multipartFile == null || multipartFile.isEmpty()) {
            throw new ApplicationException(PictureRestErrorEnum.PICTURE_NULL);
        }

        // getSize is in bytes, so PICTURE_SIZE acts as a byte limit; a file exactly at the limit
        // is still accepted.
        if (multipartFile.getSize() > UserProfileConsts.PICTURE_SIZE) {
            throw new ApplicationException(PictureRestErrorEnum.PICTURE_OVER_SIZE);
        }

        // A null fileName after the type branches marks that no typed folder was chosen.
        String fileName = null;
        String folder = "";
        String bucketName = apolloConfigUtil.getBucketName();
        try {
            if (PictureTypeEnum.PICTURE_HEADSHORT.getType().equals(type)) {
            } else if (PictureTypeEnum.PICTURE_IDFRONT.getType().equals(type)) {
                // Keys have the form folder/[test/]userCode/ID_userCode_millis.ext. For example,
                // user U1 on a test server gets identityCard/test/U1/ID_U1_<millis>.<ext>, where
                // the extension comes from BaseFile.getFileExt.
                folder = folder + "identityCard/" + (apolloConfigUtil.isServerTest() ? "test/" : "") + userCode + "/";
                fileName = "ID_" + userCode + "_" + System.currentTimeMillis() + "." +
                        BaseFile.getFileExt(multipartFile.getOriginalFilename());
            } else if (PictureTypeEnum.PICTURE_LIFE.getType().equals(type)) {
                folder = folder + "life/" + (apolloConfigUtil.isServerTest() ? "test/" : "") + userCode + "/";
                fileName = "ID_" + userCode + "_" + System.currentTimeMillis() + "." +
                        BaseFile.getFileExt(multipartFile.getOriginalFilename());
            } else if (PictureTypeEnum.PICTURE_IDBACK.getType().equals(type)) {
                folder = folder + "reverseSide/" + (apolloConfigUtil.isServerTest() ? "test/" : "") + userCode + "/";
                fileName = "ID_" + userCode + "_" + System.currentTimeMillis() + "." +
                        BaseFile.getFileExt(multipartFile.getOriginalFilename());
            }
            // The headshot type and any unrecognised type reach this point with no name set, so
            // both fall into the img/ folder.
            if (fileName == null) {
                folder = folder + "img/" + (apolloConfigUtil.isServerTest() ? "test/" : "") + userCode + "/";
                fileName = "ID_" + userCode + "_" + System.currentTimeMillis() + "." +
                        BaseFile.getFileExt(multipartFile.getOriginalFilename());
            }

            // The whole file is read into memory before upload, and folder plus fileName forms the
            // object key.
            retryOSSService.uploadFileWithRetry(bucketName, new ByteArrayInputStream(multipartFile.getBytes()), multipartFile.getSize(), folder + fileName);

        } catch (IOException e) {
            // Only an IOException is turned into the upload error, after logging the user code;
            // this covers reading the bytes and the upload call.
            LOGGER.error("上传图片失败，userCode:" + userCode + ",exception:" + e);
            throw new ApplicationException(PictureRestErrorEnum.PICTURE_UPLOAD);
        }

        // The base URL and the key are joined with no separator added.
        return apolloConfigUtil.getQsyqBaseUrl() + folder + fileName;
    }


}
