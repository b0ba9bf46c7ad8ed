// Stand-in for the maker's product service (reached over RPC in production): a group of certifications a user completes.
package com.jalvivia.xjd.product.facade.result;

import java.util.List;

public class UserAuth {

    private String name;

    private String subName;

    private List<UserAuthAction> actoins;

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public List<UserAuthAction> getActoins() {
        return actoins;
    }
}
