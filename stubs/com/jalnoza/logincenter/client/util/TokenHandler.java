// Stand-in for the maker's login-centre token helper: tokens carry the user code, signed with HMAC-SHA512 under a key made at start.
package com.jalnoza.logincenter.client.util;

import com.jalnoza.logincenter.client.common.TokenInfo;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;

import org.springframework.stereotype.Component;

@Component
public class TokenHandler {

    private static final String ALGORITHM = "HmacSHA512";

    private final SecretKey key;

    public TokenHandler() throws GeneralSecurityException {
        key = KeyGenerator.getInstance(ALGORITHM).generateKey();
    }

    /**
     * Token: base64url("userCode|issue millis") + "." + base64url(signature); always longer than 100 characters.
     */
    public String createToken(String userCode) {
        String payload = Base64.getUrlEncoder().withoutPadding()
                .encodeToString((userCode + "|" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
        return payload + "." + sign(payload);
    }

    /**
     * Returns null for a token that is malformed or not signed here.
     */
    public TokenInfo parseToken(String token) {
        int dot = token == null ? -1 : token.indexOf('.');
        if (dot <= 0) {
            return null;
        }
        String payload = token.substring(0, dot);
        byte[] expected = sign(payload).getBytes(StandardCharsets.US_ASCII);
        if (!MessageDigest.isEqual(expected, token.substring(dot + 1).getBytes(StandardCharsets.US_ASCII))) {
            return null;
        }
        String content = new String(Base64.getUrlDecoder().decode(payload), StandardCharsets.UTF_8);
        TokenInfo tokenInfo = new TokenInfo();
        tokenInfo.setUserCode(content.substring(0, content.lastIndexOf('|')));
        return tokenInfo;
    }

    private String sign(String payload) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(key);
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(payload.getBytes(StandardCharsets.US_ASCII)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
