/*
 * Declares an empty class in this package, with no members.
 */
package com.EvvoZo.About;

public class Constant {
}
