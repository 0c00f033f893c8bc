/*
 * Checked exception that adds no fields or constructors beyond those of Exception.
 */
package com.selvovex.android.rpc;

public class MerchantLoginException extends Exception {
	
}
