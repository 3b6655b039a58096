/*
 * Shows the shared theme list in a two-column grid, set up like the color screen but with 12-unit
 * spacing and an image adapter. The root view is inflated once and cached in a field, so later
 * onCreateView calls return that same view, and onViewCreated resets its layout manager and
 * adapter each time. The context captured in onAttach feeds both the layout manager and the
 * adapter.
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
import com.dorvedor.virtualbutton.adapter.ThemeImageAdapter;
import com.dorvedor.virtualbutton.common.DemoApplication;
import com.dorvedor.virtualbutton.model.ThemeItem;
import com.dorvedor.virtualbutton.widget.SpaceItemDecoration;

import java.util.List;

public class ThemeFragment extends Fragment {

	private Context context;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.fragment_theme,null);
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
		// this same object, so its titles change after a locale switch.
		List<ThemeItem> themes = DemoApplication.themeList;
		ThemeImageAdapter adapter = new ThemeImageAdapter(themes, context);
		int spacing = 12;

		// The cached view keeps its decoration, so a remade view does not add a second one.
		if (recyclerView.getItemDecorationCount() == 0) {
			recyclerView.addItemDecoration(new SpaceItemDecoration(spacing));
		}

		recyclerView.setAdapter(adapter);
	}

}
