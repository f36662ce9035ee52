package pro.clean.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pro.clean.main.activity.base.BaseActivity;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * Installed apps with a check mark each: checked apps are kept out of the process clean (extra
 * "type" 0) or out of the cache clean (any other type).
 */
public class WhitelistActivity extends BaseActivity {

    ListView listView;
    final List items = new ArrayList();
    int mode;
    WhitelistAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as 0, the process whitelist.
        mode = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_whitelist);
        findViewById(R.id.whitelist_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.whitelist_title)).setText(mode == 0 ? R.string.whitelist_process : R.string.whitelist_cache);
        listView = (ListView) findViewById(R.id.whitelist_listView);
        adapter = new WhitelistAdapter(this, this);
        listView.setAdapter(adapter);
        // The adapter is attached before the load starts, so the list exists, still empty, while
        // the task runs.
        new WhitelistLoadTask(this).execute();
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled. Other clicks do nothing.
        switch (view.getId()) {
            case R.id.whitelist_back:
                finish();
                break;
        }
    }
}
