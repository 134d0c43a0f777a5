// Stand-in for Easemob's checked exception: EMMessage.getIntAttribute throws it for a missing attribute.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	public EaseMobException(String message) {
		super(message);
	}
}
