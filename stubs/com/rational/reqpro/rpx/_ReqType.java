// Stand-in (see README): a requirement type of the plain-text project.
package com.rational.reqpro.rpx;

import java.io.IOException;

public class _ReqType {
	final String prefix;
	final String name;
	final _Attrs attrs = new _Attrs();

	_ReqType(String prefix, String name) {
		this.prefix = prefix;
		this.name = name;
	}

	public String getReqPrefix() throws IOException {
		return prefix;
	}

	public String getName() throws IOException {
		return name;
	}

	public _Attrs getAttrs() throws IOException {
		return attrs;
	}

	_Attr attr(Object label) throws IOException {
		for (_Attr attr : attrs.items)
			if (attr.label.equals(label))
				return attr;
		throw new IOException("Type " + prefix + " has no attribute " + label);
	}
}
