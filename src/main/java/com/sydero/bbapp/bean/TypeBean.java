/*
 * A small value holder whose three constructors fill no fields, only the name, or the name and the
 * type.
 */
package com.sydero.bbapp.bean;

/**
 * A name and value pair shown in spinners and statistics cells. imageURl is "" when unset.
 */
public class TypeBean {

    private String name;
    private String type;
    /**
     * Because it starts non-null, getImageURl().isEmpty() does not throw, unless setImageURl has
     * been passed null.
     */
    private String imageURl = "";

    public TypeBean() {
    }

    /**
     * Leaves type null; only the two-argument constructor sets it.
     */
    public TypeBean(String name) {
        this.name = name;
    }

    public TypeBean(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageURl() {
        return imageURl;
    }

    public void setImageURl(String imageURl) {
        this.imageURl = imageURl;
    }
}
