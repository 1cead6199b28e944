// Stand-in (see README): a requirement of the plain-text project, with its attribute values.
package com.rational.reqpro.rpx;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class _Requirement {
	final _Project project;
	final int key;
	final _ReqType type;
	final String name;
	final String text;
	final Map<String, _AttrValue> values = new LinkedHashMap<String, _AttrValue>();

	_Requirement(_Project project, int key, _ReqType type, String name, String text) {
		this.project = project;
		this.key = key;
		this.type = type;
		this.name = name;
		this.text = text;
	}

	public int getKey() throws IOException {
		return key;
	}

	public String getGUID() throws IOException {
		return guid(key);
	}

	/** The stand-in's GUID of the requirement with that key. */
	static String guid(Object key) {
		return "{" + key + "}";
	}

	public String getName() throws IOException {
		return name;
	}

	/** The stand-in's tag is its type's prefix, whatever the format. */
	public String getTag(int format) throws IOException {
		return type.prefix;
	}

	/** The value of the attribute with that label; a label its type does not have throws. */
	public _AttrValue getAttrValue(Object label, int lookup) throws IOException {
		_Attr attr = type.attr(label);
		if (!values.containsKey(attr.label))
			values.put(attr.label, new _AttrValue(attr));
		return values.get(attr.label);
	}

	public _Relationships getTracesTo() throws IOException {
		return new _Relationships(this, true);
	}

	public _Relationships getTracesFrom() throws IOException {
		return new _Relationships(this, false);
	}

	/** Writes the whole project back to its file. */
	public void Save() throws IOException {
		project.Save();
	}
}
