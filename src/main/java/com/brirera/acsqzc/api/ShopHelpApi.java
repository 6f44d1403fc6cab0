/*
 * Retrofit interface of the server's endpoints. Each method posts its RequestBody, which these
 * files build with BaseActivity.requestBody, and emits the reply as an Observable, either as a raw
 * String or as a parsed model. The calls in this document go through HelpHttpService methods with
 * the same names.
 */
package com.brirera.acsqzc.api;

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

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The server's endpoints: each a POST of the JSON body to the path named as the method.
 */
public interface ShopHelpApi {
    @POST("appHeartbeat")
    Observable<String> appHeartbeat(@Body RequestBody requestBody);

    @POST("couponInfo")
    Observable<AccessiblityModel> couponInfo(@Body RequestBody requestBody);

    @POST("appStatistics")
    Observable<String> appStatistics(@Body RequestBody requestBody);

    @POST("products")
    Observable<SeedingModel> products(@Body RequestBody requestBody);

    /**
     * Used by SearchGoodsActivity with a search_info key; the reply's products fill its list.
     */
    @POST("search_product")
    Observable<SeedingModel> search_product(@Body RequestBody requestBody);

    /**
     * Used by openProduct and GoodsFirstHodel with sku_id and sku_name; openProduct opens a reply
     * whose r is 1.
     */
    @POST("product_info")
    Observable<SeedingModel.ProductsBean> product_info(@Body RequestBody requestBody);

    @POST("mobile_check")
    Observable<String> mobile_check(@Body RequestBody requestBody);

    @POST("new_product_info")
    Observable<SeedingModel.ProductsBean> new_product_info(@Body RequestBody requestBody);

    /**
     * SeedingSettingActivity sends name and value, with value "1" or "0"; the String reply only
     * triggers a toast.
     */
    @POST("save_settings")
    Observable<String> save_settings(@Body RequestBody requestBody);

    /**
     * Each returned setting becomes one switch, checked when its value is 1.
     */
    @POST("get_settings")
    Observable<SeedingSettingModel> get_settings(@Body RequestBody requestBody);

    @POST("day_tips")
    Observable<String> day_tips(@Body RequestBody requestBody);

    /**
     * The sign_list and sign_in replies are serialized back to the web page as JSON text.
     */
    @POST("sign_list")
    Observable<SignInModel> sign_list(@Body RequestBody requestBody);

    @POST("sign_in")
    Observable<SignInModel> sign_in(@Body RequestBody requestBody);

    /**
     * Each record is listed by IntegralListActivity as its title and points.
     */
    @POST("points_info")
    Observable<IntegralModel> points_info(@Body RequestBody requestBody);

    @POST("profile")
    Observable<String> profile(@Body RequestBody requestBody);

    @POST("gw_order")
    Observable<OrderModel> gw_order(@Body RequestBody requestBody);

    @POST("get_by_tkl")
    Observable<GoodsCouponModel> get_by_tkl(@Body RequestBody requestBody);

    @POST("send_verify")
    Observable<String> send_verify(@Body RequestBody requestBody);

    @POST("check_verify")
    Observable<String> check_verify(@Body RequestBody requestBody);

    @POST("get_points")
    Observable<String> get_points(@Body RequestBody requestBody);

    @POST("waimai_info")
    Observable<SeedingModel.ProductsBean> waimai_info(@Body RequestBody requestBody);

    /**
     * Each record is listed by SeedingWinRecordActivity as its title and time.
     */
    @POST("winning_record")
    Observable<WinRecordModel> winning_record(@Body RequestBody requestBody);

    @POST("accessiblity_toast")
    Observable<String> accessiblity_toast(@Body RequestBody requestBody);

    @POST("getAppVersion")
    Observable<String> getAppVersion(@Body RequestBody requestBody);
}
