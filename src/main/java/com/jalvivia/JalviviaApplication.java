/*
 * Boots the Spring application, scanning four package roots for components, and turns on Apollo
 * configuration so beans can read Apollo properties.
 */
package com.jalvivia;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = {"com.jalvivia", "com.zenvilix", "com.qlkj", "com.jalnoza"})
@EnableApolloConfig
public class JalviviaApplication {

    public static void main(String[] args) {
        SpringApplication.run(JalviviaApplication.class, args);
    }
}
