/*
 * Wraps OSSService upload and read calls with Spring Retry, allowing each method up to three
 * attempts on any Exception, and converts between object names and full URLs using the configured
 * base URL. @EnableRetry activates the retry proxy, so retries apply only when these methods are
 * called through the Spring bean and not from inside the class.
 */
package com.jalvivia.service.oss;

import com.jalvivia.base.services.oss.OSSService;
import com.jalvivia.config.ApolloConfigUtil;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.retry.annotation.EnableRetry;
import org.springframework.retry.annotation.Retryable;
import org.springframework.stereotype.Component;

@Component
@EnableRetry
public class RetryOSSService {

    @Autowired
    private OSSService ossService;
    @Autowired
    private ApolloConfigUtil apolloConfigUtil;

    @Retryable(value = Exception.class, maxAttempts = 3)
    public String uploadFileWithRetry(String fileName, String content) {
        // The returned URL is the base URL followed by whatever uploadFile returns.
        return apolloConfigUtil.getQsyqBaseUrl() + ossService.uploadFile(fileName, content);
    }

    @Retryable(value = Exception.class, maxAttempts = 3)
    public String getFileContent(String filePath) {

        String baseUrl = apolloConfigUtil.getQsyqBaseUrl();
        if (StringUtils.isNoneBlank(filePath)) {
            if (filePath.contains(baseUrl)) {
                filePath = filePath.replace(baseUrl, "");
            }
        }
        return ossService.getFileContent(apolloConfigUtil.getBucketName(), filePath);
    }

    /**
     * Each attempt sends the content from its start, so a retry needs a stream that can be reset,
     * such as a ByteArrayInputStream.
     */
    @Retryable(value = Exception.class, maxAttempts = 3)
    public String uploadFileWithRetry(String bucketName, InputStream inputStream, long contentLength,
                                      String fileName) throws IOException {
        // reset returns a markable stream to its last mark, which for a ByteArrayInputStream
        // without an explicit mark is the start; other streams are passed on at their current
        // position.
        if (inputStream.markSupported()) {
            inputStream.reset();
        }

        ossService.uploadFile(bucketName, inputStream, contentLength, fileName);
        // The URL is built from fileName, not from any value returned by uploadFile.
        return apolloConfigUtil.getQsyqBaseUrl() + fileName;
    }


}
