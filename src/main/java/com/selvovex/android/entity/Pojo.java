package com.selvovex.android.entity;

import java.io.Serializable;

/**
 * This is a Serializable base whose id type must itself be Serializable.
 */
public class Pojo<Id extends Serializable> implements Serializable {
	
	private Id id;

}
