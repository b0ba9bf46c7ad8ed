/*
 * Home center template that carries a list of product category cards. The constructor sets the
 * template code through the inherited setter, and the list has no setter.
 */
package com.jalvivia.application.vo.home;

import java.util.List;

/**
 * 合并首页中心区域模板：应用下的产品分类列表
 */
public class MergeHomeCenterVO extends BaseHomeCenterVO {

    private List<ProductCategoryVO> productCategoryList;

    public MergeHomeCenterVO(List<ProductCategoryVO> productCategoryList, String templateCode) {
        this.productCategoryList = productCategoryList;
        setTemplateCode(templateCode);
    }

    public List<ProductCategoryVO> getProductCategoryList() {
        return productCategoryList;
    }
}
