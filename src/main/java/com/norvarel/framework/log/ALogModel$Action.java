/*
 * Declares three action constants: WRITE, SEND and FLUSH.
 */
package com.norvarel.framework.log;

/**
 * 行为
 */
public enum ALogModel$Action
{
	WRITE, SEND, FLUSH;
}
