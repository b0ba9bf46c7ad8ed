// Stand-in for the maker's login-centre token helper (a sign-in service): no login-centre token is issued here, so none resolves.
package com.jalnoza.logincenter.client.util;

import com.jalnoza.logincenter.client.common.TokenInfo;

import org.springframework.stereotype.Component;

@Component
public class TokenHandler {

    public TokenInfo parseToken(String token) {
        return null;
    }
}
