package com.valtaren.factory;

/**
 * Details of the last payment, as an SDK may report them.
 */
public class PayMsgInfo {
}
