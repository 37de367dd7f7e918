package com.EvvoZo.About;

/**
 * A share of right answers, from 0 to 100, as the quiz hands it to the score bar.
 */
public class Percent {

	private int value;

	/**
	 * The value is stored as given, with no clamping to the range 0 to 100.
	 */
	public Percent(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
