// Stand-in (see README): a trace from a source requirement to a destination requirement.
package com.rational.reqpro.rpx;

import java.io.IOException;

public class _Relationship {
	final _Requirement source;
	final _Requirement destination;

	_Relationship(_Requirement source, _Requirement destination) {
		this.source = source;
		this.destination = destination;
	}

	public _Requirement getSourceRequirement(int lookup) throws IOException {
		return source;
	}

	public _Requirement getDestinationRequirement(int lookup) throws IOException {
		return destination;
	}
}
