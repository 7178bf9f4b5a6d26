/*
 * Declares a type with a single private name field and no accessors.
 */
package com.sydero.bbapp.bean;

public class VenueBookBean {

    private String name;
}
