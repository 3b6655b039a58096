/*
 * Fills a grid with one tile per installed app, taken from the application-wide list, showing each
 * app's name and icon. Tapping a tile closes the full-screen float window, then asks the package
 * manager for the app's launch intent and starts it from the application context. If that fails,
 * it shows a toast. Views are recycled through a holder stored as the view's tag.
 */
package com.dorvedor.virtualbutton.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.common.DemoApplication;
import com.dorvedor.virtualbutton.floatwindow.FloatWindowManager;
import com.dorvedor.virtualbutton.model.AppInfo;
import com.dorvedor.virtualbutton.util.ToastHelper;

import java.util.List;

public class AppGridAdapter extends BaseAdapter {
    /**
     * Reads the shared static list once, when the adapter is built, so if that static field is
     * later pointed at a new list this adapter keeps the old one. A null list shows as an empty
     * grid.
     */
    private List<AppInfo> apps = DemoApplication.installedApps;
    private Context context;

    public AppGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AppViewHolder holder;
        // A fresh view has its child views looked up once and cached in a holder tag, and a
        // recycled view reuses that holder, so findViewById runs only for new views.
        if (convertView == null) {
            holder = new AppViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_gridview, null);
            holder.appName = (TextView) convertView.findViewById(R.id.tv_appName);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.background = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }
        final AppInfo item = apps.get(position);
        holder.appName.setText(item.getName());
        holder.icon.setImageDrawable(item.icon);
        // The listener is replaced on every bind, so a recycled tile launches the app now at its
        // position rather than the one it first showed.
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-screen window is closed before the launch, even when the launch then
                // fails.
                FloatWindowManager.fullScreenView.closeFloatWindow();
                try {
                    // Packages without a launchable activity give a null intent, and the start then
                    // fails into the toast below.
                    Intent intent = DemoApplication.getAppContext().getPackageManager().getLaunchIntentForPackage(item.getPackageName());
                    DemoApplication.getAppContext().startActivity(intent);
                } catch (Exception e) {
                    ToastHelper.showText(context,context.getString(R.string.noApp));
                }

            }
        });
        return convertView;
    }

    public class AppViewHolder {
        TextView appName;
        ImageView icon;
        RelativeLayout background;
    }
}
