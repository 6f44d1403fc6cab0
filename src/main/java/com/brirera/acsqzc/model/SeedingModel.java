/*
 * Both lists start empty, so a page built without products or banner gives empty lists, not null.
 * ProductsBean carries its own result code r because the product_info reply is a single product
 * object with r beside its fields.
 */
package com.brirera.acsqzc.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the feed (products), and the reply of product_info (ProductsBean).
 */
public class SeedingModel {
    private int r;
    private List<ProductsBean> products = new ArrayList<>();
    private List<ProductsBean> banner = new ArrayList<>();

    public int getR() {
        return r;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public List<ProductsBean> getBanner() {
        return banner;
    }

    public static class ProductsBean {
        private int r;
        private String deeplink;
        private String title;

        public int getR() {
            return r;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public String getTitle() {
            return title;
        }
    }
}
