/*
 * Keeps a test-environment flag, the user, the user id and the request's basic info in static
 * ThreadLocals, so code on the same thread reads them without passing them along. Each getter
 * returns null until a value is put on the current thread.
 */
package com.jalvivia.application.vo;

import com.jalvivia.application.enums.error.RestCodeEnum;
import com.jalvivia.common.api.exception.ApplicationException;
import com.jalvivia.xjd.user.client.response.UserAccessInfo;

/**
 * <p>
 * 当前线程当前请求内的某些属性
 * <p>
 */
public class RequestLocalInfo {
	private static final ThreadLocal<Boolean> currentEnvIsTest = new ThreadLocal<>();

	private static final ThreadLocal<UserAccessInfo> currentUser = new ThreadLocal<>();

	private static final ThreadLocal<Long> currentUserId = new ThreadLocal<>();

	private static final ThreadLocal<RequestBasicInfo> currentRequestBasicVO = new ThreadLocal<>();

	public RequestLocalInfo() {
		super();
	}

	/**
	 * Removes all four values; without this call they stay on the thread, and a later request run
	 * on that thread would read them.
	 */
	public static void clearThreadLocal() {
		currentUserId.remove();
		currentUser.remove();
		currentEnvIsTest.remove();
		currentRequestBasicVO.remove();
	}

	public static void putCurrentUser(UserAccessInfo user) {
		// A null user is rejected, as is a null user id below; the two are stored separately and
		// nothing checks that they match.
		if (user == null) {
			throw new ApplicationException(RestCodeEnum.USER_NOT_EXIST_ERROR);
		}
		currentUser.set(user);
	}

	public static Long getCurrentUserId() {
		return currentUserId.get();
	}

	public static void putCurrentUserId(Long userId) {
		if (userId == null) {
			throw new ApplicationException(RestCodeEnum.USER_NOT_EXIST_ERROR);
		}
		currentUserId.set(userId);
	}

	public static UserAccessInfo getCurrentUser() {
		return currentUser.get();
	}

	public static void putCurrentEnvIsTest(Boolean env) {
		currentEnvIsTest.set(env);
	}

	public static RequestBasicInfo getRequestBasicInfo() {
		return currentRequestBasicVO.get();
	}

	public static void putCurrentRequestBasicVO(RequestBasicInfo requestBasicVO) {
		// A null is ignored instead of clearing, so any earlier value on this thread stays in
		// place.
		if (requestBasicVO == null) {
			return;
		}
		currentRequestBasicVO.set(requestBasicVO);
	}

}
