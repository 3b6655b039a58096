/*
 * One selectable color entry: id, color string, icon resource and display title, all set by the
 * constructor.
 */
package com.dorvedor.virtualbutton.model;

public class ColorItem {
	public String colorValue = "";
	public int iconRes = 0;
	public String title = "";
	public String id = "default";

	public ColorItem(String id, String colorValue, int iconRes, String title) {
		this.colorValue = colorValue;
		this.iconRes = iconRes;
		this.title = title;
		this.id = id;
	}
}
