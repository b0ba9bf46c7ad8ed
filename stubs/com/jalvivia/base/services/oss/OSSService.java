// Stand-in for the maker's object storage client: objects are kept as files under a folder from settings.
package com.jalvivia.base.services.oss;

import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * One folder for all buckets: an object's key is its path under the folder, so the URL made of
 * base URL plus key is the same whatever bucket was named.
 */
@Component
public class OSSService {

    private static final Log LOGGER = LogFactory.getLog(OSSService.class);

    private final Path root;

    public OSSService(@Value("${oss.storage.dir:oss-data}") String dir) {
        this.root = Paths.get(dir).toAbsolutePath().normalize();
    }

    /**
     * Stores the text as UTF-8 and answers the key.
     */
    public String uploadFile(String fileName, String content) {
        try {
            Files.write(prepare(fileName), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        LOGGER.info("oss stored {}", fileName);
        return fileName;
    }

    public void uploadFile(String bucketName, InputStream inputStream, long contentLength, String fileName) {
        try {
            Files.copy(inputStream, prepare(fileName), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        LOGGER.info("oss stored {} ({} bytes) for bucket {}", fileName, contentLength, bucketName);
    }

    /**
     * The object's text (UTF-8); fails when there is no such object.
     */
    public String getFileContent(String bucketName, String filePath) {
        try {
            return new String(Files.readAllBytes(resolve(filePath)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path prepare(String fileName) throws IOException {
        Path path = resolve(fileName);
        Files.createDirectories(path.getParent());
        return path;
    }

    private Path resolve(String key) {
        Path path = root.resolve(key.startsWith("/") ? key.substring(1) : key).normalize();
        if (!path.startsWith(root) || path.equals(root)) {
            throw new IllegalArgumentException("bad object key: " + key);
        }
        return path;
    }
}
