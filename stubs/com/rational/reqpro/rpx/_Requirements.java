// Stand-in (see README): a list of requirements, of its own: removing one leaves the project as it is.
package com.rational.reqpro.rpx;

import java.io.IOException;

public class _Requirements extends Items<_Requirement> {

	public void Remove(Object guid, int lookup) throws IOException {
		for (int i = 0; i < items.size(); i++)
			if (items.get(i).getGUID().equals(guid))
				items.remove(i--);
	}
}
