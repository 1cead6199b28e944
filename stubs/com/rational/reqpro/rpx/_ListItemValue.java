// Stand-in (see README): one item of a list attribute's value, selected or not.
package com.rational.reqpro.rpx;

import java.io.IOException;

public class _ListItemValue {
	final String text;
	boolean selected;

	_ListItemValue(String text) {
		this.text = text;
	}

	public String getText() throws IOException {
		return text;
	}

	public void setSelected(boolean selected) throws IOException {
		this.selected = selected;
	}
}
