/*
 * Response data for one certification category, holding its type, name, sub-name and the list of
 * action items shown under it. The static product2Cert turns a list of UserAuthAction results into
 * UserProfileActionVO items through pro2actionvo, one per input and in input order.
 */
package com.jalvivia.application.vo.userProfile;

import com.jalvivia.common.api.ResponseData;
import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.xjd.product.facade.result.UserAuthAction;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.ListUtils;

public class CertificationVO implements ResponseData {
    private String type;//分类

    private String name;//认证名称
    private String subName;//二级小类名称
    private List<UserProfileActionVO> actions;//认证行为列表

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public List<UserProfileActionVO> getActions() {
        return actions;
    }

    public void setActions(List<UserProfileActionVO> actions) {
        this.actions = actions;
    }


    /**
     * When CollectionUtils.isEmpty reports the input empty, this returns the shared unmodifiable
     * empty list from Commons Collections, which callers cannot add to. Otherwise it returns a new
     * ArrayList.
     */
    public static List<UserProfileActionVO> product2Cert(List<UserAuthAction> userAuthActionList) {
        if (CollectionUtils.isEmpty(userAuthActionList)) {
            return ListUtils.EMPTY_LIST;
        }
        List<UserProfileActionVO> list = new ArrayList<>();
        // A null element is passed through as a null entry rather than skipped, so the output
        // keeps the input's size and order.
        for (UserAuthAction userAuthAction : userAuthActionList) {
            list.add(pro2actionvo(userAuthAction));
        }
        return list;
    }

    private static UserProfileActionVO pro2actionvo(UserAuthAction userAuthAction) {
        if (userAuthAction == null) {
            return null;
        }
        // The field names differ between the two types: authIconUrl becomes iconUrl, unAuthIconUrl
        // becomes grayIconUrl and tipText becomes statusText. Status and the status enum are left
        // unset, so status stays null.
        UserProfileActionVO userProfileActionVO = new UserProfileActionVO();
        userProfileActionVO.setDisableText(userAuthAction.getDisableText());
        userProfileActionVO.setEnable(userAuthAction.isEnable());
        userProfileActionVO.setIconUrl(userAuthAction.getAuthIconUrl());
        userProfileActionVO.setGrayIconUrl(userAuthAction.getUnAuthIconUrl());
        userProfileActionVO.setSchemeUrl(userAuthAction.getSchemeUrl());
        userProfileActionVO.setStatusText(userAuthAction.getTipText());
        userProfileActionVO.setTitleText(userAuthAction.getTitleText());
        userProfileActionVO.setAuthCode(userAuthAction.getAuthCode());
        return userProfileActionVO;
    }

}
