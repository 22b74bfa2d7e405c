/*
 * Defines the callback an ITouchEventNotify implementer calls with a GridChart.
 */
package com.cyvofen.isleep.view.entity;

public interface ITouchEventResponse {
	
	public void notifyEvent(final GridChart gridChartTmp);

}
