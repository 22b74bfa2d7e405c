/*
 * Holds one event's type, address, date and content, plus optional title, message and media
 * fields, identified by an int id. The id comes either from the caller or, with the Context
 * constructor, from a counter in the agent SharedPreferences that cycles through 1 to 999.
 * Equality and hash code use only the id, so two events with the same id match in sets and maps
 * whatever their text. The int constants 0x00 to 0x19 name request and response kinds.
 */
package com.cyvofen.isleep.ble.event;

import android.content.Context;
import android.content.SharedPreferences;

public class Event {
	
	private String type;
	private String date;
	private String address;
	private String content;
	
	private String title;
	private String message;
	private String artist;
	private String album;
	private String track;

	private int id;

	public static final int TYPE_REQUEST_DELALLREMIND  = 0x00;
	public static final int TYPE_REQUEST_DELSYNCREMIND = 0x01;
	
	public static final int TYPE_REQUEST_BATTERYINFO = 0x02;
	public static final int TYPE_REQUEST_DEVICEINFO  = 0x03;
	public static final int TYPE_REQUEST_PERSONINFO  = 0x04;

	
	public static final int TYPE_REQUEST_SLEEPINFO     = 0x05;
	public static final int TYPE_REQUEST_SPORTMINUTE   = 0x06;
	public static final int TYPE_REQUEST_SPORTTOTAL    = 0x07;
	public static final int TYPE_REQUEST_SYNCPERSONINFO = 0x08;
	public static final int TYPE_REQUEST_SYNCTARGET    = 0x09;
	public static final int TYPE_REQUEST_SYNCTIME      = 0x0A;
	

	public static final int TYPE_REQUEST_SYNCREMIND = 0x0B;
	

	
	public static final int TYPE_RESPONSE_PERSON_INFP  = 0x0C;
	public static final int TYPE_RESPONSE_TOTAL_SPORT  = 0x0D;
	public static final int TYPE_RESPONSE_SPORTMINUTE  = 0x0E;
	public static final int TYPE_RESPONSE_SPORTTOTAL   = 0x0F;
	public static final int TYPE_RESPONSE_BATTERYINFO  = 0x10;
	public static final int TYPE_RESPONSE_PERSONINFO   = 0x11;
	public static final int TYPE_RESPONSE_SYNCTIME     = 0x12;
	public static final int TYPE_RESPONSE_SYNCTARGET   = 0x13;
	public static final int TYPE_RESPONSE_SYNCREMIND   = 0x14;
	public static final int TYPE_RESPONSE_DELREMIND    = 0x15;
	public static final int TYPE_RESPONSE_FAILEDREMIND = 0x16;
	public static final int TYPE_RESPONSE_SLEEPINFO    = 0x17;
	public static final int TYPE_RESPONSE_SLEEPTOTALINFO = 0x18;
	public static final int TYPE_RESPONSE_DELALLREMIND   = 0x19;
	
	public static final String TITLE      = "Title: ";
	public static final String CONTENT    = "Content: ";
	/**
	 * Arguments arrive in the order type, address, date, content and are stored by name, so
	 * callers must keep that order; the id is drawn from the shared counter.
	 */
	public Event(Context context, String type, String address, String date,
                 String content) {
		this.type = type;
		this.date = date;
		this.address = address;
		this.content = content;
		setId(context);
	}

	public Event(String type, String address, String date, String content, int id) {
		this.type = type;
		this.date = date;
		this.address = address;
		this.content = content;
		this.id = id;
	}
	
	public String getAddress() {
		// The text getters turn null into an empty string, while getArtist, getAlbum and getTrack
		// return null as stored.
		return address == null ? "" : address;
	}

	public String getContent() {
		return content == null ? "" : content;
	}

	public String getType() {
		return type == null ? "" : type;
	}

	public String getDate() {
		return date == null ? "" : date;
	}
	
	public boolean isEmpty() {
		// True only when both address and content are null or empty; type, date and title are not
		// checked.
		return (address == null || address.isEmpty())
		&& (content == null || content.isEmpty());
	}

	public String getTitle() {
		return title == null ? "" : title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message == null ? "" : message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getTrack() {
		return track;
	}

	public void setTrack(String track) {
		this.track = track;
	}

	public int getId() {
		return id;
	}

	// 从配置中取得自增 id，在 1 到 999 之间循环
	private void setId(Context context) {
		SharedPreferences sp = context
				.getSharedPreferences("agent", Context.MODE_PRIVATE);
		// When the key is absent this yields 1 and stores 2. A stored 999 yields 999 and stores 1,
		// because 1000 is not below the limit.
		id = sp.getInt("id", 1);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt("id", id + 1 < 1000 ? id + 1 : 1);
		// commit writes synchronously, so the next Event built with a Context reads the advanced
		// value.
		edit.commit();
	}
	
	public String getValueByBLE(byte value) {
		// Returns an empty string for every byte.
		return "";
	}
	
	@Override
	public boolean equals(Object o) {
		  if (o instanceof Event) {
		    Event e = (Event) o;
		    return id == e.getId();
		  }
		  // Any object that is not an Event falls back to Object identity, which cannot match this
		  // Event.
		  return super.equals(o);
	}

	@Override
	public int hashCode() {
		return id;
	}
}
