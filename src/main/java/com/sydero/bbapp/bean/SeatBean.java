/*
 * Declares an empty SeatBean type with no fields or methods.
 */
package com.sydero.bbapp.bean;

public class SeatBean {
}
