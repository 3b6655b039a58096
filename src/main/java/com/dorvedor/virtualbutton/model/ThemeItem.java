/*
 * One selectable theme entry: id, preview drawable, icon drawable and display title, all set by
 * the constructor.
 */
package com.dorvedor.virtualbutton.model;

public class ThemeItem {
	public int previewRes = 0;
	public int iconRes = 0;
	public String title = "";
	public String id = "default";

	public ThemeItem(String id, int previewRes, int iconRes, String title) {
		this.previewRes = previewRes;
		this.iconRes = iconRes;
		this.title = title;
		this.id = id;
	}
}
