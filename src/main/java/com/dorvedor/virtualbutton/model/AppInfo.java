package com.dorvedor.virtualbutton.model;

import android.graphics.drawable.Drawable;

/**
 * Accessors cross over: label text is stored in the name field and the name in label.
 */
public class AppInfo {
	public String name;
	public String label;
	public Drawable icon;

	public String getLabel() {
		return name;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setLabel(String label) {
		name = label;
	}

	public String getName() {
		return label;
	}

	public void setName(String name) {
		label = name;
	}

}
