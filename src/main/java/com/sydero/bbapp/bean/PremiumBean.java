package com.sydero.bbapp.bean;

/**
 * One entry of arr_list in blissful-pay-info.
 */
public class PremiumBean {

}
