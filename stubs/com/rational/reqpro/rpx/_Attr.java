// Stand-in (see README): an attribute of a requirement type. A list attribute names its items.
package com.rational.reqpro.rpx;

import java.io.IOException;
import java.util.List;

public class _Attr {
	final String label;
	final int dataType;
	final String dataTypeName;
	final List<String> listItems;

	_Attr(String label, int dataType, String dataTypeName, List<String> listItems) {
		this.label = label;
		this.dataType = dataType;
		this.dataTypeName = dataTypeName;
		this.listItems = listItems;
	}

	public String getLabel() throws IOException {
		return label;
	}

	public String getDataTypeName() throws IOException {
		return dataTypeName;
	}
}
