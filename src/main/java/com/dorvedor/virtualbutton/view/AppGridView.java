/*
 * Inflates the vp_bigview2 layout into this frame and fills its gridView with an AppGridAdapter
 * built from the same context, all once, inside the constructor.
 */
package com.dorvedor.virtualbutton.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.adapter.AppGridAdapter;

public class AppGridView extends FrameLayout {
    private Context context;

    public AppGridView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.vp_bigview2, this);

        // Must come after the inflate, since populateGrid looks up the grid among the inflated
        // children.
        populateGrid();
    }

    private void populateGrid() {
        GridView grid = (GridView) findViewById(R.id.gridView);
        AppGridAdapter adapter = new AppGridAdapter(context);
        grid.setAdapter(adapter);
    }
}
