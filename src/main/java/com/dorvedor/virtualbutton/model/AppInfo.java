package com.dorvedor.virtualbutton.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app: its package name, its label, which getName returns, and its icon.
 */
public class AppInfo {
	public String packageName;
	public String label;
	public Drawable icon;

	public String getPackageName() {
		return packageName;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getName() {
		return label;
	}

	public void setName(String name) {
		label = name;
	}

}
