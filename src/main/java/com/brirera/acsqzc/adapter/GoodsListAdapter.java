/*
 * Supplies a product list to a recycler view and picks one of three row holders by position.
 * Position 0 gets a holder built from the stored model's banner and progress callback, position 1
 * gets a plain holder, and later positions use the base class's view type. setData must run before
 * the first row is created, because the position-0 holder reads the stored model.
 */
package com.brirera.acsqzc.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.brirera.acsqzc.hodel.GoodsFirstHodel;
import com.brirera.acsqzc.hodel.GoodsFourHodel;
import com.brirera.acsqzc.hodel.GoodsThreeHodel;
import com.brirera.acsqzc.model.SeedingModel;
import com.brirera.acsqzc.samoneasyrecyclerview.samonadapter.SamonBaseViewHolder;
import com.brirera.acsqzc.samoneasyrecyclerview.samonadapter.SamonRecyclerArrayAdapter;

public class GoodsListAdapter extends SamonRecyclerArrayAdapter<SeedingModel.ProductsBean> {
    private int ONE_VIEW = 1;
    private int LAST_VIEW = 2;
    private int JUST_ONE_VIEW = 3;
    private SeedingModel mSeedingModel;
    private GoodsFourHodel.ShowProgressCallBack mCallBack;
    private String mTitle;

    public GoodsListAdapter(Context context) {
        super(context);
    }

    public void setData(SeedingModel mSeedingModel, GoodsFourHodel.ShowProgressCallBack mCallBack) {
        this.mSeedingModel = mSeedingModel;
        this.mCallBack = mCallBack;
    }

    @Override
    public SamonBaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // mSeedingModel is read here, so if setData was never called, creating the first row
        // throws a NullPointerException.
        if (viewType == ONE_VIEW) {
            return new GoodsFirstHodel(parent, mSeedingModel.getBanner(), mCallBack);
        } else if (viewType == JUST_ONE_VIEW) {
            return new GoodsThreeHodel(parent);
        }
        // Any view type other than ONE_VIEW or JUST_ONE_VIEW ends here, so every row from position
        // 2 on gets this holder unless the base type matches 1 or 3.
        return new GoodsFourHodel(parent);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public int getViewType(int position) {
        // Only positions 0 and 1 are special; for example, position 5 returns whatever the base
        // class gives for 5.
        if (position == 0) {
            return ONE_VIEW;
        } else if (position == 1) {
            return JUST_ONE_VIEW;
        }

        return super.getViewType(position);
    }
}
