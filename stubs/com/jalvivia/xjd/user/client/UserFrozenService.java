// Stand-in for the maker's user service (reached over RPC in production): reads the freezes that UserService keeps on its users.
package com.jalvivia.xjd.user.client;

import com.jalvivia.xjd.user.client.response.User;
import com.jalvivia.xjd.user.client.response.UserFrozen;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserFrozenService {

    @Autowired
    private UserService userService;

    /**
     * The freezes still running for the category, with those that hold for every category.
     */
    public List<UserFrozen> getFrozenCodeByUserCodeAndCategoryCode(String userCode, String categoryCode) {
        List<UserFrozen> frozens = new ArrayList<>();
        User user = userService.getUserByUserCode(userCode).getData();
        if (user == null) {
            return frozens;
        }
        Date now = new Date();
        for (UserFrozen frozen : user.getFrozenList()) {
            if ((frozen.getCategoryCode() == null || frozen.getCategoryCode().equals(categoryCode)) && frozen.getFrozenEndDate().after(now)) {
                frozens.add(frozen);
            }
        }
        return frozens;
    }
}
