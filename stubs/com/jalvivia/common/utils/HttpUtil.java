// Stand-in for the maker's common library: plain HTTP calls over HttpURLConnection.
package com.jalvivia.common.utils;

import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import org.springframework.web.multipart.MultipartFile;

public class HttpUtil {

    private static final Log LOGGER = LogFactory.getLog(HttpUtil.class);

    private static final int CONNECT_TIMEOUT = 10000;

    private static final int READ_TIMEOUT = 30000;

    /**
     * GETs the page and reads it in the charset; null when the call fails.
     */
    public static String getPage(String url, String charset) {
        try {
            HttpURLConnection connection = open(url);
            return read(connection, Charset.forName(charset));
        } catch (IOException | RuntimeException e) {
            LOGGER.warn("http get failed, url:{}, e:{}", url, e.toString());
            return null;
        }
    }

    /**
     * POSTs the parameters as a form (multipart when a value is an uploaded file) and reads the
     * answer as UTF-8; null when the call fails.
     */
    public static String postPage(String url, Map<?, ?> params) {
        try {
            HttpURLConnection connection = open(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            boolean multipart = params.values().stream().anyMatch(MultipartFile.class::isInstance);
            String boundary = UUID.randomUUID().toString().replace("-", "");
            connection.setRequestProperty("Content-Type", multipart
                    ? "multipart/form-data; boundary=" + boundary
                    : "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(multipart ? multipartBody(params, boundary) : formBody(params));
            }
            return read(connection, StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            LOGGER.warn("http post failed, url:{}, e:{}", url, e.toString());
            return null;
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        return connection;
    }

    private static String read(HttpURLConnection connection, Charset charset) throws IOException {
        int status = connection.getResponseCode();
        if (status >= 400) {
            throw new IOException("http status " + status);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), charset);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] formBody(Map<?, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] multipartBody(Map<?, ?> params, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            StringBuilder head = new StringBuilder("--").append(boundary)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(entry.getKey()).append('"');
            byte[] content;
            if (value instanceof MultipartFile) {
                MultipartFile file = (MultipartFile) value;
                head.append("; filename=\"").append(file.getOriginalFilename()).append("\"\r\nContent-Type: ")
                        .append(file.getContentType() == null ? "application/octet-stream" : file.getContentType());
                content = file.getBytes();
            } else {
                content = String.valueOf(value).getBytes(StandardCharsets.UTF_8);
            }
            out.write(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
            out.write(content);
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }
}
