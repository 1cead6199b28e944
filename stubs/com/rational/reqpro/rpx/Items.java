// Stand-in (see README): the 1-based collection behind the stand-in's _ReqTypes, _Attrs,
// _Requirements, _Relationships and _ListItemValues.
package com.rational.reqpro.rpx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

abstract class Items<T> {
	final List<T> items = new ArrayList<T>();

	public int getCount() throws IOException {
		return items.size();
	}

	/** The item at a 1-based position. */
	public T getItem(Object index, int lookup) throws IOException {
		int i = ((Number) index).intValue();
		if (i < 1 || i > items.size())
			throw new IOException("No item at " + index);
		return items.get(i - 1);
	}
}
