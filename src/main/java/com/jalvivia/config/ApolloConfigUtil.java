/*
 * Spring component that reads settings from three Apollo namespaces injected into its fields at
 * startup: two named shared namespaces and the application's default namespace. Each getter
 * queries its Config object on every call and keeps no copy, so a value changed in Apollo is seen
 * on the next call. Every getter passes a fallback that the library returns when the key is
 * absent, so most text settings come back as empty text and most numbers as zero rather than null.
 * The getters rely on Spring having injected the fields first.
 */
package com.jalvivia.config;

import com.ctrip.framework.apollo.Config;
import com.ctrip.framework.apollo.spring.annotation.ApolloConfig;

import org.springframework.stereotype.Component;

@Component
public class ApolloConfigUtil {

    /**
     * Shared namespace that supplies the Redis connection and pool settings and most OSS
     * endpoints, keys and URLs.
     */
    @ApolloConfig("001.FQGJ_PUBLIC")
    private Config publicConfig;

    /**
     * Read only by isServerTest.
     */
    @ApolloConfig("001.SYSTEM_PUBLIC_CONFIG")
    private Config systemPublicConfig;

    /**
     * With no namespace named, Apollo binds the application's default namespace; it backs every
     * getter from the private OSS keys onward.
     */
    @ApolloConfig
    private Config config;

    /**
     * Falls back to false, so a missing key means the server is not treated as a test server.
     */
    public boolean isServerTest() {
        return systemPublicConfig.getBooleanProperty("server.test", false);
    }

    public String getRedisHost() {
        return publicConfig.getProperty("redis.host", "");
    }

    /**
     * Falls back to 0 when redis.port is missing, so a zero port means the key was never set.
     */
    public int getRedisPort() {
        return publicConfig.getIntProperty("redis.port", 0);
    }

    public String getRedisPassword() {
        return publicConfig.getProperty("redis.password", "");
    }

    /**
     * Both pool limits fall back to 0 when unset, so callers see 0 rather than any pool library
     * default.
     */
    public int getRedisMaxActive() {
        return publicConfig.getIntProperty("redis.maxActive", 0);
    }

    public int getRedisMaxIdle() {
        return publicConfig.getIntProperty("redis.maxIdle", 0);
    }

    public String getOssRegion() {
        return publicConfig.getProperty("oss.region", "");
    }

    public String getOssEndPoint() {
        return publicConfig.getProperty("oss.endpoint", "");
    }

    public String getOssPublicEndPoint() {
        return publicConfig.getProperty("oss.public.endpoint", "");
    }

    public String getAccessKeyId() {
        return publicConfig.getProperty("oss.accessKeyId", "");
    }

    public String getAccessKeySecret() {
        return publicConfig.getProperty("oss.accessKeySecret", "");
    }

    /**
     * Unlike the OSS keys above, the private key pair and the role ARN come from the default
     * namespace, not the shared one.
     */
    public String getPirvateAccessKeyId() {
        return config.getProperty("oss.private.accessKeyId", "");
    }

    public String getPrivateAccessKeySecret() {
        return config.getProperty("oss.private.accessKeySecret", "");
    }

    public String getAccessRoleArn() {
        return config.getProperty("oss.RoleArn", "");
    }

    public String getQsyqBaseUrl() {
        return publicConfig.getProperty("oss.qsyq.base.url", "");
    }

    public String getOssPageUrl() {
        return publicConfig.getProperty("oss.page.url", "");
    }

    public String getOssImageUrl() {
        return publicConfig.getProperty("oss.image.url", "");
    }

    public String getBucketName() {
        return publicConfig.getProperty("oss.bucketName", "");
    }

    public String getZmxyAppId() {
        return config.getProperty("zmxy.appId", "");
    }

    public String getZmxyPrivateKey() {
        return config.getProperty("zmxy.privateKey", "");
    }

    public String getZmxyZhimaPublicKey() {
        return config.getProperty("zmxy.publicKey", "");
    }

    public String getApiWebPath() {
        return config.getProperty("api.web.path", "");
    }


    /**
     * Both minimum version codes fall back to 0 when unset, a value any positive version code
     * meets.
     */
    public int getIosMinVersionCode() {
        return config.getIntProperty("app.forceUpdate.iosMinVersionCode", 0);
    }

    public String getForceUpdateDesc() {
        return config.getProperty("app.forceUpdate.desc", "");
    }

    public String getForceUpdateIosUrl() {
        return config.getProperty("app.forceUpdate.iosUrl", "");
    }

    public String getForceUpdateAndroidUrl() {
        return config.getProperty("app.forceUpdate.androidUrl", "");
    }

    public int getAndroidMinVersionCode() {
        return config.getIntProperty("app.forceUpdate.androidMinVersionCode", 0);
    }

    public String getRuleCode() {
        return config.getProperty("app.ruleCode", "");
    }

    public String getAppVersion() {
        return config.getProperty("app.version", "");
    }

    public String getAppReviewUrl() {
        return config.getProperty("app.reviewUrl", "");
    }

