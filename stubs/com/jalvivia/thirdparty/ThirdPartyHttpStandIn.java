// Stand-in for the third-party HTTP APIs that the program calls by a URL from settings (face-compare OCR, crawler task query, risk history, mobile segment): a small HTTP server on this machine answering from the request.
package com.jalvivia.thirdparty;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.imageio.ImageIO;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

@Component
public class ThirdPartyHttpStandIn {

    private static final Log LOGGER = LogFactory.getLog(ThirdPartyHttpStandIn.class);

    private static final Pattern PART_HEAD = Pattern.compile("\r\nContent-Disposition: form-data; name=\"([^\"]*)\"[^\r]*\r\n(?:[^\r]+\r\n)*\r\n");

    private static final Pattern MOBILE = Pattern.compile("(?:^|&)mobile=([^&]*)");

    private static final Pattern TEL = Pattern.compile("(?:^|&)tel=(\\d{3})[^&]*");

    /** The segments (first three digits) of each carrier's mobiles. */
    private static final Map<String, String> SEGMENTS = Map.of(
            "中国移动", "134 135 136 137 138 139 147 150 151 152 157 158 159 172 178 182 183 184 187 188 195 197 198",
            "中国联通", "130 131 132 145 155 156 166 167 171 175 176 185 186 196",
            "中国电信", "133 149 153 173 174 177 180 181 189 190 191 193 199");

    /** Side of the thumbnails that two pictures are compared on. */
    private static final int THUMB = 16;

    /** A mean grey difference (0-255) of this much or more between two pictures scores 0. */
    private static final double UNRELATED_DIFFERENCE = 32.0;

    private static final Pattern TASK_ID = Pattern.compile("(?:^|&)task_id=([^&]*)");

    @Value("${thirdparty.standin.port:18090}")
    private int port;

    private HttpServer server;

    /** The risk platform's borrowing history and repaid count of each known mobile, from data/risk-history.json. */
    private JSONObject riskHistories;

    @PostConstruct
    public void start() throws IOException {
        try (InputStream in = new ClassPathResource("data/risk-history.json").getInputStream()) {
            riskHistories = JSON.parseObject(in, JSONObject.class);
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            // answers depend on the request only, so another instance already listening serves as well
            LOGGER.warn("third-party stand-in: port {} in use, leaving it to the one listening there", port);
            return;
        }
        server.createContext("/cjService/checkFaceImage", exchange -> {
            Map<String, byte[]> parts = parts(exchange);
            JSONObject thresholds = new JSONObject().fluentPut("1e-3", 62.169).fluentPut("1e-4", 69.315)
                    .fluentPut("1e-5", 74.399).fluentPut("1e-6", 78.038);
            answer(exchange, new JSONObject().fluentPut("request_id", "cj-" + new String(parts.getOrDefault("uuid", new byte[0]),
                    StandardCharsets.UTF_8) + "-" + System.currentTimeMillis()).fluentPut("result_ref1", new JSONObject()
                    .fluentPut("confidence", confidence(parts.get("image_ref1"), parts.get("image"))).fluentPut("thresholds", thresholds)));
        });
        server.createContext("/risk/history/borrow/status", exchange -> answer(exchange, riskAnswer(exchange, "history", new JSONObject())));
        server.createContext("/risk/user/pay/num", exchange -> answer(exchange, riskAnswer(exchange, "payNum", 0)));
        server.createContext("/cc/json/mobile_tel_segment.htm", exchange -> {
            Matcher tel = TEL.matcher(String.valueOf(exchange.getRequestURI().getRawQuery()));
            String segment = tel.find() ? tel.group(1) : "";
            String carrier = SEGMENTS.entrySet().stream().filter(entry -> Arrays.asList(entry.getValue().split(" ")).contains(segment))
                    .map(Map.Entry::getKey).findFirst().orElse("");
            send(exchange, "__GetZoneResult_ = {mts:'" + segment + "',catName:'" + carrier + "'}", Charset.forName("GBK"), "text/javascript;charset=GBK");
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

    /**
     * The risk platform's Response for the posted mobile: a mobile it does not know has no history.
     */
    private JSONObject riskAnswer(HttpExchange exchange, String key, Object unknown) throws IOException {
        Matcher mobile = MOBILE.matcher(body(exchange));
        JSONObject known = mobile.find() ? riskHistories.getJSONObject(URLDecoder.decode(mobile.group(1), StandardCharsets.UTF_8)) : null;
        return new JSONObject().fluentPut("success", true).fluentPut("code", 0).fluentPut("msg", "success")
                .fluentPut("data", known == null ? unknown : known.get(key));
    }

    /**
     * The parts of a multipart form by name, their bytes as sent.
     */
    private Map<String, byte[]> parts(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + "boundary=".length())))) {
            Matcher head = PART_HEAD.matcher(part);
            if (head.lookingAt() && part.endsWith("\r\n")) {
                parts.put(head.group(1), part.substring(head.end(), part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    /**
     * 100 for the same picture, falling with the mean grey difference of the two pictures' thumbnails; data that is
     * no picture scores 100 only when it is the same.
     */
    private double confidence(byte[] reference, byte[] image) {
        if (reference == null || image == null) {
            return 0;
        }
        int[] a = thumbnail(reference);
        int[] b = thumbnail(image);
        if (a == null || b == null) {
            return Arrays.equals(reference, image) ? 100 : 0;
        }
        double difference = 0;
        for (int i = 0; i < a.length; i++) {
            difference += Math.abs(a[i] - b[i]);
        }
        return Math.round(Math.max(0, 1 - difference / a.length / UNRELATED_DIFFERENCE) * 100000) / 1000.0;
    }

    private int[] thumbnail(byte[] picture) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(picture));
        } catch (IOException e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        BufferedImage thumb = new BufferedImage(THUMB, THUMB, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D graphics = thumb.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics.drawImage(image, 0, 0, THUMB, THUMB, null);
        graphics.dispose();
        return thumb.getRaster().getPixels(0, 0, THUMB, THUMB, (int[]) null);
    }

    private void answer(HttpExchange exchange, JSONObject json) throws IOException {
        send(exchange, json.toJSONString(), StandardCharsets.UTF_8, "application/json;charset=UTF-8");
    }

    private void send(HttpExchange exchange, String text, Charset charset, String contentType) throws IOException {
        LOGGER.info("third-party stand-in {} answered {}", exchange.getRequestURI(), text);
        byte[] bytes = text.getBytes(charset);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
