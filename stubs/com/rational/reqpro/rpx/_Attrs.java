// Stand-in (see README): a 1-based collection of _Attr.
package com.rational.reqpro.rpx;

public class _Attrs extends Items<_Attr> {
}
