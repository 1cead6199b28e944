// Stand-in (see README): a requirement's value of one attribute. A list's text is its selected
// items, comma-separated; any other value holds its text as it is.
package com.rational.reqpro.rpx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class _AttrValue {
	final _Attr attr;
	private String text = "";
	private final _ListItemValues listItemValues = new _ListItemValues();

	_AttrValue(_Attr attr) {
		this.attr = attr;
		for (String item : attr.listItems)
			listItemValues.items.add(new _ListItemValue(item));
	}

	public String getText() throws IOException {
		if (listItemValues.items.isEmpty())
			return text;
		List<String> selected = new ArrayList<String>();
		for (_ListItemValue item : listItemValues.items)
			if (item.selected)
				selected.add(item.text);
		return String.join(", ", selected);
	}

	/** Sets a plain value, or selects the list items the comma-separated text names. */
	public void setText(String text) throws IOException {
		this.text = text;
		List<String> parts = new ArrayList<String>();
		for (String part : text.split(","))
			parts.add(part.trim());
		for (_ListItemValue item : listItemValues.items)
			item.selected = parts.contains(item.text);
	}

	public int getDataType() throws IOException {
		return attr.dataType;
	}

	public _ListItemValues getListItemValues() throws IOException {
		return listItemValues;
	}
}
