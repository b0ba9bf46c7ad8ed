/*
 * Common contract for every home page handler: produce the home page view object.
 */
package com.jalvivia.application.home;

import com.jalvivia.application.vo.home.HomeVO;

public interface BaseHomeApplication {
    HomeVO getHomeVO();
}
