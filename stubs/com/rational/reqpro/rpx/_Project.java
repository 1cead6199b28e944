// Stand-in (see README): a requirements project kept in a plain-text file, one record a line,
// fields split on "|" (the last field of a line may hold "|" too):
//   type|PREFIX|Name
//   attr|PREFIX|Label|data type number|data type name|list items, comma-separated
//   req|key|PREFIX|Name|Text
//   val|key|Label|value (a list's selected items, comma-separated)
//   trace|source key|destination key
// Blank lines and lines starting with # are passed over. Save() writes the whole project back.
package com.rational.reqpro.rpx;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class _Project {
	private static final List<String> RECORDS = Arrays.asList("type", "attr", "req", "val", "trace");
	private static final int[] FIELDS = { 3, 6, 5, 4, 3 };

	private final File file;
	final _ReqTypes reqTypes = new _ReqTypes();
	final List<_Requirement> requirements = new ArrayList<_Requirement>();
	final List<_Relationship> traces = new ArrayList<_Relationship>();

	_Project(File file) throws IOException {
		this.file = file;
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		for (int n = 0; n < lines.size(); n++) {
			String line = lines.get(n);
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			try {
				int record = RECORDS.indexOf(line.substring(0, line.indexOf('|')));
				String[] f = line.split("\\|", FIELDS[record]);
				switch (record) {
				case 0:
					reqTypes.items.add(new _ReqType(f[1], f[2]));
					break;
				case 1:
					List<String> items = f[5].isEmpty() ? new ArrayList<String>() : Arrays.asList(f[5].split(","));
					getReqType(f[1], 0).attrs.items.add(new _Attr(f[2], Integer.parseInt(f[3]), f[4], items));
					break;
				case 2:
					requirements.add(new _Requirement(this, Integer.parseInt(f[1]), getReqType(f[2], 0), f[3], f[4]));
					break;
				case 3:
					requirement(_Requirement.guid(f[1])).getAttrValue(f[2], 0).setText(f[3]);
					break;
				default:
					traces.add(new _Relationship(requirement(_Requirement.guid(f[1])), requirement(_Requirement.guid(f[2]))));
				}
			} catch (RuntimeException | IOException e) {
				throw new IOException(file + " line " + (n + 1) + " is not a record: " + line, e);
			}
		}
	}

	public _ReqTypes getReqTypes() throws IOException {
		return reqTypes;
	}

	public _ReqType getReqType(Object prefix, int lookup) throws IOException {
		for (_ReqType type : reqTypes.items)
			if (type.prefix.equals(prefix))
				return type;
		throw new IOException("No requirement type " + prefix);
	}

	/** That type's requirements, in a collection of their own. */
	public _Requirements GetRequirements(Object typePrefix, int lookup, int a, int b, int c, int d) throws IOException {
		_Requirements found = new _Requirements();
		for (_Requirement requirement : requirements)
			if (requirement.type.prefix.equals(typePrefix))
				found.items.add(requirement);
		return found;
	}

	public _Requirement GetRequirement(Object name, int lookup, int a, int b) throws IOException {
		for (_Requirement requirement : requirements)
			if (requirement.name.equals(name))
				return requirement;
		throw new IOException("No requirement named " + name);
	}

	_Requirement requirement(Object guid) throws IOException {
		for (_Requirement requirement : requirements)
			if (requirement.getGUID().equals(guid))
				return requirement;
		throw new IOException("No requirement " + guid);
	}

	/** A new requirement of that type with the next key; Save() writes it. */
	public _Requirement CreateRequirement(String name, String text, Object typePrefix, int lookup, Object a, Object b,
			Object c, int d) throws IOException {
		int key = 0;
		for (_Requirement requirement : requirements)
			key = Math.max(key, requirement.key);
		_Requirement created = new _Requirement(this, key + 1, getReqType(typePrefix, 0), name, text);
		requirements.add(created);
		return created;
	}

	/** Writes the whole project back to the file it was read from. */
	public void Save() throws IOException {
		List<String> lines = new ArrayList<String>();
		for (_ReqType type : reqTypes.items) {
			lines.add("type|" + type.prefix + "|" + type.name);
			for (_Attr attr : type.attrs.items)
				lines.add("attr|" + type.prefix + "|" + attr.label + "|" + attr.dataType + "|" + attr.dataTypeName + "|"
						+ String.join(",", attr.listItems));
		}
		for (_Requirement requirement : requirements) {
			lines.add("req|" + requirement.key + "|" + requirement.type.prefix + "|" + requirement.name + "|" + requirement.text);
			for (_AttrValue value : requirement.values.values())
				if (!value.getText().isEmpty())
					lines.add("val|" + requirement.key + "|" + value.attr.label + "|" + value.getText());
		}
		for (_Relationship trace : traces)
			lines.add("trace|" + trace.source.key + "|" + trace.destination.key);
		Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
	}

	/** The whole project was read at opening, so closing holds nothing open to end. */
	public void CloseProject() throws IOException {
	}
}
