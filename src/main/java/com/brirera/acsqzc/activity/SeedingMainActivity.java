/*
 * Shows a scrolling product list on this screen: initView draws the list from the JSON cached
 * under "seeding_data", and requestProducts fetches page 1 from the server, caches it and redraws
 * it, then appends later pages as the user reaches the end. Pull-to-refresh resets the paging
 * state and fetches page 1 again. Tapping a product row sends its deeplink and title to
 * product_info and, if the reply has r == 1, passes the reply to startTaoBao; any other r value
 * shows an expired-coupon alert. Requests share the progress dialog, the page and isLoadModel
 * fields, and one CompositeDisposable that onDestroy clears.
 */
package com.brirera.acsqzc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirera.acsqzc.R;
import com.brirera.acsqzc.adapter.AutoScrollViewPager;
import com.brirera.acsqzc.adapter.GoodsListAdapter;
import com.brirera.acsqzc.api.HelpHttpService;
import com.brirera.acsqzc.dialog.DialogUtil;
import com.brirera.acsqzc.hodel.GoodsFourHodel;
import com.brirera.acsqzc.model.SeedingModel;
import com.brirera.acsqzc.samoneasyrecyclerview.SamonEasyRecyclerView;
import com.brirera.acsqzc.samoneasyrecyclerview.samonadapter.SamonRecyclerArrayAdapter;
import com.brirera.acsqzc.samoneasyrecyclerview.samonswipe.SamonSwipeRefreshLayout;
import com.brirera.acsqzc.util.AndroidScheduler;
import com.brirera.acsqzc.util.CommonUtil;
import com.brirera.acsqzc.util.HelpShopAppUtil;
import com.brirera.acsqzc.util.HelpShopSharedPreferencesUtils;
import com.brirera.acsqzc.util.LogUtil;
import com.brirera.acsqzc.util.MobclickAgentUtil;
import com.brirera.acsqzc.util.StartAppUtil;
import com.brirera.acsqzc.util.SystemUtil;
import com.brirera.acsqzc.utils.AppRunData;
import com.brirera.acsqzc.widget.CustomProgressDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SeedingMainActivity extends BaseActivity implements SamonSwipeRefreshLayout.OnRefreshListener {

    private TextView tv_title;
    private SamonEasyRecyclerView easyRecyclerView;
    private GoodsListAdapter adapter;
    private static final String TAG = "SeedingMainActivity";
    /**
     * Next page number to request: it starts at 1, onRefresh resets it to 1, and only a successful
     * reply moves it on, to the requested page plus one.
     */
    private int page = 1;
    /**
     * One dialog shared by every request and by the adapter callbacks, so the last dismiss closes
     * it no matter which request opened it.
     */
    CustomProgressDialog progressDialog;

    /**
     * Stays null until the adapter's dissCallBack hands over its banner; the lifecycle methods
     * forward pause, resume and destroy to it only after that.
     */
    private AutoScrollViewPager mBanner;
    /**
     * Gates load-more: it goes false once a later page comes back empty or any reply has r other
     * than 1, and onRefresh sets it back to true.
     */
    private boolean isLoadModel = true;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatusBar(Color.TRANSPARENT);
        setContentView(R.layout.activity_seeding_shop_main);
        // Runs independently of the product list; its only effect is the stored "mobile_state"
        // flag.
        getShowAccessiblityState();
        setTitleTextColor(false);
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        requestProducts();
        initView();
        MobclickAgentUtil.getInstance().onEvent(this, "to_seeding");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes a dialog left open by getUrl or requestProducts, for example when the user comes
        // back from the app opened by startTaoBao.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (mBanner != null) {
            mBanner.onResume();
        }
    }

    /**
     * Builds the vertical list and its adapter, sets the header texts, and then fills the list
     * from the cache through getData.
     */
    private void initView() {
        LogUtil.d(TAG, "加载initview");
        easyRecyclerView = findViewById(R.id.easyrecyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        easyRecyclerView.setLayoutManager(linearLayoutManager);
        easyRecyclerView.setRefreshListener(this);
        adapter = new GoodsListAdapter(this);
        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText(CommonUtil.appName + "发生故障，需要手动开启");
        // Hides the soft keyboard as soon as a drag starts, but only when some view holds focus,
        // because the window token comes from that view.
        easyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
        easyRecyclerView.setAdapter(adapter);
        tv_title = findViewById(R.id.tv_title);
        // Only the app name is coloured; the rest of the title keeps the TextView's default
        // colour.
        Spanned sp = Html.fromHtml("<font color=#EB5F2A> " + CommonUtil.appName + " </font>- 您的省钱专家");
        tv_title.setText(sp);
        getData();
    }

    /**
     * Puts one page of products into the adapter with three placeholder rows in front; it is
     * called only from getData, so it always receives the page that was just cached.
     */
    private void initsetview(SeedingModel bean) {
        LogUtil.d(TAG, "initsetview");
        // After these two inserts the list has at least two rows, so the size check below always
        // passes and three empty placeholders end up at positions 0 to 2.
        bean.getProducts().add(0, new SeedingModel.ProductsBean());
        bean.getProducts().add(0, new SeedingModel.ProductsBean());
        if (bean.getProducts().size() != 0) {
            bean.getProducts().add(0, new SeedingModel.ProductsBean());
        }
        // Callbacks are wired only when the adapter holds no rows. That is the first build, and
        // also every page-1 reload, because the page-1 path in requestProducts empties the adapter
        // before calling getData.
        if (adapter.getAllData().size() == 0) {
            adapter.setData(bean, new GoodsFourHodel.ShowProgressCallBack() {
                @Override
                public void showCallBack() {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                }

                @Override
                public void dissCallBack(AutoScrollViewPager banner) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    mBanner = banner;
                }

                @Override
                public void startSearch(String key) {
                    Intent intent = new Intent(SeedingMainActivity.this, SearchGoodsActivity.class);
                    intent.putExtra("search_info", key);
                    intent.putExtra("title", CommonUtil.appName);
                    startActivity(intent);
                }

                @Override
                public void requestSuccessCallBack(SeedingModel.ProductsBean productsBean) {
                    progressDialog.dismiss();
                    if (productsBean.getR() == 1) {
                        try {
                            startTaoBao(productsBean);
                        } catch (Exception e) {
                            LogUtil.d(TAG, e.getMessage());
                        }
                    } else {
                        DialogUtil.showAlertDialog(SeedingMainActivity.this, "温馨提示：", "万万没想到，这件商品优惠券已经失效了😭", "好的", false, new DialogUtil.AlertDialogBtnClickListener() {
                            @Override
                            public void clickPositive() {

                            }

                            @Override
                            public void clickNegative() {

                            }
                        });
                    }
                }
            });
            easyRecyclerView.setAdapter(adapter);
        }
        // Clears all existing rows and replaces them with this page, so any later pages that were
        // appended are dropped, which makes this a full reset to page 1.
        adapter.removeAll();
        adapter.addAll(bean.getProducts());
        adapter.notifyDataSetChanged();
        adapter.setNoMore(R.layout.view_no_more_item_one);
        // The load-more view is registered again on every rebuild, so it follows the latest
        // setNoMore layout and uses the current page field.
        adapter.setMore(R.layout.view_more, new SamonRecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtil.d(TAG, "onLoadMore");
                //当前是否加载了最大一页的数据,页数 +1 再去请求数据
                if (isLoadModel) {
                    // Uses the page field as it is now, for example 2 after page 1 has loaded; a
                    // successful reply then moves it to 3.
                    requestProducts();
                } else {
                    adapter.pauseMore();
                }
            }
        });
        // Row clicks are handled here, while clicks on product views inside the header go through
        // the requestSuccessCallBack above.
        adapter.setOnItemClickListener(new SamonRecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //banner
                if (position <= 2) {
                    return;
                }
                // Positions 3 and up are real products, because initsetview put the three
                // placeholders at 0 to 2.
                getUrl(adapter.getAllData().get(position));
            }
        });

    }

    /**
     * Asks the server for the tapped product's details with the dialog showing; a reply with r ==
     * 1 goes to startTaoBao, any other r shows the expired-coupon alert, and an error is only
     * logged.
     */
    private void getUrl(final SeedingModel.ProductsBean productsBean) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        // A TreeMap iterates keys in sorted order, so Gson writes them as ak, sessionid, sku_id,
        // sku_name.
        Map<String, String> params = new TreeMap<>();
        params.put("ak", HelpShopAppUtil.getHmKey());
        params.put("sku_id", productsBean.getDeeplink());
        params.put("sessionid", HelpShopAppUtil.getInstance().sessionNewID());
        params.put("sku_name", productsBean.getTitle());
        HelpHttpService helpHttpService = new HelpHttpService();
        Gson gson = new Gson();
        // Kept in disposables so onDestroy can cancel it; the callbacks then run on the main
        // thread, which is required because they touch the dialog and show alerts.
        disposables.add(helpHttpService.product_info
                (
                        RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(params))
                )
                .observeOn(AndroidScheduler.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<SeedingModel.ProductsBean>() {
                    @Override
                    public void accept(SeedingModel.ProductsBean model) throws Exception {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Every outcome dismisses the dialog first, so it cannot stay on screen
                        // after a reply.
                        if (model.getR() == 1) {
                            //成功
                            try {
                                startTaoBao(model);
                            } catch (Exception e) {
                                LogUtil.d(TAG, e.getMessage());
                            }
                        } else {
                            DialogUtil.showAlertDialog(SeedingMainActivity.this, "温馨提示：", "万万没想到，这件商品优惠券已经失效了😭", "好的", false, new DialogUtil.AlertDialogBtnClickListener() {
                                @Override
                                public void clickPositive() {

                                }

                                @Override
                                public void clickNegative() {

                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.d(TAG, throwable.getMessage());
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }));
    }

    /**
     * Exceptions from the launch are caught and logged by both callers, so a failed launch leaves
     * the user on this screen.
     */
    private void startTaoBao(SeedingModel.ProductsBean productsBean) {
        LogUtil.d(TAG, "startTaoBao");
        StartAppUtil.getInstance().openTaobao(this, productsBean);
    }

    /**
     * Reads the page stored under "seeding_data" and rebuilds the list from it; an empty or
     * missing value leaves the list as it is.
     */
    private void getData() {
        LogUtil.d(TAG, "getData");
        String dataStr = HelpShopSharedPreferencesUtils.getInstance().getString("seeding_data");
        if (!TextUtils.isEmpty(dataStr)) {
            Gson gson = new Gson();
            // TypeToken tells Gson the target type; a malformed stored string would throw here.
            SeedingModel seedingModel = gson.fromJson(dataStr, new TypeToken<SeedingModel>() {

            }.getType());
            initsetview(seedingModel);
        }
    }

    /**
     * Resets paging to page 1, re-enables load-more and stops the load-more view before fetching
     * page 1 again; the reply then rebuilds the list.
     */
    @Override
    public void onRefresh() {
        try {
            page = 1;
            LogUtil.d(TAG, "刷新");
            isLoadModel = true;
            adapter.stopMore();
            requestProducts();
        } catch (Exception e) {
            LogUtil.d(TAG, "onRefresh Exception=" + e.getMessage());
        }
    }

    /**
     * Fetches the page held in the page field and applies the reply on the main thread; page 1
     * goes through the cache, and later pages are appended directly.
     */
    private void requestProducts() {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("ak", HelpShopAppUtil.getHmKey());
        params.put("sessionid", HelpShopAppUtil.getInstance().sessionNewID());
        // Fixes the page number at request time, so the reply is handled as the page it asked for
        // even if onRefresh resets the page field before the reply arrives.
        final int requestPage = page;
        params.put("page", requestPage + "");
        HelpHttpService helpHttpService = new HelpHttpService();
        Gson gson = new Gson();
        if (progressDialog != null) {
            progressDialog.show();
        }
        disposables.add(helpHttpService.products
                (
                        RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(params))
                )
                .observeOn(AndroidScheduler.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<SeedingModel>() {
                    @Override
                    public void accept(SeedingModel model) throws Exception {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (model.getR() == 1) {
                            if (CommonUtil.isShwoToast) {
                                Toast.makeText(SeedingMainActivity.this, "请求成功 r=1", Toast.LENGTH_SHORT).show();
                            }
                            String result = gson.toJson(model);
                            LogUtil.d(TAG, "requestProducts model =" + result);
                            // Page 1 is written to the cache and then re-read by getData, so the
                            // screen and the cache always hold the same page.
                            if (requestPage == 1) {
                                LogUtil.d(TAG, "有数据");
                                if (adapter != null) {
                                    if (adapter.getAllData().size() != 0) {
                                        adapter.removeAll();
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                HelpShopSharedPreferencesUtils.getInstance().setString("seeding_data", result);
                                getData();
                            } else {
                                // An empty later page ends paging: stopMore removes the load-more
                                // view and isLoadModel keeps onLoadMore from requesting again.
                                if (model.getProducts().size() == 0) {
                                    adapter.stopMore();
                                    isLoadModel = false;
                                } else {
                                    adapter.addAll(model.getProducts());
                                }
                            }
                            // Still advances on an empty page, for example from 3 to 4, but
                            // isLoadModel is already false, so no request follows until a refresh.
                            page = requestPage + 1;
                        } else {
                            LogUtil.d(TAG, "么有数据 model.getR()=" + model.getR());
                            // Any reply with r other than 1 also ends paging, and page stays where
                            // it was, so a refresh retries from page 1.
                            adapter.stopMore();
                            isLoadModel = false;
                            try {
                                if (CommonUtil.isShwoToast) {
                                    Toast.makeText(SeedingMainActivity.this, "请求成功 r=0", Toast.LENGTH_SHORT).show();
                                    Toast.makeText(SeedingMainActivity.this, "我们是有底线的", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parse error changes neither page nor isLoadModel, so the
                        // next load-more retries the same page.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        try {
                            if (CommonUtil.isShwoToast) {
                                Toast.makeText(SeedingMainActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }
                        LogUtil.d(TAG, throwable.getMessage());
                    }
                }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // mBanner is only set after the adapter's dissCallBack, so before that there is nothing to
        // pause.
        if (mBanner != null) {
            mBanner.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the requests in flight and closes the dialog, so no reply reaches this finished screen.
        disposables.clear();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (mBanner != null) {
            mBanner.onDestroy();
        }
    }

    /**
     * Sends the lower-cased device brand and the version code to mobile_check and stores
     * "mobile_state" as true when the reply's "toast" is 1 and false when it is any other value,
     * but only when "r" is 1.
     */
    private void getShowAccessiblityState() {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("ak", HelpShopAppUtil.getHmKey());
        params.put("mobile", SystemUtil.getDeviceBrand().toLowerCase());
        params.put("version", AppRunData.VERSION_CODE + "");
        HelpHttpService helpHttpService = new HelpHttpService();
        Gson gson = new Gson();
        disposables.add(helpHttpService.mobile_check
                (
                        RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(params))
                )
                .observeOn(AndroidScheduler.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        JSONObject jsonObject = new JSONObject(response);
                        // getInt throws if "r" or "toast" is missing; RxJava then passes that
                        // exception to the error consumer below.
                        if (jsonObject.getInt("r") == 1) {
                            if (jsonObject.getInt("toast") == 1) {
                                HelpShopSharedPreferencesUtils.getInstance().setBoolean("mobile_state", true);
                            } else {
                                HelpShopSharedPreferencesUtils.getInstance().setBoolean("mobile_state", false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, so on failure any earlier stored "mobile_state" value
                    // stays as it was.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    //禁止横竖屏切换
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }
}
