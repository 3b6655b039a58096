package com.dorvedor.virtualbutton.model;

/**
 * Holds resource ids for an icon and a label under a string name.
 */
public class ResourceEntry {
	public int iconRes;
	public int labelRes;
	public String name;

	public ResourceEntry(String name, int iconRes, int labelRes) {
		this.name = name;
		this.iconRes = iconRes;
		this.labelRes = labelRes;
	}
}
