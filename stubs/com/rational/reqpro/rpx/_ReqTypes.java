// Stand-in (see README): a 1-based collection of _ReqType.
package com.rational.reqpro.rpx;

public class _ReqTypes extends Items<_ReqType> {
}
