// Stand-in for the object storage's public access: the stored objects are served under /oss/, where the base URL in settings points.
package com.jalvivia.base.services.oss;

import java.nio.file.Paths;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class OSSPublicAccess implements WebMvcConfigurer {

    @Value("${oss.storage.dir:oss-data}")
    private String dir;

    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        registry.addResourceHandler("/oss/**").addResourceLocations("file:" + Paths.get(dir).toAbsolutePath().normalize() + "/");
    }
}
