/*
 * Lists the nine floating-menu functions, each with a name, an icon and a slot number, plus a
 * switch that turns the function on or off. Each switch's state is kept in PrefsStore under the
 * slot number as a string key. It is read on every bind, with true as the default, and written
 * whenever the user flips the switch. Rows are recycled through a holder tag, and the switch's own
 * tag holds the position it is currently bound to.
 */
package com.dorvedor.virtualbutton.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.model.ResourceEntry;
import com.dorvedor.virtualbutton.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class FunctionMenuAdapter extends BaseAdapter {

    private List<ResourceEntry> list;
    private Context context;

    public FunctionMenuAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        // Slot numbers 0 to 8 become the preference keys "0" to "8", so changing a slot here moves
        // that function onto another stored setting.
        list.add(new ResourceEntry(context.getResources().getString(R.string.window_home), R.drawable.icon_home, 0));
        list.add(new ResourceEntry(context.getResources().getString(R.string.window_closeView), R.drawable.icon_close, 1));
        list.add(new ResourceEntry(context.getResources().getString(R.string.window_lock), R.drawable.icon_lock, 2));
        list.add(new ResourceEntry(context.getResources().getString(R.string.window_light), R.drawable.icon_shoudian, 3));
        list.add(new ResourceEntry(context.getResources().getString(R.string.window_cut), R.drawable.icon_cut, 4));
        list.add(new ResourceEntry(context.getResources().getString(R.string.window_theme), R.drawable.icon_theme, 5));
        list.add(new ResourceEntry(context.getResources().getString(R.string.window_recentTask), R.drawable.list, 6));
        list.add(new ResourceEntry(context.getResources().getString(R.string.window_notice), R.drawable.notice, 7));
        list.add(new ResourceEntry(context.getResources().getString(R.string.window_back), R.drawable.icon_back, 8));
    }


    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FunctionViewHolder holder;
        if (convertView == null) {
            holder = new FunctionViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_pop_function, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_name);
            holder.toggle = (SwitchCompat) convertView.findViewById(R.id.switch_compat);
            convertView.setTag(holder);
        } else {
            holder = (FunctionViewHolder) convertView.getTag();
        }
        final ResourceEntry entry = list.get(position);
        Drawable drawable = parent.getContext().getResources().getDrawable(entry.iconRes);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set first to
        // its minimum size; with empty bounds the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.nameText.setCompoundDrawables(drawable, null, null, null);
        holder.nameText.setText(entry.name);
        boolean enabled = new PrefsStore().getBoolean(entry.slot+"",true);
        // The tag must be updated before setChecked, because on a recycled switch setChecked can
        // still fire the previous row's listener, which then sees a tag that no longer matches its
        // position. For example, a view moving from row 2 to row 5 gets tag 5, while the old
        // listener's position is 2, so it writes nothing to slot 2's key.
        holder.toggle.setTag(position);
        if (enabled) {
            holder.toggle.setChecked(true);
        } else {
            holder.toggle.setChecked(false);
        }

        holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skip callbacks from a recycled switch now bound to another row
                int tag = (int) buttonView.getTag();
                if (tag == position) {
                    new PrefsStore().putBoolean(entry.slot+"", isChecked);
                }
            }
        });

        return convertView;
    }


    public class FunctionViewHolder {
        TextView nameText;
        SwitchCompat toggle;
    }
}
