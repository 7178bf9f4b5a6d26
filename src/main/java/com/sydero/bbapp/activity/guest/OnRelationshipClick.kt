/*
 * Callback contract for choosing an existing guest relationship or adding one.
 */
package com.sydero.bbapp.activity.guest

import com.sydero.bbapp.bean.GuestRelationshipBean

interface OnRelationshipClick{
    fun chooseRelationship(bean: GuestRelationshipBean)
    fun addRelationship()
}
