package com.cyvofen.isleep.clouds.com.neusoft.isleep.model;

/**
 * Header part of an ISleepData record. The device record carries no header fields that the app
 * reads, so it holds nothing.
 */
public class ISleepHeader {

}
