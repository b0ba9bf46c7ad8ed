// Stand-in for Aliyun's STS server (AssumeRole over HTTPS): a local HTTPS server the real SDK is pointed at.
package com.jalvivia.sts;

import com.alibaba.fastjson.JSON;
import com.aliyuncs.profile.DefaultProfile;
import com.jalvivia.config.ApolloConfigUtil;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Answers AssumeRole with credentials made from the request: key id from RoleSessionName, expiration
 * from DurationSeconds, as the JSON the SDK asks for. Signatures are not checked.
 */
@Component
public class StsServer {

    private static final Log LOGGER = LogFactory.getLog(StsServer.class);
    private static final char[] PASSWORD = "changeit".toCharArray();

    @Autowired
    private ApolloConfigUtil apolloConfigUtil;
    @Value("${sts.host:localhost}")
    private String host;
    @Value("${sts.port:0}")
    private int port;

    private HttpsServer server;

    @PostConstruct
    public void start() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/sts/sts.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(host, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
        // The SDK trusts the self-made certificate only with its own switch, and finds STS through the endpoint.
        System.setProperty("ALIBABACLOUD_JAVA_CORE_INGNORE_SSL", "YES");
        // Port 0 takes any free port; the SDK is pointed at the one bound.
        int boundPort = server.getAddress().getPort();
        DefaultProfile.addEndpoint(apolloConfigUtil.getOssRegion(), "Sts", host + ":" + boundPort);
        LOGGER.info("STS stand-in listening on https://{}:{}", host, boundPort);
    }

    @PreDestroy
    public void stop() {
        server.stop(0);
    }

    /**
     * Every request gets an AssumeRole answer here, whatever its path or Action, while STS also
     * serves other actions and answers bad parameters with an error body.
     */
    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        String session = params.get("RoleSessionName");
        String arn = params.get("RoleArn");
        String nonce = params.get("SignatureNonce");
        // Any DurationSeconds is accepted here, unlike STS, which rejects values below 900; the
        // 3600 default matches STS.
        long duration = Long.parseLong(params.getOrDefault("DurationSeconds", "3600"));
        LOGGER.info("STS {} RoleArn={} RoleSessionName={} DurationSeconds={}", params.get("Action"), arn, session, duration);
        Map<String, Object> credentials = new LinkedHashMap<>();
        // The key id is built from the session name, so a repeated name gives the same id, while
        // STS issues a new random one on each call.
        credentials.put("AccessKeyId", "STS." + session);
        credentials.put("AccessKeySecret", UUID.nameUUIDFromBytes((session + nonce).getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
        credentials.put("SecurityToken", Base64.getEncoder().encodeToString((arn + "/" + session + "/" + nonce).getBytes(StandardCharsets.UTF_8)));
        credentials.put("Expiration", Instant.now().plusSeconds(duration).truncatedTo(ChronoUnit.SECONDS).toString());
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("Arn", arn + "/" + session);
        user.put("AssumedRoleId", arn.substring(arn.lastIndexOf('/') + 1) + ":" + session);
        Map<String, Object> body = new LinkedHashMap<>();
        // STS answers with its own request id, but here the caller's SignatureNonce is echoed
        // back.
        body.put("RequestId", nonce);
        body.put("AssumedRoleUser", user);
        body.put("Credentials", credentials);
        byte[] bytes = JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static void parse(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