    public String getUserAboutUrl() {
        return config.getProperty("user.aboutURL", "");
    }

    public String getTomatoUserAboutUrl() {
        return config.getProperty("tomato.user.aboutURL", "");
    }

    public String getQSYQUserAboutUrl() {
        return config.getProperty("qsyq.user.aboutURL", "");
    }
    public String getBankServiceType() {
        return config.getProperty("bank.service.type", "");
    }

    /**
     * Splits on commas with no trimming or filtering: an unset key gives a one-element array
     * holding an empty string, "a,b" gives two entries, "a, b" keeps the leading space on the
     * second entry, and String.split drops trailing empty entries, so "a,b," also gives two.
     */
    public String[] getJryTestUsers() {
        String userStrs = config.getProperty("jry.test.users", "");
        return userStrs.split(",");
    }

    public String getShareTitle() {
        return config.getProperty("share.title", "");
    }

    public String getShareContent() {
        return config.getProperty("share.content", "");
    }

    public String getShareUrl() {
        return config.getProperty("share.url", "");
    }

    public String getShareIconurl() {
        // Unlike most getters here, this one falls back to a fixed non-empty URL, so a usable
        // value comes back even when the key is absent.
        return config.getProperty("share.iconurl", "https://h5.company.example/#/?channel=lappqsyq619xy");
    }

    public String getRegisterProtocol() {
        return config.getProperty("register.protocol", "");
    }

    public String getXjdrRegisterProtocol() {
        return config.getProperty("xjdr.register.protocol", "");
    }

    public String getYhhRegisterProtocol() {
        return config.getProperty("yhh.register.protocol", "https://oss.example/appPage/yhh_register.html");
    }

    public Boolean getYhhIsShow() {
        // Falls back to true, so this flag reads true unless the key is set to false.
        return config.getBooleanProperty("yhh.is.show", true);
    }

    public String getTomatoRegisterProtocol() {
        return config.getProperty("tomato.register.protocol", "");
    }

    public String getXjdrIosRegisterProtocol() {
        return config.getProperty("xjdr.ios.register.protocol", "");
    }

    public String getQsyqRegisterProtocol() {
        return config.getProperty("qsyq.register.protocol", "");
    }

    public String getOcrCompanyID() {
        return config.getProperty("ocr.company.id", "");
    }

    public String getOcrCompanySecret() {
        return config.getProperty("ocr.company.secret", "");
    }

    public String getOcrIdentityApiId() {
        return config.getProperty("ocr.company.identityapiid", "");
    }

    public String getOcrImageApiId() {
        return config.getProperty("ocr.company.imageapiid", "");
    }

    public String getOcrIdentityUrl() {
        return config.getProperty("ocr.company.identityurl", "");
    }

    public String getOcrImageUrl() {
        return config.getProperty("ocr.company.imageurl", "");
    }

    /**
     * Falls back to 0 days when face.freeze.days is unset.
     */
    public int getFaceFreezonDays() {
        return config.getIntProperty("face.freeze.days", 0);
    }

    /**
     * Returned as text and not parsed here; an unset key yields empty text.
     */
    public String getEBJAlipayMoney() {
        return config.getProperty("pay.ebjalipay.money", "");
    }

    public Boolean getThirdPayChannelOpen() {
        return config.getBooleanProperty("pay.channel.open", false);
    }

    public String getAppHomeRollMessage() {
        return config.getProperty("app.home.roll.message", "");
    }

    public String getBankAuthProtocolUrl() {
        return config.getProperty("bank.auth.protocol.url", "");
    }

    public String getQsyqBankAuthProtocolUrl() {
        return config.getProperty("qsyq.bank.auth.protocol.url", "");
    }

    public boolean getShowSixPeriod() {
        return config.getBooleanProperty("show.six.period", false);
    }

    /**
     * Falls back to a fixed Chinese display text when the key is absent.
     */
    public String getInstalmentText() {
        return config.getProperty("instalment.text", "3期/6期随心选择");
    }

    /**
     * getBooleanProperty with a false fallback, so the boxed result is false rather than null for
     * a missing key.
     */
    public Boolean getApiSwitch() {
        return config.getBooleanProperty("api.active.switch", false);
    }

    public String getApiSwitchMsg() {
        // Falls back to a fixed Chinese notice text when api.switch.msg is absent.
        return config.getProperty("api.switch.msg","维护中,请耐心等待~");
    }

    public boolean getShowSdzz() {
        return config.getBooleanProperty("show.sdzz", false);
    }

    public boolean getShowPeriod() {
        return config.getBooleanProperty("show.period", false);
    }

    public boolean getShowSdzzGuide() {
        return config.getBooleanProperty("show.sdzz.guide", false);
    }

    /**
     * Unlike the other display flags, this one falls back to true.
     */
    public boolean getAutoJumper() {
        return config.getBooleanProperty("user.actionlist.autojumper", true);
    }

