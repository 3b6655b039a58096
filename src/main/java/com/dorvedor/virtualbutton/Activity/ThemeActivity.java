/*
 * Theme screen with a toolbar and two tabs, pure and picture, each backed by a page from
 * TabFragmentAdapter in a ViewPager. Swiping a page moves the tab indicator, and tapping a tab
 * moves the pager, so both stay in step.
 */
package com.dorvedor.virtualbutton.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.adapter.TabFragmentAdapter;

/**
 * activity for theme
 */
public class ThemeActivity extends BaseActivity{

    private ViewPager viewPager;
    private void initViews(){
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolBar);
        // setSupportActionBar must run before getSupportActionBar for the toolbar to act as the
        // action bar.
        setSupportActionBar(toolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar.setTitle(getResources().getString(R.string.act_theme));

        viewPager = (ViewPager)findViewById(R.id.pager);
        TabLayout tabLayout = (TabLayout)findViewById(R.id.tabLayout);
        // Tabs are added before the adapter is built because the adapter's page count comes from
        // getTabCount, here 2.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.pureTheme)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.picTheme)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Tapping a tab switches the pager to the same position; unselect and reselect need no
        // action.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Only the up arrow closes the screen; returning true marks every item as handled.
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }


}
