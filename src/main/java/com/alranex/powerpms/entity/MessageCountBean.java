/*
 * Holds two int counts, both 0 until their setters run; the setters accept any int, negatives
 * included, without checking.
 */
package com.alranex.powerpms.entity;

/**
 * Counts of pending approvals and messages
 *
 */
public class MessageCountBean {
	
	private int apprCount;
	private int messageCount;

	public int getApprCount() {
		return apprCount;
	}
	public void setApprCount(int apprCount) {
		this.apprCount = apprCount;
	}
	public int getMessageCount() {
		return messageCount;
	}
	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}
}
