// Stand-in for the maker's user service (reached over RPC in production): the profile data of users kept in memory.
package com.jalvivia.xjd.user.client;

import com.jalvivia.common.api.Response;
import com.jalvivia.xjd.user.client.request.UserBase;
import com.jalvivia.xjd.user.client.request.UserContact;
import com.jalvivia.xjd.user.client.request.UserResident;
import com.jalvivia.xjd.user.client.request.UserWork;
import com.jalvivia.xjd.user.client.response.User;
import com.jalvivia.xjd.user.client.response.UserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserInfoService {

    private final Map<String, UserInfo> userInfos = new ConcurrentHashMap<>();

    @Autowired
    private UserService userService;

    public Response<Boolean> addUserContact(UserContact userContact) {
        return save(userContact.getUserCode(), userInfo -> userInfo.setUserContact(userContact));
    }

    public Response<Boolean> addUserResident(UserResident userResident) {
        return save(userResident.getUserCode(), userInfo -> userInfo.setUserResident(userResident));
    }

    public Response<Boolean> addUserBase(UserBase userBase) {
        return save(userBase.getUserCode(), userInfo -> userInfo.setUserBase(userBase));
    }

    public Response<Boolean> addUserWork(UserWork userWork) {
        return save(userWork.getUserCode(), userInfo -> userInfo.setUserWork(userWork));
    }

    /**
     * Data is null for an unknown user; a known user always gets a UserInfo, its parts null until saved.
     */
    public Response<UserInfo> getUserInfoByUserCode(String userCode) {
        User user = userService.getUserByUserCode(userCode).getData();
        if (user == null) {
            return Response.success(null);
        }
        UserInfo userInfo = userInfos.computeIfAbsent(userCode, key -> new UserInfo());
        userInfo.setUser(user);
        return Response.success(userInfo);
    }

    private Response<Boolean> save(String userCode, Consumer<UserInfo> part) {
        if (StringUtils.isBlank(userCode) || userService.getUserByUserCode(userCode).getData() == null) {
            return Response.fail("用户不存在");
        }
        part.accept(userInfos.computeIfAbsent(userCode, key -> new UserInfo()));
        return Response.success(true);
    }
}
