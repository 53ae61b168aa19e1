/*
 * Signals malformed JSON input as an IOException that carries only a message string.
 */
package com.lorvalix.hmarket.json;

import java.io.IOException;

/**
 * 当读取一个格式不正确的值时，会抛出此异常
 */
public final class MalformedJsonException extends IOException{

	private static final long serialVersionUID = 1L;
	
	public MalformedJsonException(String s){
		super(s);
	}
}
