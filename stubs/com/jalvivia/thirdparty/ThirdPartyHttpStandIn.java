// Stand-in for the third-party HTTP APIs that the program calls by a URL from settings (face-compare OCR, crawler task query): a small HTTP server on this machine answering from the request.
package com.jalvivia.thirdparty;

import com.alibaba.fastjson.JSONObject;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ThirdPartyHttpStandIn {

    private static final Log LOGGER = LogFactory.getLog(ThirdPartyHttpStandIn.class);

    private static final Pattern UUID_PART = Pattern.compile("name=\"uuid\"\r\n\r\n([^\r]*)");

    private static final Pattern TASK_ID = Pattern.compile("(?:^|&)task_id=([^&]*)");

    @Value("${thirdparty.standin.port:18090}")
    private int port;

    private HttpServer server;

    @PostConstruct
    public void start() throws IOException {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            // answers depend on the request only, so another instance already listening serves as well
            LOGGER.warn("third-party stand-in: port {} in use, leaving it to the one listening there", port);
            return;
        }
        server.createContext("/cjService/checkFaceImage", exchange -> {
            Matcher uuid = UUID_PART.matcher(body(exchange));
            JSONObject thresholds = new JSONObject().fluentPut("1e-3", 62.169).fluentPut("1e-4", 69.315)
                    .fluentPut("1e-5", 74.399).fluentPut("1e-6", 78.038);
            answer(exchange, new JSONObject().fluentPut("request_id", "cj-" + (uuid.find() ? uuid.group(1) : "")
                    + "-" + System.currentTimeMillis()).fluentPut("result_ref1", new JSONObject()
                    .fluentPut("confidence", 90.0).fluentPut("thresholds", thresholds)));
        });
        server.createContext("/octopus/task/query", exchange -> {
            Matcher taskId = TASK_ID.matcher(body(exchange));
            if (!taskId.find() || taskId.group(1).isEmpty()) {
                answer(exchange, new JSONObject().fluentPut("code", 1).fluentPut("message", "task_id missing"));
                return;
            }
            String id = URLDecoder.decode(taskId.group(1), StandardCharsets.UTF_8);
            answer(exchange, new JSONObject().fluentPut("code", 0).fluentPut("message", "success").fluentPut("data",
                    new JSONObject().fluentPut("task_id", id).fluentPut("user_name", id)
                            .fluentPut("task_data", new JSONObject().fluentPut("task_id", id))));
        });
        server.start();
        LOGGER.info("third-party stand-in listening on {}", server.getAddress());
    }

    @PreDestroy
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private void answer(HttpExchange exchange, JSONObject json) throws IOException {
        LOGGER.info("third-party stand-in {} answered {}", exchange.getRequestURI(), json);
        byte[] bytes = json.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
