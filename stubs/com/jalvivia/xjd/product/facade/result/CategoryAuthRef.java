// Stand-in for the maker's product service (reached over RPC in production): the certification groups of a category.
package com.jalvivia.xjd.product.facade.result;

import java.util.Map;

public class CategoryAuthRef {

    private Map<String, UserAuth> userAuthMap;

    public CategoryAuthRef(Map<String, UserAuth> userAuthMap) {
        this.userAuthMap = userAuthMap;
    }

    public Map<String, UserAuth> getUserAuthMap() {
        return userAuthMap;
    }
}
