/*
 * Requests points_info once when the screen opens and lists each returned record as one text row
 * in a plain ListView; on failure logError logs and the list stays empty.
 */
package com.brirera.acsqzc.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brirera.acsqzc.R;
import com.brirera.acsqzc.api.HelpHttpService;
import com.brirera.acsqzc.model.IntegralModel;
import com.brirera.acsqzc.util.AndroidScheduler;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The points records (points_info).
 */
public class IntegralListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("积分明细");
        final ListView list_view = findViewById(R.id.list_view);
        new HelpHttpService().points_info(requestBody())
                .observeOn(AndroidScheduler.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<IntegralModel>() {
                    @Override
                    public void accept(IntegralModel model) throws Exception {
                        // Rows are rebuilt from the reply and a fresh adapter is set; an empty
                        // list gives an empty ListView.
                        List<String> rows = new ArrayList<>();
                        for (IntegralModel.ListBean bean : model.getList()) {
                            // Two spaces join title and points, e.g. a record titled A with 5
                            // points shows as "A  5".
                            rows.add(bean.getTitle() + "  " + bean.getPoints());
                        }
                        list_view.setAdapter(new ArrayAdapter<>(IntegralListActivity.this, android.R.layout.simple_list_item_1, rows));
                    }
                }, logError);
    }
}
