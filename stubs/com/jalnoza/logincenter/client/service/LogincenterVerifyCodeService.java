// Stand-in for the maker's login-centre verify-code sender: nothing calls it (codes go out through the SMS stand-in).
package com.jalnoza.logincenter.client.service;

import org.springframework.stereotype.Component;

@Component
public class LogincenterVerifyCodeService {
}
