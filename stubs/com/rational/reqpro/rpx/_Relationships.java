// Stand-in (see README): the traces from (getTracesTo) or into (getTracesFrom) one requirement.
package com.rational.reqpro.rpx;

import java.io.IOException;

public class _Relationships extends Items<_Relationship> {
	private final _Requirement owner;
	private final boolean to;

	_Relationships(_Requirement owner, boolean to) {
		this.owner = owner;
		this.to = to;
		for (_Relationship trace : owner.project.traces)
			if ((to ? trace.source : trace.destination) == owner)
				items.add(trace);
	}

	/** Traces the owner to the requirement with that GUID, or that one to the owner. */
	public _Relationship Add(Object guid, int lookup, Object suspect, int options, boolean save) throws IOException {
		_Requirement other = owner.project.requirement(guid);
		_Relationship trace = to ? new _Relationship(owner, other) : new _Relationship(other, owner);
		owner.project.traces.add(trace);
		items.add(trace);
		return trace;
	}
}
