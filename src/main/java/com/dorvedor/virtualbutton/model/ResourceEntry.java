package com.dorvedor.virtualbutton.model;

/**
 * A function row: its name, its icon and the slot whose string keys its switch.
 */
public class ResourceEntry {
	public int iconRes;
	public int slot;
	public String name;

	public ResourceEntry(String name, int iconRes, int slot) {
		this.name = name;
		this.iconRes = iconRes;
		this.slot = slot;
	}
}
