/*
 * Runs one search_product request with the text from the search_info extra and fills a recycler
 * list of GoodsFourHodel rows with the returned products, then ends the list. The progress dialog
 * covers the search and is reused by openProduct when a row is tapped. There is no paging: search
 * runs once, from onCreate.
 */
package com.brirera.acsqzc.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brirera.acsqzc.R;
import com.brirera.acsqzc.api.HelpHttpService;
import com.brirera.acsqzc.hodel.GoodsFourHodel;
import com.brirera.acsqzc.model.SeedingModel;
import com.brirera.acsqzc.samoneasyrecyclerview.SamonEasyRecyclerView;
import com.brirera.acsqzc.samoneasyrecyclerview.samonadapter.SamonBaseViewHolder;
import com.brirera.acsqzc.samoneasyrecyclerview.samonadapter.SamonRecyclerArrayAdapter;
import com.brirera.acsqzc.util.AndroidScheduler;
import com.brirera.acsqzc.util.LogUtil;
import com.brirera.acsqzc.widget.CustomProgressDialog;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The products whose titles match the searched text (extra search_info); a tap opens the product.
 */
public class SearchGoodsActivity extends BaseActivity {
    private static final String TAG = "SearchGoodsActivity";
    /**
     * A field because both the item-click listener and the search reply use it.
     */
    private SamonRecyclerArrayAdapter<SeedingModel.ProductsBean> adapter;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeding_shop_main);
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        TextView tv_title = findViewById(R.id.tv_title);
        // The title comes from the title extra, not from the searched text.
        tv_title.setText(getIntent().getStringExtra("title"));
        SamonEasyRecyclerView easyRecyclerView = findViewById(R.id.easyrecyclerview);
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SamonRecyclerArrayAdapter<SeedingModel.ProductsBean>(this) {
            @Override
            public SamonBaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Every row uses the same holder; viewType is ignored.
                return new GoodsFourHodel(parent);
            }
        };
        // Sets the no-more layout; the search reply calls stopMore after adding its single batch
        // of results.
        adapter.setNoMore(R.layout.view_no_more_item_one);
        adapter.setOnItemClickListener(new SamonRecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the adapter's full data, which holds the products added by
                // search.
                openProduct(adapter.getAllData().get(position), progressDialog);
            }
        });
        easyRecyclerView.setAdapter(adapter);
        search(getIntent().getStringExtra("search_info"));
    }

    private void search(String searchInfo) {
        progressDialog.show();
        // Sends search_info as given; the body also carries ak and sessionid.
        new HelpHttpService().search_product(requestBody("search_info", searchInfo))
                .observeOn(AndroidScheduler.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<SeedingModel>() {
                    @Override
                    public void accept(SeedingModel model) throws Exception {
                        progressDialog.dismiss();
                        // addAll appends to the adapter's data; since search runs once, the list
                        // holds just this reply.
                        adapter.addAll(model.getProducts());
                        adapter.stopMore();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the dialog closes, the list stays empty and stopMore is not
                        // called.
                        progressDialog.dismiss();
                        LogUtil.d(TAG, throwable.getMessage());
                    }
                });
    }
}
