/*
 * Shows one product's title in an item_goods_four row: the title view is found once when the
 * holder is built, and each bind only sets its text. The nested callback interface groups
 * progress, banner-dismiss, search and product-reply hooks for other code to implement.
 */
package com.brirera.acsqzc.hodel;

import android.view.ViewGroup;
import android.widget.TextView;

import com.brirera.acsqzc.R;
import com.brirera.acsqzc.adapter.AutoScrollViewPager;
import com.brirera.acsqzc.model.SeedingModel;
import com.brirera.acsqzc.samoneasyrecyclerview.samonadapter.SamonBaseViewHolder;

/**
 * A product row.
 */
public class GoodsFourHodel extends SamonBaseViewHolder<SeedingModel.ProductsBean> {
    private TextView tv_title;

    public GoodsFourHodel(ViewGroup parent) {
        super(parent, R.layout.item_goods_four);
        tv_title = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void setData(SeedingModel.ProductsBean data) {
        tv_title.setText(data.getTitle());
    }

    public interface ShowProgressCallBack {
        void showCallBack();

        void dissCallBack(AutoScrollViewPager banner);

        void startSearch(String key);

        void requestSuccessCallBack(SeedingModel.ProductsBean productsBean);
    }
}