    public String getCarrierHeadTips() {
        // This and the next getter fall back to fixed Chinese tip texts, so the tips show even
        // with no Apollo entry.
        return config.getProperty("carrier.head.tips", "认证需要2-3分钟，请耐心等待");
    }


    public String getCarrierFailTips() {
        return config.getProperty("carrier.fail.tips", "运营商认证失败怎么办");
    }

    public String getCarrierFailTipsUrl() {
        return config.getProperty("carrier.fail.tips.url", "http://www.company.example/jyd_h5/carriesFailed.html");
    }
    public String getOrderRepayIcon() {
        return config.getProperty("order.repay.icon", "");
    }

    public String getMockMobiles() {
        // Returned as one unsplit string, unlike the comma lists that are split into arrays.
        return config.getProperty("inner.white.mobiles", "");
    }

    /**
     * Read as a double; 0.0 when unset.
     */
    public Double getUpperQuota() {
        return config.getDoubleProperty("user.upper.quota", 0.0);
    }



    /**
     * Same comma splitting as getJryTestUsers: an unset key yields an array with one empty string,
     * not an empty array.
     */
    public String[] getMoveUserMobiles() {
        String userStrs = config.getProperty("move.user.mobiles", "");
        return userStrs.split(",");
    }

    public boolean getNewHomePageOpen() {
        return config.getBooleanProperty("new.homepage.open", false);
    }

    /**
     * Raw configuration text, returned as stored and not parsed here; empty when unset.
     */
    public String getHomePageConfStr() {
        return config.getProperty("new.homepage.conf", "");
    }

    public String getHomeLeftIcon(){
        return config.getProperty("home.left.icon","");
    }

    public String getHomeLeftIconName(){
        return config.getProperty("home.left.icon.name","");
    }

    public String getHomeGrayIcon() {
        return config.getProperty("home.left.gray.icon", "");
    }
    public boolean getIsNewToken(String mobile) {
        return false;
    }
    public int getQuotaTimes() {
        // Falls back to 2 when quota.evaluate.times is unset.
        return config.getIntProperty("quota.evaluate.times",2);
    }

    public String getDescribeUrl() {
        return config.getProperty("describe.pic.url","");
    }

    public String getRecommendUrl() {
        return config.getProperty("recommend.pic.url","");
    }

    public String getAliPayCreditUrl() {
        return config.getProperty("alipay.auth.url","");
    }

    public String getXjdrInterestRate() {
        // Rates are returned as decimal strings, "0.15" here and "0.2" for the 14-day rate when
        // unset, and are not parsed into numbers.
        return config.getProperty("xjdr.interest.rate","0.15");
    }
    public String getXjdrInterestRateFor14Days() {
        return config.getProperty("xjdr.interest.rate.14", "0.2");
    }
    public String getCreditCardH5Url() {
        return config.getProperty("credit.h5.url", "");
    }

    public String getSubmitUrl() {
        return config.getProperty("submit.url",  "");
    }
    public String getStatusUrl() {
        return config.getProperty("status.url",  "");
    }

    public String getDataUrl() {
        return config.getProperty("data.url", "");
    }

    public String getCreditUserServiceProtocal() {
        return config.getProperty("credit.service.url", "");
    }

    public String getMobileSegmentUrl() {
        // Falls back to a public mobile segment lookup URL rather than empty text.
        return config.getProperty("mobile.segment.url", "https://tcc.taobao.com/cc/json/mobile_tel_segment.htm");
    }

    public String getCarrierH5RedirectUrl() {
        return config.getProperty("carrier.h5.redirect.url", "");
    }

    public String getCarrierType() {
        return config.getProperty("carrier.type", "");
    }

    public String getDomainName() {
        return config.getProperty("domain.name", "");
    }

    public int getSendVerifyCodeTimes() {
        // Falls back to 8 when verify.code.times is unset.
        return config.getIntProperty("verify.code.times", 8);
    }

    public String getMemberProtocolUrl() {
        // Falls back to a fixed protocol page URL when the key is absent.
        return config.getProperty("member.protocol.url", "http://oss.example/appPage/term/xjdr_advance/member_advance.html");
    }

    public Boolean getMemberProtocolIsShow() {
        // The key is spelled member.protoclo.is.show, so an Apollo entry has to use that exact
        // spelling to override the true fallback.
        return config.getBooleanProperty("member.protoclo.is.show", true);
    }

    public int getIosVersionCode() {
        // Falls back to 1074 when ios.version.code is unset.
        return config.getIntProperty("ios.version.code", 1074);
    }

    public boolean getUserProfileNewAuthOpen() {
        // Falls back to false, so the new auth flow stays off until the key is set to true.
        return config.getBooleanProperty("new.user.auth.open", false);
    }

    public String getBankTips() {
        return config.getProperty("bank.tips","");
    }

    public String getH5TaobaoTips() {
        return config.getProperty("user.auth.taobao.h5.url","");
    }

    public boolean get14DaysProductOpen() {
        // Falls back to false, so the 14-day product stays off unless product.14.days.open is set
        // to true.
        return config.getBooleanProperty("product.14.days.open",false);
    }
}
