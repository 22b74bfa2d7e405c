/*
 * Callback contract: implementers receive each Event passed to onReceiverEvent.
 */
package com.cyvofen.isleep.ble.service;

import com.cyvofen.isleep.ble.event.Event;

public interface EventReceiver {

	 	//接收事件消息通道
	    public void onReceiverEvent(final Event event);
}
