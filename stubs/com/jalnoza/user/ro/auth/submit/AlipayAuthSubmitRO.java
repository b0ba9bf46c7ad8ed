// Stand-in for the maker's user centre: the Alipay part of a credit authorisation submission.
package com.jalnoza.user.ro.auth.submit;

public class AlipayAuthSubmitRO {
}
