/*
 * Shows a list of image themes, loading each preview and icon through Glide. Tapping a row opens a
 * non-cancelable progress dialog. After a two-second delay posted on the application's main
 * handler, it closes the dialog, stores the theme's id under "mTheme" in PrefsStore and calls
 * FloatWindowManager.showFloatWindow. Rows use the same layout and view ids as the color theme
 * list.
 */
package com.dorvedor.virtualbutton.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.common.DemoApplication;
import com.dorvedor.virtualbutton.floatwindow.FloatWindowManager;
import com.dorvedor.virtualbutton.model.ThemeItem;
import com.dorvedor.virtualbutton.util.PrefsStore;

import java.util.List;

public class ThemeImageAdapter extends RecyclerView.Adapter<ThemeImageAdapter.ThemeImageViewHolder> {

    private List<ThemeItem> themes;
    private Context context;

    public ThemeImageAdapter(List<ThemeItem> theme, Context context) {
        this.themes = theme;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return themes == null ? 0 : themes.size();
    }

    @Override
    public ThemeImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ThemeImageViewHolder holder, int position) {
        bindHolder(holder, position);
    }


    public void bindHolder(ThemeImageViewHolder holder, final int position) {
        final ThemeItem item = themes.get(position);
        holder.nameText.setText(item.title);
        // Glide loads from resource ids and binds each request to the adapter's context. Loading
        // into a recycled image view replaces that view's earlier request.
        Glide.with(context).load(item.previewRes).into(holder.displayImage);
        // dontAnimate skips Glide's default transition for the icon.
        Glide.with(context).load(item.iconRes).dontAnimate().into(holder.colorImage);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProgressDialog dialog=new ProgressDialog(context);
                dialog.setTitle(context.getResources().getString(R.string.loadingTheme));
                // Back presses and outside taps cannot dismiss the dialog, so it stays up for the
                // full delay until the posted runnable closes it.
                dialog.setCancelable(false);
                dialog.show();
                // The theme is saved and the window refreshed only when the runnable fires, 2000
                // ms after the tap. The dialog is final so the runnable dismisses that same
                // instance.
                DemoApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        new PrefsStore().putValue("mTheme", item.id);
                        FloatWindowManager.showFloatWindow(context);
                    }
                }, 2000);
            }
        });
    }


    public ThemeImageViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false);
        return new ThemeImageViewHolder(view);
    }


    public class ThemeImageViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView colorImage;
        ImageView displayImage;
        TextView nameText;
        FrameLayout container;

        public ThemeImageViewHolder(View itemView) {
            super(itemView);
            colorImage = (RoundedImageView) itemView.findViewById(R.id.iv_color);
            displayImage = (ImageView) itemView.findViewById(R.id.iv_display);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            container = (FrameLayout) itemView.findViewById(R.id.cv);
        }
    }
}
