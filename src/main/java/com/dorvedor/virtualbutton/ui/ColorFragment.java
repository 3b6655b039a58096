/*
 * Shows the shared color list in a two-column grid with spacing between cells. The inflated root
 * view is cached in a field and returned again on later onCreateView calls, so onViewCreated may
 * run on a view that already has its decoration and adapter, and it installs a fresh layout
 * manager and adapter each time. The context saved in onAttach is what both the layout manager and
 * the adapter receive.
 */
package com.dorvedor.virtualbutton.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.adapter.ThemeColorAdapter;
import com.dorvedor.virtualbutton.common.DemoApplication;
import com.dorvedor.virtualbutton.model.ColorItem;
import com.dorvedor.virtualbutton.widget.SpaceItemDecoration;

import java.util.List;

public class ColorFragment extends Fragment {
	private View rootView;
	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.fragment_theme, null);
		}
		return rootView;
	}

	@Override
	public void onAttach(Context ctx) {
		super.onAttach(ctx);
		context = ctx;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		RecyclerView recyclerView = (RecyclerView) view
				.findViewById(R.id.rv_theme);
		int numberOfColumns = 2;
		recyclerView.setLayoutManager(new GridLayoutManager(context,
				numberOfColumns));
		// The shared list object is handed over directly; the locale receiver clears and refills
		// this same object.
		List<ColorItem> colors = DemoApplication.colorList;
		ThemeColorAdapter adapter = new ThemeColorAdapter(colors, context);
		// The cached view keeps its decoration, so a remade view does not add a second one.
		if (recyclerView.getItemDecorationCount() == 0) {
			recyclerView.addItemDecoration(new SpaceItemDecoration(16));
		}

		recyclerView.setAdapter(adapter);
	}

}
