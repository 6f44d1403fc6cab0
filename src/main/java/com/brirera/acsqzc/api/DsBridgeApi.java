/*
 * Exposes methods that a web page's JavaScript can call through the bridge. Each
 * @JavascriptInterface method logs the incoming message, then hands the message and its completion
 * handler unchanged to one registered CallBack. The callback side decides when and what to answer
 * the page through that handler. setDsBridgeApiCallBack must be called before the page calls
 * anything, because every method uses the callback without a null check.
 */
package com.brirera.acsqzc.api;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.brirera.acsqzc.dsbridge.CompletionHandler;

public class DsBridgeApi {
    /**
     * The single receiver for all bridge calls; it stays null until setDsBridgeApiCallBack runs.
     */
    private CallBack callBack;

    /**
     * 打开优惠券
     * open_discount_coupon
     */
    @JavascriptInterface
    public void open_discount_coupon(Object msg, CompletionHandler handler) {
        // msg.toString() runs before forwarding, so a null message from the page throws here and
        // the callback is never reached; the same holds for every method below.
        Log.e("DsBridgeApi", "open_discount_coupon==" + msg.toString());
        callBack.open_discount_coupon(msg, handler);
    }

    /**
     * jump_to_index
     */
    @JavascriptInterface
    public void jump_to_index(Object msg, CompletionHandler handler) {
        Log.e("DsBridgeApi", "jump_to_index==" + msg.toString());
        callBack.jump_to_index(msg, handler);
    }

    /**
     * 跳转到签到
     * jump_to_sign_list
     */
    @JavascriptInterface
    public void jump_to_sign_list(Object msg, CompletionHandler handler) {
        Log.e("DsBridgeApi", "jump_to_sign_list==" + msg.toString());
        callBack.jump_to_sign_list(msg, handler);
    }

    /**
     * 跳转到设置
     * jump_to_setting
     */
    @JavascriptInterface
    public void jump_to_setting(Object msg, CompletionHandler handler) {
        Log.e("DsBridgeApi", "jump_to_setting==" + msg.toString());
        callBack.jump_to_setting(msg, handler);
    }

    /**
     * 优惠券加载
     * coupon_loading
     */
    @JavascriptInterface
    public void coupon_loading(Object msg, CompletionHandler handler) {
        Log.e("DsBridgeApi", "coupon_loading==" + msg.toString());
        callBack.coupon_loading(msg, handler);
    }

    /**
     * 开启无障碍
     * zc_open_accessiblity
     */
    @JavascriptInterface
    public void zc_open_accessiblity(Object msg, CompletionHandler handler) {
        Log.e("DsBridgeApi", "zc_open_accessiblity==" + msg.toString());
        callBack.zc_open_accessiblity(msg, handler);
    }

    /**
     * 开启签到
     * zc_open_sign_in
     */
    @JavascriptInterface
    public void zc_open_sign_in(Object msg, CompletionHandler handler) {
        Log.e("DsBridgeApi", "zc_open_accessiblity==" + msg.toString());
        callBack.zc_open_sign_in(msg, handler);
    }
    /**
     * 返回积分
     * response_points
     */
    @JavascriptInterface
    public void response_points(Object msg, CompletionHandler handler) {
        Log.e("DsBridgeApi", "zc_open_accessiblity==" + msg.toString());
        callBack.response_points(msg, handler);
    }

    /**
     * Replaces any earlier receiver, so only one object handles bridge calls at a time.
     */
    public void setDsBridgeApiCallBack(CallBack mCallBack) {
        this.callBack = mCallBack;
    }

    /**
     * Has one method per bridge entry, with the same name and arguments. A new entry point needs a
     * matching method both here and in the bridge class above.
     */
    public interface CallBack {
        void open_discount_coupon(Object msg, CompletionHandler handler);

        void jump_to_index(Object msg, CompletionHandler handler);

        void jump_to_sign_list(Object msg, CompletionHandler handler);

        void jump_to_setting(Object msg, CompletionHandler handler);

        void coupon_loading(Object msg, CompletionHandler handler);

        void zc_open_accessiblity(Object msg, CompletionHandler handler);

        void zc_open_sign_in(Object msg, CompletionHandler handler);
        void response_points(Object msg, CompletionHandler handler);

    }
}
