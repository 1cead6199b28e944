// Stand-in (see README): a 1-based collection of _ListItemValue.
package com.rational.reqpro.rpx;

public class _ListItemValues extends Items<_ListItemValue> {
}
