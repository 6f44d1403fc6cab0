/*
 * Wraps a Retrofit proxy of ShopHelpApi that is bound to a fixed host. It exposes one method per
 * endpoint, passing the caller's request body straight through and returning the RxJava Observable
 * as is. The proxy is built once in the constructor from baseRetrofit(). The wrappers add no
 * threading, retry, error handling or caching, so callers pick schedulers and handle failures when
 * they subscribe. Each endpoint is typed either as a raw String body or as a model class,
 * following the declared return type.
 */
package com.brirera.acsqzc.api;

import com.brirera.acsqzc.httpUtils.RetrofitServiceManager;
import com.brirera.acsqzc.model.AccessiblityModel;
import com.brirera.acsqzc.model.GoodsCouponModel;
import com.brirera.acsqzc.model.IntegralModel;
import com.brirera.acsqzc.model.OrderModel;
import com.brirera.acsqzc.model.SeedingModel;
import com.brirera.acsqzc.model.SeedingSettingModel;
import com.brirera.acsqzc.model.SignInModel;
import com.brirera.acsqzc.model.WinRecordModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class HelpHttpService extends RetrofitServiceManager {

    /**
     * Built once per service instance and reused for every call below.
     */
    private ShopHelpApi mShopHelpApi;

    public HelpHttpService() {
        // Each new HelpHttpService builds its own proxy, so creating the service again repeats
        // this setup.
        mShopHelpApi = baseRetrofit().create(ShopHelpApi.class);
    }

    @Override
    protected String getBaseUrl() {
        // Overrides the base class's host hook; all relative endpoint paths in ShopHelpApi are
        // resolved against this value.
        return "https://tongji.example";
    }

    /**
     * Like every wrapper here, this returns the Observable without subscribing. With Retrofit's
     * RxJava adapter, no request is sent until a subscriber attaches.
     */
    public Observable<String> appHeartbeat(RequestBody requestBody) {
        return mShopHelpApi.appHeartbeat(requestBody);
    }

    public Observable<AccessiblityModel> couponInfo(RequestBody requestBody) {
        return mShopHelpApi.couponInfo(requestBody);
    }

    public Observable<String> appStatistics(RequestBody requestBody) {
        return mShopHelpApi.appStatistics(requestBody);
    }

    public Observable<SeedingModel> products(RequestBody requestBody) {
        return mShopHelpApi.products(requestBody);
    }
    public Observable<SeedingModel> search_product(RequestBody requestBody) {
        return mShopHelpApi.search_product(requestBody);
    }
    /**
     * This, new_product_info and waimai_info return a single ProductsBean rather than the
     * list-carrying SeedingModel.
     */
    public Observable<SeedingModel.ProductsBean> product_info(RequestBody requestBody) {
        return mShopHelpApi.product_info(requestBody);
    }
    /**
     * String-typed endpoints hand the raw body to the caller, who must parse it.
     */
    public Observable<String> mobile_check(RequestBody requestBody) {
        return mShopHelpApi.mobile_check(requestBody);
    }
    public Observable<SeedingModel.ProductsBean> new_product_info(RequestBody requestBody) {
        return mShopHelpApi.new_product_info(requestBody);
    }
    public Observable<String> save_settings(RequestBody requestBody) {
        return mShopHelpApi.save_settings(requestBody);
    }
    public Observable<SeedingSettingModel> get_settings(RequestBody requestBody) {
        return mShopHelpApi.get_settings(requestBody);
    }
    public Observable<String> day_tips(RequestBody requestBody) {
        return mShopHelpApi.day_tips(requestBody);
    }
    public Observable<SignInModel> sign_list(RequestBody requestBody) {
        return mShopHelpApi.sign_list(requestBody);
    }
    public Observable<SignInModel> sign_in(RequestBody requestBody) {
        return mShopHelpApi.sign_in(requestBody);
    }
    public Observable<IntegralModel> points_info(RequestBody requestBody) {
        return mShopHelpApi.points_info(requestBody);
    }
    public Observable<String> profile(RequestBody requestBody) {
        return mShopHelpApi.profile(requestBody);
    }
    public Observable<OrderModel> gw_order(RequestBody requestBody) {
        return mShopHelpApi.gw_order(requestBody);
    }
    public Observable<GoodsCouponModel> get_by_tkl(RequestBody requestBody) {
        return mShopHelpApi.get_by_tkl(requestBody);
    }
    public Observable<String> send_verify(RequestBody requestBody) {
        return mShopHelpApi.send_verify(requestBody);
    }
    public Observable<String> check_verify(RequestBody requestBody) {
        return mShopHelpApi.check_verify(requestBody);
    }
    public Observable<String> get_points(RequestBody requestBody) {
        return mShopHelpApi.get_points(requestBody);
    }
    public Observable<SeedingModel.ProductsBean> waimai_info(RequestBody requestBody) {
        return mShopHelpApi.waimai_info(requestBody);
    }
    public Observable<WinRecordModel> winning_record(RequestBody requestBody) {
        return mShopHelpApi.winning_record(requestBody);
    }
    public Observable<String> accessiblity_toast(RequestBody requestBody) {
        return mShopHelpApi.accessiblity_toast(requestBody);
    }
    public Observable<String> getAppVersion(RequestBody requestBody) {
        return mShopHelpApi.getAppVersion(requestBody);
    }

}
