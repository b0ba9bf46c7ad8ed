// Stand-in for the maker's user service (reached over RPC in production): the devices and device fingerprints of users kept in memory.
package com.jalvivia.xjd.user.client;

import com.jalvivia.common.api.Response;
import com.jalvivia.xjd.user.client.request.ShumeiDevice;
import com.jalvivia.xjd.user.client.request.UserDevice;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class UserDeviceService {

    private final Map<String, Set<String>> guestIdsByUserCode = new ConcurrentHashMap<>();

    private final Map<String, ShumeiDevice> shumeiDevices = new ConcurrentHashMap<>();

    /**
     * Data is null while the device is not bound to the user.
     */
    public Response<UserDevice> getDeviceByUserCodeAndGuestId(String userCode, String guestId) {
        return Response.success(guestId != null && guestIds(userCode).contains(guestId) ? new UserDevice(guestId) : null);
    }

    public Response<Boolean> addNewDevice(String userCode, UserDevice userDevice) {
        if (StringUtils.isBlank(userCode) || StringUtils.isBlank(userDevice.getGuestId())) {
            return Response.fail("设备信息不完整");
        }
        guestIdsByUserCode.computeIfAbsent(userCode, key -> ConcurrentHashMap.newKeySet()).add(userDevice.getGuestId());
        return Response.success(true);
    }

    public Response<Boolean> addShumeiInfo(String userCode, ShumeiDevice shumeiDevice) {
        if (StringUtils.isBlank(userCode)) {
            return Response.fail("userCode不能为空");
        }
        shumeiDevices.put(userCode, shumeiDevice);
        return Response.success(true);
    }

    /**
     * True when the user has bound devices and this one is not among them.
     */
    boolean isNewDevice(String userCode, String guestId) {
        Set<String> guestIds = guestIds(userCode);
        return StringUtils.isNotBlank(guestId) && !guestIds.isEmpty() && !guestIds.contains(guestId);
    }

    private Set<String> guestIds(String userCode) {
        return userCode == null ? Collections.emptySet() : guestIdsByUserCode.getOrDefault(userCode, Collections.emptySet());
    }
}
