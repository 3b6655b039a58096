/*
 * Shows a list of color themes, each with a title, a preview image and a color swatch. Tapping a
 * row stores the theme's id in PrefsStore under the key "mTheme" and calls
 * FloatWindowManager.showFloatWindow at once. The adapter keeps a reference to the list it is
 * given, and a null list shows as empty.
 */
package com.dorvedor.virtualbutton.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.floatwindow.FloatWindowManager;
import com.dorvedor.virtualbutton.model.ColorItem;
import com.dorvedor.virtualbutton.util.PrefsStore;

import java.util.List;

public class ThemeColorAdapter extends RecyclerView.Adapter<ThemeColorAdapter.ThemeColorViewHolder> {

    private List<ColorItem> colors;
    private Context context;

    public ThemeColorAdapter(List<ColorItem> colors, Context context) {
        this.colors = colors;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return colors == null ? 0 : colors.size();
    }

    @Override
    public ThemeColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ThemeColorViewHolder holder, int position) {
        bindHolder(holder, position);
    }


    public void bindHolder(ThemeColorViewHolder holder, final int position) {
        final ColorItem item = colors.get(position);
        holder.nameText.setText(item.title);
        holder.displayImage.setBackgroundResource(item.iconRes);
        // The preview is marked pressed, so a state-dependent background draws in its pressed
        // state.
        holder.displayImage.setPressed(true);
        // colorValue must be a string Color.parseColor accepts, such as "#FF4081"; any other text
        // throws IllegalArgumentException during binding.
        holder.colorImage.setBackgroundColor(Color.parseColor(item.colorValue));
        // The click listener is set on every bind, so a recycled row applies the theme now at its
        // position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PrefsStore().putValue("mTheme", item.id);
                FloatWindowManager.showFloatWindow(context);
            }
        });
    }


    public ThemeColorViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps the layout parameters
        // from its XML root; RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false);
        return new ThemeColorViewHolder(view);
    }


    public class ThemeColorViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView colorImage;
        ImageView displayImage;
        TextView nameText;
        FrameLayout container;

        public ThemeColorViewHolder(View itemView) {
            super(itemView);
            colorImage = (RoundedImageView) itemView.findViewById(R.id.iv_color);
            displayImage = (ImageView) itemView.findViewById(R.id.iv_display);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            container = (FrameLayout) itemView.findViewById(R.id.cv);
        }
    }
}
