/*
 * Defines the notifier side of a touch-event listener list: implementers hold ITouchEventResponse
 * entries, add or remove them by index or all at once, and pass a GridChart to each one.
 */
package com.cyvofen.isleep.view.entity;

public interface ITouchEventNotify {

	/**
     * Method Note:通知所有监听
     */
	
	public void notifyEventAll(GridChart gridChart);
	
	/**
     * Method Note:添加监听节点
     */
	
	public void addNotify(ITouchEventResponse iTouchEventResponse);
	
	/**
     * Method Note:删除选定的监听节点
     */
	
	public void removeNotify(int index);
	
	
	
	/**
     * Method Note:删除所有监听节点
     */
	
	public void removeAllNotify();
	
}
