// Stand-in for the maker's product service (reached over RPC in production): the catalogue from data/products.json.
package com.jalvivia.xjd.product.facade;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.jalvivia.common.api.Response;
import com.jalvivia.xjd.product.facade.result.CategoryAuthRef;
import com.jalvivia.xjd.product.facade.result.Product;
import com.jalvivia.xjd.product.facade.result.ProductCategory;
import com.jalvivia.xjd.product.facade.result.UserAuth;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

@Component
public class ProductFacade {

    private final Map<String, ProductCategory> categories = new LinkedHashMap<>();

    private final Map<String, Product> products = new LinkedHashMap<>();

    private final Catalogue catalogue;

    public ProductFacade() throws IOException {
        try (InputStream in = new ClassPathResource("data/products.json").getInputStream()) {
            catalogue = JSON.parseObject(in, Catalogue.class, Feature.SupportNonPublicField);
        }
        for (ProductCategory category : catalogue.categories) {
            categories.put(category.getCode(), category);
        }
        for (Product product : catalogue.products) {
            product.setProductCategory(categories.get(product.getProductCategory().getCode()));
            products.put(product.getCode(), product);
        }
    }

    public Response<List<ProductCategory>> getProductCategoryList(String appCode) {
        List<ProductCategory> list = new ArrayList<>();
        for (String code : catalogue.appCategories.getOrDefault(appCode, new ArrayList<>())) {
            list.add(categories.get(code));
        }
        return Response.success(list);
    }

    /**
     * Every category of the catalogue, whatever app shows it.
     */
    public Response<List<ProductCategory>> getProductCategoryList() {
        return Response.success(new ArrayList<>(categories.values()));
    }

    public Response<ProductCategory> getCategoryByCode(String categoryCode) {
        ProductCategory category = categories.get(categoryCode);
        return category == null ? Response.fail("产品类目不存在") : Response.success(category);
    }

    public Response<List<Product>> getActiveProductListForUser(String categoryCode, String userCode, boolean includeHidden) {
        List<Product> list = new ArrayList<>();
        for (Product product : products.values()) {
            if (product.getActive() && product.getProductCategory().getCode().equals(categoryCode)
                    && (includeHidden || "1".equals(product.getShowFlag()))) {
                list.add(product);
            }
        }
        return Response.success(list);
    }

    public Response<Product> getProductDetail(String productCode, boolean includeInactive) {
        Product product = products.get(productCode);
        return Response.success(product != null && (includeInactive || product.getActive()) ? product : null);
    }

    public Response<Map<String, UserAuth>> getAllUserAuth() {
        return Response.success(catalogue.userAuths);
    }

    public Response<CategoryAuthRef> getUserAuthByCategoryCode(String categoryCode) {
        List<String> keys = catalogue.categoryAuths.get(categoryCode);
        if (keys == null) {
            return Response.success(null);
        }
        Map<String, UserAuth> map = new LinkedHashMap<>();
        for (String key : keys) {
            map.put(key, catalogue.userAuths.get(key));
        }
        return Response.success(new CategoryAuthRef(map));
    }

    private static class Catalogue {

        private Map<String, List<String>> appCategories;

        private Map<String, UserAuth> userAuths;

        private Map<String, List<String>> categoryAuths;

        private List<ProductCategory> categories;

        private List<Product> products;
    }
}
