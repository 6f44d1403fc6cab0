/*
 * Builds the header row of the product feed: a search button that passes the typed text to the
 * host, and a self-turning banner pager whose pages show the titles of the banner list. The host
 * receives every event through one GoodsFourHodel.ShowProgressCallBack. It gets startSearch,
 * showCallBack before a request and requestSuccessCallBack with the reply. dissCallBack carries
 * the pager once the row is built and again after a failed request.
 */
package com.brirera.acsqzc.hodel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.brirera.acsqzc.R;
import com.brirera.acsqzc.activity.BaseActivity;
import com.brirera.acsqzc.adapter.AutoScrollViewPager;
import com.brirera.acsqzc.api.HelpHttpService;
import com.brirera.acsqzc.model.SeedingModel;
import com.brirera.acsqzc.samoneasyrecyclerview.samonadapter.SamonBaseViewHolder;
import com.brirera.acsqzc.util.AndroidScheduler;
import com.brirera.acsqzc.util.LogUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The feed's first row: the search box and the banner. Once built, it hands the banner to the host
 * with dissCallBack; a tapped banner item is resolved with product_info and the reply goes to
 * requestSuccessCallBack.
 */
public class GoodsFirstHodel extends SamonBaseViewHolder<SeedingModel.ProductsBean> {
    private static final String TAG = "GoodsFirstHodel";

    /**
     * banner is read live by the pager adapter, so its size at each getCount call sets the page
     * count.
     */
    public GoodsFirstHodel(ViewGroup parent, final List<SeedingModel.ProductsBean> banner, final GoodsFourHodel.ShowProgressCallBack callBack) {
        super(parent, R.layout.item_goods_first);
        final EditText et_search = itemView.findViewById(R.id.et_search);
        itemView.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed as typed, including when it is empty.
                callBack.startSearch(et_search.getText().toString());
            }
        });
        final AutoScrollViewPager vp_banner = itemView.findViewById(R.id.vp_banner);
        vp_banner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // An empty list gives no pages, and AutoScrollViewPager then never turns.
                return banner.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final SeedingModel.ProductsBean item = banner.get(position);
                // Inflated without attaching and then added by hand, as a PagerAdapter must add
                // its page to the container; the cast needs item_banner's root to be a TextView.
                TextView tv_banner = (TextView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner, container, false);
                tv_banner.setText(item.getTitle());
                tv_banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each page keeps the banner item it was built for.
                        getProductInfo(item, vp_banner, callBack);
                    }
                });
                container.addView(tv_banner);
                return tv_banner;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Starts turning as soon as the row is built; the host gets the pager through dissCallBack
        // and can stop it with onPause or onDestroy.
        vp_banner.onResume();
        callBack.dissCallBack(vp_banner);
    }

    private void getProductInfo(SeedingModel.ProductsBean item, final AutoScrollViewPager vp_banner, final GoodsFourHodel.ShowProgressCallBack callBack) {
        callBack.showCallBack();
        // The static builder is used because a view holder is not an activity; the keys match
        // openProduct's request.
        new HelpHttpService().product_info(BaseActivity.requestBody("sku_id", item.getDeeplink(), "sku_name", item.getTitle()))
                .observeOn(AndroidScheduler.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<SeedingModel.ProductsBean>() {
                    @Override
                    public void accept(SeedingModel.ProductsBean productsBean) throws Exception {
                        // The reply goes to the host as it is; unlike openProduct, its r value is
                        // not tested here.
                        callBack.requestSuccessCallBack(productsBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After logging, the host gets the pager again, through the same call made
                        // when the row was built.
                        LogUtil.d(TAG, throwable.getMessage());
                        callBack.dissCallBack(vp_banner);
                    }
                });
    }
}
