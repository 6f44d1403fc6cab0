/*
 * Shows a scrollable product feed that is first drawn from a JSON copy stored in shared
 * preferences and then refreshed from the network page by page. onCreateView starts a device check
 * and the first page request, initView wires the list and draws any cached copy, and every
 * successful page-1 reply is written back to that cache and redrawn through getData and
 * initsetview. Later pages are appended by the adapter's load-more hook while page and isLoadModel
 * allow it, and pull-to-refresh resets both. Tapping a product asks the server for its details and
 * opens it through StartAppUtil, or shows an alert when r is not 1. Requests run on a new thread,
 * report back on the main thread and are held in disposables until onDestroy clears them.
 */
package com.brirera.acsqzc.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirera.acsqzc.R;
import com.brirera.acsqzc.activity.SearchGoodsActivity;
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

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Acts as its list's refresh listener, so pull-to-refresh lands in onRefresh.
 */
public class SeedingFragment extends BaseFragment implements SamonSwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "SeedingFragment";
    public SeedingFragment() {}

    public static SeedingFragment newInstance() {
        return new SeedingFragment();
    }

    private View view;
    private SamonEasyRecyclerView easyRecyclerView;
    private GoodsListAdapter adapter;
    CustomProgressDialog progressDialog;
    private TextView tv_title;
    private TextView iv_sign;
    private AutoScrollViewPager mBanner;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Lays the content out behind the status bar and asks for dark status-bar icons.
        getActivity().getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        view = inflater.inflate(R.layout.activity_seeding_shop_main, container, false);
        progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // Separate from the product feed: its reply only updates the mobile_state preference, so
        // its order relative to the calls below does not matter.
        getShowAccessiblityState();
        MobclickAgentUtil.getInstance().onEvent(getContext(),"to_seeding");
        // initView must come before requestProducts: it creates the adapter that the reply
        // callbacks touch and draws any cached feed, which the page-1 reply then replaces.
        initView();
        requestProducts();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A dialog still showing from an earlier request is closed on return; the banner is
        // resumed only once the adapter has handed it over through dissCallBack.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
       if(mBanner!=null){
            mBanner.onResume();
       }

    }

    @Override
    public void setData() {
        super.setData();
    }

    /**
     * Builds the vertical list with this fragment as refresh listener, sets the title, and ends
     * with getData so a cached feed shows before the network replies.
     */
    private void initView() {
        LogUtil.d(TAG,"加载initview");

        easyRecyclerView = view.findViewById(R.id.easyrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        easyRecyclerView.setLayoutManager(layoutManager);
        easyRecyclerView.setRefreshListener(this);
        adapter = new GoodsListAdapter(getContext());

        easyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the user starts dragging the list, any open soft keyboard is hidden; the
                // focus check avoids asking a missing view for its window token.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (getActivity().getCurrentFocus() != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
        easyRecyclerView.setAdapter(adapter);

        tv_title = view.findViewById(R.id.tv_title);
        // Only the app name sits inside the font tag, so it alone takes the given colour.
        Spanned sp = Html.fromHtml("<font color=#EB5F2A> "+ CommonUtil.appName + " </font>- 您的省钱专家");
        tv_title.setText(sp);
        Drawable drawable = getResources().getDrawable(R.mipmap.zhongcao);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_title.setCompoundDrawables(drawable, null, null, null);
        getData();

    }

    /**
     * Renders a whole feed model: two blank products go to the front, then the adapter's contents
     * are replaced with the full list. With three products from the server the adapter ends up
     * holding five entries, and only positions 2 to 4 are clickable products.
     */
    private void initsetview(SeedingModel seedingModel) {
        LogUtil.d(TAG,"initsetview");
        // After this first insert the list is never empty, so the check below always passes and a
        // second blank entry follows.
        seedingModel.getProducts().add(0, new SeedingModel.ProductsBean());
        if (seedingModel.getProducts().size() != 0) {
            seedingModel.getProducts().add(0, new SeedingModel.ProductsBean());
        }
        // The callback bundle is attached only while the adapter is empty, which holds on the
        // first draw and after a refresh has cleared it; otherwise the existing callbacks stay.
        if (adapter.getAllData().size() == 0) {
            adapter.setData(seedingModel, new GoodsFourHodel.ShowProgressCallBack() {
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
                    // The banner is known only from this point, which is why onResume, onPause and
                    // onDestroy check it for null.
                    mBanner=banner;
                }

                @Override
                public void startSearch(String str) {
                    Intent intent = new Intent(getContext(), SearchGoodsActivity.class);
                    intent.putExtra("search_info", str);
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
                        DialogUtil.showAlertDialog(getActivity(), "温馨提示：", "万万没想到，这件商品优惠券已经失效了😭",
                                "好的", false, new DialogUtil.AlertDialogBtnClickListener() {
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
        // removeAll then addAll replaces rather than extends the list, so drawing the cached copy
        // and then the fresh page 1 never shows entries twice.
        adapter.removeAll();
        adapter.addAll(seedingModel.getProducts());
        adapter.notifyDataSetChanged();
        adapter.setNoMore(R.layout.view_no_more_item_one);
        // Load-more is hooked again on every redraw; it fetches the next page while isLoadModel is
        // true and otherwise pauses the footer.
        adapter.setMore(R.layout.view_more, new SamonRecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtil.d(TAG, "onLoadMore");
                if (isLoadModel) {
                    requestProducts();
                } else {
                    adapter.pauseMore();
                }
            }
        });

        adapter.setOnItemClickListener(new SamonRecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions 0 and 1 hold the blank entries added above, so tapping them opens
                // nothing.
                if (position <= 1) {
                    return;
                }
                getUrl(adapter.getAllData().get(position));
            }
        });

    }

    //寻链接
    private void getUrl(SeedingModel.ProductsBean productsBean) {
        // Asks the server for one product's details, sending its deeplink as sku_id along with its
        // title, and opens the product when the reply has r == 1.
        if (progressDialog != null) {
            progressDialog.show();
        }
        // TreeMap keeps the keys sorted, so Gson writes them into the JSON body in alphabetical
        // order.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("ak", HelpShopAppUtil.getHmKey());
        params.put("sku_id", productsBean.getDeeplink());
        params.put("sessionid", HelpShopAppUtil.getInstance().sessionNewID());
        params.put("sku_name", productsBean.getTitle());
        HelpHttpService helpHttpService = new HelpHttpService();
        Gson gson = new Gson();
        Observable<SeedingModel.ProductsBean> observable = helpHttpService.product_info(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(params)));
        // The network work runs on a new thread and the reply is handled on the main thread, where
        // the dialog and views may be touched; the subscription is kept so onDestroy can dispose
        // it.
        disposables.add(observable.observeOn(AndroidScheduler.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<SeedingModel.ProductsBean>() {
                    @Override
                    public void accept(SeedingModel.ProductsBean model) throws Exception {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (model.getR() == 1) {
                            try {
                                startTaoBao(model);
                            } catch (Exception e) {
                                LogUtil.d(TAG, e.getMessage());
                            }
                        } else {
                            DialogUtil.showAlertDialog(getActivity(), "温馨提示：", "万万没想到，这件商品优惠券已经失效了😭",
                                    "好的", false, new DialogUtil.AlertDialogBtnClickListener() {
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
                        // On failure only the dialog is closed; nothing opens and no alert is
                        // shown.
                        LogUtil.d(TAG, throwable.getMessage());
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }));
    }

    //跳转淘宝
    private void startTaoBao(SeedingModel.ProductsBean productsBean) {
        LogUtil.d(TAG,"startTaoBao");
            // Passes the context from HelpShopAppUtil rather than this fragment's own.
            StartAppUtil.getInstance().openTaobao(HelpShopAppUtil.getContext(), productsBean);
    }



    /**
     * Redraws from the stored feed JSON; with no stored value nothing happens and the list stays
     * as it is.
     */
    private void getData() {
        LogUtil.d(TAG,"getData");
        String data = HelpShopSharedPreferencesUtils.getInstance().getString("seeding_data");
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            SeedingModel seedingModel = gson.fromJson(data, new TypeToken<SeedingModel>() {
            }.getType());
            initsetview(seedingModel);
        }
    }
    /**
     * Requests product page `page`. Page 1 clears the list and replaces the cache; later pages are
     * appended. After each r == 1 reply, page is the requested page plus one: a refresh asks for 1,
     * the first load-more for 2, and so on.
     */
    private void requestProducts() {
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("ak", HelpShopAppUtil.getHmKey());
        params.put("sessionid", HelpShopAppUtil.getInstance().sessionNewID());
        // Captured before sending, so the reply is judged by the page actually requested even if
        // onRefresh resets page while the request is in flight.
        final int requestPage = page;
        params.put("page", requestPage + "");
        HelpHttpService helpHttpService = new HelpHttpService();
        Gson gson = new Gson();
        if (progressDialog != null) {
            progressDialog.show();
        }
        Observable<SeedingModel> observable = helpHttpService.products(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(params)));
        disposables.add(observable.observeOn(AndroidScheduler.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<SeedingModel>() {
                    @Override
                    public void accept(SeedingModel seedingModel) throws Exception {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (seedingModel.getR() == 1) {
                            if(CommonUtil.isShwoToast){
                                Toast.makeText(getActivity(),"请求成功 r=1",Toast.LENGTH_SHORT).show();
                            }
                            String str = gson.toJson(seedingModel);
                            LogUtil.d(TAG,"requestProducts model =" + str);
                            // A page-1 reply is not drawn directly: the list is cleared, the reply
                            // is stored as the cached feed and getData redraws it from that copy,
                            // so the screen shows exactly what was stored.
                            if (requestPage == 1) {
                                LogUtil.d(TAG,"有数据");
                                if (adapter != null) {
                                    if (adapter.getAllData().size() != 0) {
                                        adapter.removeAll();
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                HelpShopSharedPreferencesUtils.getInstance().setString("seeding_data", str);
                                getData();
                            } else {
                                // An empty later page ends paging: the footer stops and onLoadMore
                                // only pauses from then on.
                                if (seedingModel.getProducts().size() == 0) {
                                    adapter.stopMore();
                                    isLoadModel = false;
                                } else {
                                    adapter.addAll(seedingModel.getProducts());

                                }
                            }
                            // Advances only after r == 1: once a refresh has sent page 1, the next
                            // load-more sends 2; an error or an r other than 1 leaves page
                            // unchanged.
                            page = requestPage + 1;

                        } else {
                            LogUtil.d(TAG,"么有数据 model.getR()="+seedingModel.getR());
                            // Any reply whose r is not 1 also ends paging until the next refresh,
                            // whichever page was asked for.
                            adapter.stopMore();
                            isLoadModel = false;
                            try {
                                if(CommonUtil.isShwoToast){
                                    Toast.makeText(getActivity(),"请求成功 r=0",Toast.LENGTH_SHORT).show();
                                    Toast.makeText(getActivity(),"我们是有底线的",Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error only closes the dialog; page and isLoadModel stay, so
                        // the next request asks for the same page again.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        try {
                            if(CommonUtil.isShwoToast){
                                Toast.makeText(getActivity(),"请求失败",Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                        LogUtil.d("SeedingMainActivity", throwable.getMessage());
                    }
                }));
    }

    /**
     * Next page to request; starts at 1 and is reset to 1 by onRefresh.
     */
    private int page = 1;
    /**
     * Turns false once a page comes back empty or with r other than 1; onRefresh sets it back to
     * true.
     */
    private boolean isLoadModel = true;
    Handler handler = new Handler();
    /**
     * The requests in flight; disposed when the fragment is destroyed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onRefresh() {
        try {
            // page and isLoadModel are reset before the request so it sends page 1 and load-more
            // works again; the reply then clears and redraws the list.
            page = 1;
            LogUtil.d(TAG,"刷新");
            isLoadModel = true;
            adapter.stopMore();
            requestProducts();
        } catch (Exception e) {
            LogUtil.d(TAG, "onRefresh Exception=" + e.getMessage());
        }

    }


    @Override
    public void onPause() {
        super.onPause();

        if (mBanner != null) {
            mBanner.onPause();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the in-flight requests keeps their callbacks from reaching the dialog and
        // adapter after the fragment is gone.
        disposables.clear();
        if (mBanner != null) {
            mBanner.onDestroy();
        }
    }
    /**
     * Sends the lower-cased device brand and the app version code; when r is 1, a toast value of 1
     * stores mobile_state as true and any other value stores false. A reply that cannot be parsed
     * ends in the empty error handler and changes nothing.
     */
    private void getShowAccessiblityState() {
        /**
         * 获取无障碍功能开关启示信息
         */
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("ak", HelpShopAppUtil.getHmKey());
        params.put("mobile", SystemUtil.getDeviceBrand().toLowerCase());
        params.put("version",  AppRunData.VERSION_CODE+"");
        HelpHttpService helpHttpService = new HelpHttpService();
        Gson gson = new Gson();
        Observable<String> observable = helpHttpService.mobile_check(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(params)));
        disposables.add(observable.observeOn(AndroidScheduler.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("r") == 1) {
                            int toastId = jsonObject.getInt("toast");
                            if (toastId == 1) {
                                HelpShopSharedPreferencesUtils.getInstance().setBoolean("mobile_state", true);
                            } else {
                                HelpShopSharedPreferencesUtils.getInstance().setBoolean("mobile_state", false);

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

}
