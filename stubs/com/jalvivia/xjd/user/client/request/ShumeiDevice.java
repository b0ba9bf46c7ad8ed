// Stand-in for the maker's user service client (reached over RPC in production): a device fingerprint of a user.
package com.jalvivia.xjd.user.client.request;

import com.jalvivia.xjd.user.client.enums.PlatformEnum;

public class ShumeiDevice {

    private String smId;

    private String fingerprintDataUrl;

    private PlatformEnum platform;

    public ShumeiDevice(String smId, String fingerprintDataUrl, PlatformEnum platform) {
        this.smId = smId;
        this.fingerprintDataUrl = fingerprintDataUrl;
        this.platform = platform;
    }
}
