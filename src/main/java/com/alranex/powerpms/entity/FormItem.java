/*
 * Describes one row of a form list: a ListFormAdapter.FormAdapterType, four text slots, a hint, a
 * text color, two icons, a String named CostomJson, and three line flags, each line with left and
 * right margins. The eight-argument constructor fills the type, texts and flags. Margins, icons,
 * hint, color and CostomJson keep their defaults until their setters run. Nothing in the class
 * reads these values itself; it only stores them for whatever renders the row.
 */
package com.alranex.powerpms.entity;

import android.graphics.drawable.Drawable;

import com.alranex.powerpms.view.adapter.ListFormAdapter;

public class FormItem {
 
	private int TopLineLeftMargin;
	private int TopLineRightMargin;
	/**
	 * The only field with a non-zero start value. Either constructor leaves it at 20, while every
	 * other margin starts at 0.
	 */
	private int BelowLineLeftMargin = 20;
	private int BelowLineRightMargin;
	private int SeparateLineLeftMargin;
	private int SeparateLineRightMargin;
	private ListFormAdapter.FormAdapterType type;
	private String LeftText;
	/**
	 * LeftIcon is an int while RightIcon is a Drawable, so the two sides hold icons in different
	 * forms and one cannot be assigned to the other.
	 */
	private int LeftIcon;
	private String RgihtText;
	private Drawable RightIcon;
	private String TopText;
	private String BelowText;
	private String HintText;
	private String CostomJson;
	/**
	 * Starts at 0; neither constructor sets it.
	 */
	private int textColor;
	private boolean isShowTopLine, isShowBelowLine, isShowSeparateLine;

	/**
	 * The eighth argument, named isShowLengthLine, is stored in isShowSeparateLine. The five
	 * String arguments share one type, so passing two texts in swapped order still compiles and
	 * goes unnoticed.
	 */
	public FormItem(ListFormAdapter.FormAdapterType type, String leftText, String rgihtText,
			String topText, String belowText, boolean isShowTopLine,
			boolean isShowBelowLine, boolean isShowLengthLine) {
		// Runs Object's constructor, which the compiler would insert anyway; field initializers
		// such as BelowLineLeftMargin = 20 run right after it.
		super();
		this.type = type;
		LeftText = leftText;
		RgihtText = rgihtText;
		TopText = topText;
		BelowText = belowText;
		this.isShowTopLine = isShowTopLine;
		this.isShowBelowLine = isShowBelowLine;
		this.isShowSeparateLine = isShowLengthLine;
	}
	
	/**
	 * Leaves all references null, all flags false, textColor and LeftIcon 0, and
	 * BelowLineLeftMargin 20.
	 */
	public FormItem() {
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public String getHintText() {
		return HintText;
	}

	public void setHintText(String hintText) {
		HintText = hintText;
	}

	public String getCostomJson() {
		return CostomJson;
	}

	public void setCostomJson(String costomJson) {
		CostomJson = costomJson;
	}

	public int getLeftIcon() {
		return LeftIcon;
	}

	public void setLeftIcon(int leftIcon) {
		LeftIcon = leftIcon;
	}

	public Drawable getRightIcon() {
		return RightIcon;
	}

	public void setRightIcon(Drawable rightIcon) {
		RightIcon = rightIcon;
	}

	public int getTopLineLeftMargin() {
		return TopLineLeftMargin;
	}

	public void setTopLineLeftMargin(int topLineLeftMargin) {
		TopLineLeftMargin = topLineLeftMargin;
	}

	public int getTopLineRightMargin() {
		return TopLineRightMargin;
	}

	public void setTopLineRightMargin(int topLineRightMargin) {
		TopLineRightMargin = topLineRightMargin;
	}

	public int getBelowLineLeftMargin() {
		return BelowLineLeftMargin;
	}

	public void setBelowLineLeftMargin(int belowLineLeftMargin) {
		BelowLineLeftMargin = belowLineLeftMargin;
	}

	public int getBelowLineRightMargin() {
		return BelowLineRightMargin;
	}

	public void setBelowLineRightMargin(int belowLineRightMargin) {
		BelowLineRightMargin = belowLineRightMargin;
	}

	public int getSeparateLineLeftMargin() {
		return SeparateLineLeftMargin;
	}

	public void setSeparateLineLeftMargin(int separateLineLeftMargin) {
		SeparateLineLeftMargin = separateLineLeftMargin;
	}

	public int getSeparateLineRightMargin() {
		return SeparateLineRightMargin;
	}

	public void setSeparateLineRightMargin(int separateLineRightMargin) {
		SeparateLineRightMargin = separateLineRightMargin;
	}

	public ListFormAdapter.FormAdapterType getType() {
		return type;
	}

	public void setType(ListFormAdapter.FormAdapterType type) {
		this.type = type;
	}

	public String getLeftText() {
		return LeftText;
	}

	public void setLeftText(String leftText) {
		LeftText = leftText;
	}

	public String getRgihtText() {
		return RgihtText;
	}

	public void setRgihtText(String rgihtText) {
		RgihtText = rgihtText;
	}

	public String getTopText() {
		return TopText;
	}

	public void setTopText(String topText) {
		TopText = topText;
	}

	public String getBelowText() {
		return BelowText;
	}

	public void setBelowText(String belowText) {
		BelowText = belowText;
	}

	/**
	 * The is/setShow naming makes bean tools see this pair as the property showTopLine; the other
	 * two line flags follow the same pattern.
	 */
	public boolean isShowTopLine() {
		return isShowTopLine;
	}

	public void setShowTopLine(boolean isShowTopLine) {
		this.isShowTopLine = isShowTopLine;
	}

	public boolean isShowBelowLine() {
		return isShowBelowLine;
	}

	public void setShowBelowLine(boolean isShowBelowLine) {
		this.isShowBelowLine = isShowBelowLine;
	}

	public boolean isShowSeparateLine() {
		return isShowSeparateLine;
	}

	public void setShowSeparateLine(boolean isShowSeparateLine) {
		this.isShowSeparateLine = isShowSeparateLine;
	}
}
