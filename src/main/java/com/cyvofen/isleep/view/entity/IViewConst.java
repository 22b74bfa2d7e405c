/*
 * Declares an empty interface with no constants or methods.
 */
package com.cyvofen.isleep.view.entity;

public interface IViewConst {
	
}
