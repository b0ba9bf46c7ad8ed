/*
 * Classifies the client behind a request by comparing RequestBasicInfo's app client string with
 * AppRequestTypeEnum descriptions, and its version code with fixed or caller-supplied limits.
 * Every method is static, keeps no state, and returns false for a null request. Most version
 * checks also return false up front for an empty or WAP client. They then compare the code per
 * platform, so a client that is neither iOS nor Android falls through to false. The Android limits
 * are written into the code, while the 3.x checks take the iOS limit as a parameter.
 */
package com.jalvivia.application.utils;

import com.jalvivia.application.enums.AppRequestTypeEnum;
import com.jalvivia.application.vo.RequestBasicInfo;
import com.jalvivia.common.utils.StringUtils;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;

public class VersionUtils {

	/**
	 * Used only to record the version code at info level when one of the 3.x checks returns true.
	 */
	private static final Log LOGGER = LogFactory.getLog(VersionUtils.class);

	/**
	 * 判断是否是h5
	 *
	 * @param requestBasicInfo
	 *            REST传递的参数对象
	 * @return {@link Boolean}
	 */
	public static boolean isH5(RequestBasicInfo requestBasicInfo) {
		// A null request counts as not H5 instead of failing.
		if (requestBasicInfo == null) {
			return false;
		} else {
			// True if the client equals the WAP description ignoring case, or the channel starts
			// with "l"; either alone is enough, and a missing one counts as no match. The other
			// checks here compare the client case-sensitively.
			if (!AppRequestTypeEnum.WAP.getDesc().equalsIgnoreCase(requestBasicInfo.getAppClient())
					&& (requestBasicInfo.getChannel() == null || !requestBasicInfo.getChannel().startsWith("l"))) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * 判断ios版本号小于1035
	 *
	 * @param requestBasicInfo
	 *            REST传递的参数对象
	 * @return {@link Boolean}
	 */
	public static boolean ios_1035(RequestBasicInfo requestBasicInfo) {
		// True only for an exact iOS client match with a known code strictly below 1035: 1034
		// gives true, while 1035 or a null code gives false.
		if (requestBasicInfo == null) {
			return false;
		}
		// The emptiness check keeps equals from being called on a null client.
		if (StringUtils.isNotEmpty(requestBasicInfo.getAppClient())) {
			if (requestBasicInfo.getAppClient().equals(AppRequestTypeEnum.IOS.getDesc())) {
				if (requestBasicInfo.getVersionCode() != null && requestBasicInfo.getVersionCode() < 1035) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 判断是否是andriod
	 */
	public static boolean andriod(RequestBasicInfo requestBasicInfo) {
		// Looks only at the client, never at the version code; the match is exact and
		// case-sensitive.
		if (requestBasicInfo == null) {
			return false;
		}
		if (StringUtils.isNotEmpty(requestBasicInfo.getAppClient())) {
			if (requestBasicInfo.getAppClient().equals(AppRequestTypeEnum.ANDRIOD.getDesc())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * ios版本号大于1035或android版本号大于8
	 * 则返回true
	 */
	public static boolean version_2_1_0(RequestBasicInfo requestBasicInfo) {
		// Limits are strict: iOS 1036 passes while 1035 does not, and Android 9 passes while 8
		// does not.
		if (requestBasicInfo == null) {
			return false;
		}
		// An empty or WAP client is rejected here, so only a named app client reaches the platform
		// checks below.
		if (StringUtils.isEmpty(requestBasicInfo.getAppClient()) || requestBasicInfo.getAppClient().equals(AppRequestTypeEnum.WAP.getDesc())) {
			return false;
		}
		if (StringUtils.isNotEmpty(requestBasicInfo.getAppClient())) {
			if (requestBasicInfo.getAppClient().equals(AppRequestTypeEnum.IOS.getDesc())) {
				if (requestBasicInfo.getVersionCode() != null && requestBasicInfo.getVersionCode() > 1035) {
					return true;
				}
			}
			if (requestBasicInfo.getAppClient().equals(AppRequestTypeEnum.ANDRIOD.getDesc())) {
				if (requestBasicInfo.getVersionCode() != null && requestBasicInfo.getVersionCode() > 8) {
					return true;
				}
			}
		}
		return false;
	}


    /**
     * ios版本号不大于1039或android版本号不大于9
     * 则返回true
     */
    public static boolean version_2_2_0_less_than(RequestBasicInfo requestBasicInfo) {
        // Limits are inclusive: iOS 1039 and Android 9 give true, while 1040 and 10 give false.
        // iOS codes 1036 to 1039 and Android code 9 make both this method and version_2_1_0 return
        // true.
        if (requestBasicInfo == null) {
            return false;
        }
        if (StringUtils.isEmpty(requestBasicInfo.getAppClient()) || requestBasicInfo.getAppClient().equals(AppRequestTypeEnum.WAP.getDesc())) {
            return false;
        }
        if (StringUtils.isNotEmpty(requestBasicInfo.getAppClient())) {
            if (requestBasicInfo.getAppClient().equals(AppRequestTypeEnum.IOS.getDesc())) {
                if (requestBasicInfo.getVersionCode() != null && requestBasicInfo.getVersionCode() <= 1039) {
                    return true;
                }
            }
            if (requestBasicInfo.getAppClient().equals(AppRequestTypeEnum.ANDRIOD.getDesc())) {
                if (requestBasicInfo.getVersionCode() != null && requestBasicInfo.getVersionCode() <= 9) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 判断ios或android版本低于3.0.0
     */
    public static boolean version_3_0_0_less_than(RequestBasicInfo requestBasicInfo,int iosVersionCode) {
        // The iOS limit comes from the caller and is inclusive, so with iosVersionCode 1050 an iOS
        // code of 1050 gives true. The Android limit is fixed at 38, so 38 gives true and 39 gives
        // false.
        if (requestBasicInfo == null) {
            return false;
        }
        if (StringUtils.isEmpty(requestBasicInfo.getAppClient()) || requestBasicInfo.getAppClient().equals(AppRequestTypeEnum.WAP.getDesc())) {
            return false;
        }
        if (StringUtils.isNotEmpty(requestBasicInfo.getAppClient())) {
            if (requestBasicInfo.getAppClient().equals(AppRequestTypeEnum.IOS.getDesc())) {
                if (requestBasicInfo.getVersionCode() != null && requestBasicInfo.getVersionCode() <= iosVersionCode) {
                    // Logging happens only on a true result; a false result writes nothing.
                    LOGGER.info("VersionUtils.IOS.version_3_0_0_less_than:{}",requestBasicInfo.getVersionCode());
                    return true;
                }
            }
            if (requestBasicInfo.getAppClient().equals(AppRequestTypeEnum.ANDRIOD.getDesc())) {
                if (requestBasicInfo.getVersionCode() != null && requestBasicInfo.getVersionCode() <= 38) {
                    LOGGER.info("VersionUtils.ANDRIOD.version_3_0_0_less_than:{}",requestBasicInfo.getVersionCode());
                    return true;
                }
            }
        }
        return false;
    }

    
    /**
     * 判断ios或android版本低于3.1.0
     */
    public static boolean version_3_1_0_less_than(RequestBasicInfo requestBasicInfo,int iosVersionCode) {
        // Same shape as version_3_0_0_less_than, but the fixed Android limit is 39, so Android 39
        // now gives true.
        if (requestBasicInfo == null) {
            return false;
        }
        if (StringUtils.isEmpty(requestBasicInfo.getAppClient()) || requestBasicInfo.getAppClient().equals(AppRequestTypeEnum.WAP.getDesc())) {
            return false;
        }
        if (StringUtils.isNotEmpty(requestBasicInfo.getAppClient())) {
            if (requestBasicInfo.getAppClient().equals(AppRequestTypeEnum.IOS.getDesc())) {
                if (requestBasicInfo.getVersionCode() != null && requestBasicInfo.getVersionCode() <= iosVersionCode) {
                    LOGGER.info("VersionUtils.IOS.version_3_1_0_less_than:{}",requestBasicInfo.getVersionCode());
                    return true;
                }
            }
            if (requestBasicInfo.getAppClient().equals(AppRequestTypeEnum.ANDRIOD.getDesc())) {
                if (requestBasicInfo.getVersionCode() != null && requestBasicInfo.getVersionCode() <= 39) {
                    LOGGER.info("VersionUtils.ANDRIOD.version_3_1_0_less_than:{}",requestBasicInfo.getVersionCode());
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * 判断ios或android版本低于3.2.0
     */
    public static boolean less_version_3_2_0(RequestBasicInfo requestBasicInfo,int iosVersionCode) {
        // For Android this gives the same result as version_3_1_0_less_than, since both use the
        // limit 39; only the iOS limit, passed by the caller, can differ.
        if (requestBasicInfo == null) {
            return false;
        }
        if (StringUtils.isEmpty(requestBasicInfo.getAppClient()) || requestBasicInfo.getAppClient().equals(AppRequestTypeEnum.WAP.getDesc())) {
            return false;
        }
        if (StringUtils.isNotEmpty(requestBasicInfo.getAppClient())) {
            if (requestBasicInfo.getAppClient().equals(AppRequestTypeEnum.IOS.getDesc())) {
                if (requestBasicInfo.getVersionCode() != null && requestBasicInfo.getVersionCode() <= iosVersionCode) {
                    LOGGER.info("VersionUtils.IOS.version_3_2_0_less_than:{}",requestBasicInfo.getVersionCode());
                    return true;
                }
            }
            if (requestBasicInfo.getAppClient().equals(AppRequestTypeEnum.ANDRIOD.getDesc())) {
                if (requestBasicInfo.getVersionCode() != null && requestBasicInfo.getVersionCode() <= 39) {
                    LOGGER.info("VersionUtils.ANDRIOD.version_3_2_0_less_than:{}",requestBasicInfo.getVersionCode());
                    return true;
                }
            }
        }
        return false;
    }




    /**
     * 判断android版本低于3.0.0
     */
	public static boolean android_version_3_0_0_less_than(RequestBasicInfo requestBasicInfo) {
		// Android-only form of version_3_0_0_less_than: an iOS client always gives false here
		// whatever its code, and the Android limit is again 38 inclusive.
		if (requestBasicInfo == null) {
			return false;
		}
		if (StringUtils.isEmpty(requestBasicInfo.getAppClient()) || requestBasicInfo.getAppClient().equals(AppRequestTypeEnum.WAP.getDesc())) {
			return false;
		}
		if (StringUtils.isNotEmpty(requestBasicInfo.getAppClient())) {

			if (requestBasicInfo.getAppClient().equals(AppRequestTypeEnum.ANDRIOD.getDesc())) {
				if (requestBasicInfo.getVersionCode() != null && requestBasicInfo.getVersionCode() <= 38) {
					// Uses the same log text as the Android branch of version_3_0_0_less_than.
					LOGGER.info("VersionUtils.ANDRIOD.version_3_0_0_less_than:{}",requestBasicInfo.getVersionCode());
					return true;
				}
			}
		}
		return false;
	}

}
