// Stand-in for the maker's user service (reached over RPC in production): users, password hashes, tokens and freezes kept in memory.
package com.jalvivia.xjd.user.client;

import com.jalvivia.common.api.Response;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.xjd.product.facade.ProductFacade;
import com.jalvivia.xjd.product.facade.result.ProductCategory;
import com.jalvivia.xjd.user.client.enums.AppCodeEnum;
import com.jalvivia.xjd.user.client.enums.FrozenCodeEnum;
import com.jalvivia.xjd.user.client.request.UserAccess;
import com.jalvivia.xjd.user.client.response.Customer;
import com.jalvivia.xjd.user.client.response.User;
import com.jalvivia.xjd.user.client.response.UserAccessInfo;
import com.jalvivia.xjd.user.client.response.UserFrozen;
import com.jalvivia.xjd.user.client.response.UserLoginInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserService {

    private static final Log LOGGER = LogFactory.getLog(UserService.class);

    /** Answer of a password log-in from a device not bound to the user: it must log in by SMS code there. */
    private static final int NEW_DEVICE_CODE = 50040;

    private static final long FROZEN_DAYS = 30;

    private final AtomicLong ids = new AtomicLong();

    private final Map<String, User> users = new ConcurrentHashMap<>();

    private final Map<String, String> userCodesByMobile = new ConcurrentHashMap<>();

    private final Map<String, UserLoginInfo> loginInfos = new ConcurrentHashMap<>();

    private final Map<String, String> userCodesByToken = new ConcurrentHashMap<>();

    @Autowired
    private UserDeviceService userDeviceService;

    @Autowired
    private ProductFacade productFacade;

    public Response<UserAccessInfo> userRegister(UserAccess userAccess, AppCodeEnum appCode) {
        String mobile = userAccess.getMobile() == null ? null : userAccess.getMobile().getMobile();
        if (StringUtils.isBlank(mobile)) {
            return Response.fail("手机号不能为空");
        }
        String userCode = UUID.randomUUID().toString().replace("-", "");
        if (userCodesByMobile.putIfAbsent(mobile, userCode) != null) {
            return Response.fail("该手机号已注册");
        }
        User user = new User();
        user.setId(ids.incrementAndGet());
        user.setUserCode(userCode);
        user.setMobile(mobile);
        user.setGmtCreate(new Date());
        UserLoginInfo loginInfo = new UserLoginInfo();
        loginInfo.setUserCode(userCode);
        if (StringUtils.isNotEmpty(userAccess.getPassword())) {
            loginInfo.setPassWord(hash(userCode, userAccess.getPassword()));
        }
        loginInfos.put(userCode, loginInfo);
        users.put(userCode, user);
        LOGGER.info("user registered, mobile:{}, userCode:{}, isNewAdd:{}", mobile, userCode,
                userAccess.getUserBehaviorRO() == null ? null : userAccess.getUserBehaviorRO().getIsNewAdd());
        return Response.success(issueToken(user));
    }

    public Response<UserAccessInfo> passwordLogin(UserAccess userAccess, AppCodeEnum appCode) {
        User user = findByMobile(userAccess.getMobile() == null ? null : userAccess.getMobile().getMobile());
        if (user == null) {
            return Response.fail("该手机号未注册");
        }
        String passWord = loginInfos.get(user.getUserCode()).getPassWord();
        if (StringUtils.isEmpty(passWord) || userAccess.getPassword() == null
                || !passWord.equals(hash(user.getUserCode(), userAccess.getPassword()))) {
            return Response.fail("手机号或密码错误");
        }
        if (userAccess.getUserAppInfo() != null
                && userDeviceService.isNewDevice(user.getUserCode(), userAccess.getUserAppInfo().getGuestId())) {
            return Response.fail(NEW_DEVICE_CODE, "新设备登录，请使用短信验证码登录");
        }
        return Response.success(issueToken(user));
    }

    /**
     * The caller has checked the SMS code already.
     */
    public Response<UserAccessInfo> verifyCodeLogin(UserAccess userAccess, AppCodeEnum appCode) {
        User user = findByMobile(userAccess.getMobile() == null ? null : userAccess.getMobile().getMobile());
        if (user == null) {
            return Response.fail("该手机号未注册");
        }
        return Response.success(issueToken(user));
    }

    public Response<User> getUserByMobile(String mobile, AppCodeEnum appCode) {
        return Response.success(findByMobile(mobile));
    }

    public Response<User> getUserByUserCode(String userCode) {
        return Response.success(userCode == null ? null : users.get(userCode));
    }

    public Response<Customer> getCustomerByIdentityNo(String identityNo) {
        for (User user : users.values()) {
            if (identityNo != null && identityNo.equalsIgnoreCase(user.getIdentityNo())) {
                Customer customer = new Customer();
                customer.setUserCode(user.getUserCode());
                return Response.success(customer);
            }
        }
        return Response.success(null);
    }

    public Response<UserLoginInfo> getUserLoginInfo(String userCode) {
        return Response.success(userCode == null ? null : loginInfos.get(userCode));
    }

    public Response<UserLoginInfo> getUserLoginInfoByToken(String token) {
        return getUserLoginInfo(token == null ? null : userCodesByToken.get(token));
    }

    /**
     * Resolves the token header of a request; data is null for an unknown token.
     */
    public Response<UserAccessInfo> getUserAccessInfoByToken(String token) {
        User user = getUserByUserCode(token == null ? null : userCodesByToken.get(token)).getData();
        return Response.success(user == null ? null : accessInfo(user, token));
    }

    /**
     * Sets the first password of a user.
     */
    public Response<Boolean> setPassword(UserAccess userAccess) {
        UserLoginInfo loginInfo = userAccess.getUserCode() == null ? null : loginInfos.get(userAccess.getUserCode());
        if (loginInfo != null && StringUtils.isNotEmpty(loginInfo.getPassWord())) {
            return Response.fail("密码已设置");
        }
        return updatePassword(userAccess);
    }

    public Response<Boolean> updatePassword(UserAccess userAccess) {
        UserLoginInfo loginInfo = userAccess.getUserCode() == null ? null : loginInfos.get(userAccess.getUserCode());
        if (loginInfo == null) {
            return Response.fail("用户不存在");
        }
        if (StringUtils.isBlank(userAccess.getPassword())) {
            return Response.fail("密码不能为空");
        }
        loginInfo.setPassWord(hash(loginInfo.getUserCode(), userAccess.getPassword()));
        return Response.success(true);
    }

    public Response<Boolean> updateUserAvatar(String userCode, String avatar) {
        UserLoginInfo loginInfo = userCode == null ? null : loginInfos.get(userCode);
        if (loginInfo == null) {
            return Response.fail("用户不存在");
        }
        loginInfo.setAvatar(avatar);
        return Response.success(true);
    }

    /**
     * Freezes the user in every category of the catalogue for FROZEN_DAYS; a new freeze of a kind replaces the old one.
     */
    public Response<Boolean> frozenUser(String userCode, FrozenCodeEnum frozenCode) {
        User user = getUserByUserCode(userCode).getData();
        if (user == null) {
            return Response.fail("用户不存在");
        }
        Date frozenEndDate = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(FROZEN_DAYS));
        user.getFrozenList().removeIf(frozen -> frozenCode.getCode().equals(frozen.getCode()));
        for (ProductCategory category : productFacade.getProductCategoryList().getData()) {
            user.getFrozenList().add(new UserFrozen(frozenCode.getCode(), category.getCode(), frozenEndDate));
        }
        LOGGER.info("user frozen, userCode:{}, frozenCode:{}, until:{}", userCode, frozenCode, frozenEndDate);
        return Response.success(true);
    }

    private User findByMobile(String mobile) {
        String userCode = mobile == null ? null : userCodesByMobile.get(mobile);
        return userCode == null ? null : users.get(userCode);
    }

    private UserAccessInfo issueToken(User user) {
        String token = UUID.randomUUID().toString();
        userCodesByToken.put(token, user.getUserCode());
        return accessInfo(user, token);
    }

    private UserAccessInfo accessInfo(User user, String token) {
        UserAccessInfo accessInfo = new UserAccessInfo();
        accessInfo.setUserCode(user.getUserCode());
        accessInfo.setMobile(user.getMobile());
        accessInfo.setToken(token);
        return accessInfo;
    }

    private String hash(String userCode, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(digest.digest((userCode + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
