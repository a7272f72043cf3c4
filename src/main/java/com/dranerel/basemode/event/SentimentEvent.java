/*
 * Carries a single message string, set only in the constructor and read through getMessage.
 */
package com.dranerel.basemode.event;

public class SentimentEvent {
	private String message;
	
	public String getMessage(){
		return message;
	}
	
	public SentimentEvent(String message){
		this.message = message;  	}
}
