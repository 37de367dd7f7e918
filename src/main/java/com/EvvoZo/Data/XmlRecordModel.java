/*
 * Models one multiple-choice question: its number, title, four answer texts, the stored correct
 * answer, and which of the four the user picked. getUserPickAsner maps that pick to the text of
 * the chosen answer.
 */
package com.EvvoZo.Data;

public class XmlRecordModel {

	private String qno;
	private String qtitle;
	private String ans1;
	private String ans2;
	private String ans3;
	private String ans4;
	private String truans;
	/**
	 * Starts at NONE, so a fresh record reports no picked answer.
	 */
	private UserPickType userPickAnswerType = UserPickType.NONE;

	public enum UserPickType {
		NONE, ANS1, ANS2, ANS3, ANS4
	}

	public void setUserPickAnswerType(UserPickType t) {
		userPickAnswerType = t;
	}

	/**
	 * Returns the answer text that matches the pick, for example ANS3 yields ans3. NONE yields
	 * null, and so does a pick whose text was never set.
	 */
	public String getUserPickAsner() {
		String pickedAnswer = null;
		switch (userPickAnswerType) {
		case ANS1: {
			pickedAnswer = ans1;
			break;
		}
		case ANS2: {
			pickedAnswer = ans2;
			break;
		}
		case ANS3: {
			pickedAnswer = ans3;
			break;
		}
		case ANS4: {
			pickedAnswer = ans4;
			break;
		}
		case NONE:
		default:
			break;
		}
		return pickedAnswer;
	}

	public String getQno() {
		return qno;
	}

	public void setQno(String qno) {
		this.qno = qno;
	}

	public String getQtitle() {
		return qtitle;
	}

	public void setQtitle(String qtitle) {
		this.qtitle = qtitle;
	}

	public String getAns1() {
		return ans1;
	}

	public void setAns1(String ans1) {
		this.ans1 = ans1;
	}

	public String getAns2() {
		return ans2;
	}

	public void setAns2(String ans2) {
		this.ans2 = ans2;
	}

	public String getAns3() {
		return ans3;
	}

	public void setAns3(String ans3) {
		this.ans3 = ans3;
	}

	public String getAns4() {
		return ans4;
	}

	public void setAns4(String ans4) {
		this.ans4 = ans4;
	}

	public String getTruans() {
		return truans;
	}

	public void setTruans(String truans) {
		this.truans = truans;
	}
	
}
