/*
 * Requests winning_record once when the screen opens and lists each prize as one text row in a
 * plain ListView; on failure logError logs and the list stays empty.
 */
package com.brirera.acsqzc.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brirera.acsqzc.R;
import com.brirera.acsqzc.api.HelpHttpService;
import com.brirera.acsqzc.model.WinRecordModel;
import com.brirera.acsqzc.util.AndroidScheduler;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The prizes won (winning_record).
 */
public class SeedingWinRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("中奖记录");
        final ListView list_view = findViewById(R.id.list_view);
        new HelpHttpService().winning_record(requestBody())
                .observeOn(AndroidScheduler.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<WinRecordModel>() {
                    @Override
                    public void accept(WinRecordModel model) throws Exception {
                        // Rows are rebuilt from the reply and a fresh adapter is set; no records
                        // gives an empty list.
                        List<String> rows = new ArrayList<>();
                        for (WinRecordModel.ListBean bean : model.getList()) {
                            // Two spaces join title and time, e.g. a prize titled A won at time T
                            // shows as "A  T".
                            rows.add(bean.getTitle() + "  " + bean.getTime());
                        }
                        list_view.setAdapter(new ArrayAdapter<>(SeedingWinRecordActivity.this, android.R.layout.simple_list_item_1, rows));
                    }
                }, logError);
    }
}
