/*
 * Both fields start as empty strings rather than null until a setter replaces them.
 */
package com.belrivel.wldhb.entity;

/**
 * An industry (card type): its id and title from the server.
 */
public class CardType {
	private String id = "";
	private String title = "";

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
