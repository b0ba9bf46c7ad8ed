// Stand-in for the maker's user service (reached over RPC in production): phone books, emergency contacts and carrier reports of users kept in memory.
package com.jalvivia.xjd.user.client;

import com.jalvivia.common.api.Response;
import com.jalvivia.xjd.user.client.request.Carrier;
import com.jalvivia.xjd.user.client.request.UserEmergencyContact;
import com.jalvivia.xjd.user.client.response.UserSocialContact;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class UserContactService {

    private final Map<String, UserSocialContact> socialContacts = new ConcurrentHashMap<>();

    public Response<Boolean> addUserDeviceContact(String userCode, String deviceContact) {
        return save(userCode, socialContact -> socialContact.setDeviceContact(deviceContact));
    }

    public Response<Boolean> addUserEmergencyContact(String userCode, UserEmergencyContact userEmergencyContact) {
        return save(userCode, socialContact -> socialContact.setUserEmergencyContact(userEmergencyContact));
    }

    public Response<Boolean> addUserCarrier(String userCode, Carrier carrier) {
        return save(userCode, socialContact -> socialContact.setCarrier(carrier));
    }

    /**
     * Data is never null: a user with nothing saved gets an empty UserSocialContact.
     */
    public Response<UserSocialContact> getUserSocialContactByUserCode(String userCode) {
        if (StringUtils.isBlank(userCode)) {
            return Response.fail("userCode不能为空");
        }
        return Response.success(socialContacts.getOrDefault(userCode, new UserSocialContact()));
    }

    private Response<Boolean> save(String userCode, Consumer<UserSocialContact> part) {
        if (StringUtils.isBlank(userCode)) {
            return Response.fail("userCode不能为空");
        }
        part.accept(socialContacts.computeIfAbsent(userCode, key -> new UserSocialContact()));
        return Response.success(true);
    }
}
