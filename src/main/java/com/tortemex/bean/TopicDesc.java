/*
 * Holds one guessing topic as four strings: question text, image file name, answer and a random
 * string. It can be filled through setters after the empty constructor, or all at once through the
 * four-argument one.
 */
package com.tortemex.bean;

/**
 * @see 封装了系统里面题目的属性
 * 
 */
public class TopicDesc {

	/**
	 * 题目
	 */
	private String guessTitle;
	/**
	 * 题目对应的图片名
	 */
	private String imageName;
	/**
	 * 题目对应的答案
	 */
	private String theAnswer;
	/**
	 * 随机字符串
	 */
	private String randomString;

	public TopicDesc() {
	}

	public String getGuessTitle() {
		return guessTitle;
	}

	public void setGuessTitle(String guessTitle) {
		this.guessTitle = guessTitle;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getTheAnswer() {
		return theAnswer;
	}

	public void setTheAnswer(String theAnswer) {
		this.theAnswer = theAnswer;
	}

	public String getRandomString() {
		return randomString;
	}

	public void setRandomString(String randomString) {
		this.randomString = randomString;
	}

	/**
	 * Argument order is title, image name, answer, random string, and each one is stored as given,
	 * null included.
	 */
	public TopicDesc(String guessTitle, String imageName, String theAnswer, String randomString) {
		super();
		this.guessTitle = guessTitle;
		this.imageName = imageName;
		this.theAnswer = theAnswer;
		this.randomString = randomString;
	}

	@Override
	public String toString() {
		// Prints all four fields and writes null for any field that was never set.
		return "TopicDesc [guessTitle=" + guessTitle + ", imageName=" + imageName + ", theAnswer=" + theAnswer + ", randomString=" + randomString + "]";
	}

}
