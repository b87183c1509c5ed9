/*
 * Describes one recipe step: its identifier, position, image and text, all held as strings with
 * plain accessors.
 */
package com.miteto.orderapp.bean;

/**
 * 菜谱步骤
 */
public class DishStepBean {
	private String stepId;
	/**
	 * A string, so ordering steps by it compares text unless parsed; as text "10" sorts before
	 * "2".
	 */
	private String stepindex;
	private String stepImage;
	private String stepContent;
	public String getStepId() {
		return stepId;
	}
	public void setStepId(String stepId) {
		this.stepId = stepId;
	}
	
	public String getStepindex() {
		return stepindex;
	}
	public void setStepindex(String stepindex) {
		this.stepindex = stepindex;
	}
	public String getStepImage() {
		return stepImage;
	}
	public void setStepImage(String stepImage) {
		this.stepImage = stepImage;
	}
	public String getStepContent() {
		return stepContent;
	}
	public void setStepContent(String stepContent) {
		this.stepContent = stepContent;
	}
	
}
