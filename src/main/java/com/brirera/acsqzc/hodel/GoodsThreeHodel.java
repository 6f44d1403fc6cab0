/*
 * Inflates the item_goods_three heading row and keeps the base setData, so binding an item leaves
 * the row as the layout drew it.
 */
package com.brirera.acsqzc.hodel;

import android.view.ViewGroup;

import com.brirera.acsqzc.R;
import com.brirera.acsqzc.model.SeedingModel;
import com.brirera.acsqzc.samoneasyrecyclerview.samonadapter.SamonBaseViewHolder;

/**
 * The heading row above the products.
 */
public class GoodsThreeHodel extends SamonBaseViewHolder<SeedingModel.ProductsBean> {
    public GoodsThreeHodel(ViewGroup parent) {
        super(parent, R.layout.item_goods_three);
    }
}
