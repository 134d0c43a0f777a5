/*
 * Generic contract of getter and setter pairs for two values of types T1 and T2.
 */
package com.xx.yoju.activity;

public interface TInterface<T1, T2> {
 	public T1 getFoo1();
	public void setFoo1(T1 message); 
	public T2 getFoo2();
	public void setFoo2(T2 message); 
}
