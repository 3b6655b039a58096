/*
 * Shows the function menu: a toolbar with an up arrow and the screen title, above a list filled by
 * FunctionMenuAdapter.
 */
package com.dorvedor.virtualbutton.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.adapter.FunctionMenuAdapter;

public class FunctionActivity extends BaseActivity {


    private void initViews() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolBar);
        // The toolbar must be installed as the support action bar before getSupportActionBar can
        // return it.
        setSupportActionBar(toolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar.setTitle(getResources().getString(R.string.act_funtion));

        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(new FunctionMenuAdapter(this));
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home (up) item closes the screen.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        // Returning true for any item marks every menu selection as handled, including ones with
        // no case here.
        return true;
    }
}
