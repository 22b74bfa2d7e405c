/*
 * Callback pair that lets a view ask whether the sidebar is shown and request a sidebar state
 * change.
 */
package com.cyvofen.isleep.view;

public interface IPortalViewCallback {
	public boolean isSidebarShow();
	public void changSidebarState();
}
