/*
 * Instalment home center template. The category list starts empty rather than null, but the setter
 * can replace it with any list, including null.
 */
package com.jalvivia.application.vo.home;

import java.util.ArrayList;
import java.util.List;

/**
 * 分期首页中心区域模板，被拒时带推荐的产品分类
 */
public class QSYQHomeCenterVO extends BaseHomeCenterVO {

    private List<ProductCategoryVO> productCategoryList = new ArrayList<>();

    public List<ProductCategoryVO> getProductCategoryList() {
        return productCategoryList;
    }

    public void setProductCategoryList(List<ProductCategoryVO> productCategoryList) {
        this.productCategoryList = productCategoryList;
    }
}
