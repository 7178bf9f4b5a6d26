/*
 * Declares the personal-profile calls (verification code, mobile change, addresses, sex, avatar,
 * password, nickname), each returning a RequestBean; unlike the other api interfaces, none of
 * these methods take a token parameter.
 */
package com.bradano.httpapi.api;

import com.bradano.httpapi.http.RequestBean;

public interface MineInfoApi {
    // send verification code
    RequestBean act_get_code(String mobile);

    // change mobile -- first
    RequestBean act_change_mobile(String mobile);

    // change mobile -- second
    RequestBean act_change_mobile(String mobile, String code);

    RequestBean act_rec_address();

    // edit address
    RequestBean act_edit_address(String address, String id, String consignee, String province, String city, String safe_question, String passwd_answer, String zipcode);

    RequestBean act_delete_address(String id);


    RequestBean act_is_default(String id);

    RequestBean act_select_sex(String sex);

    RequestBean act_get_district();
    
    /**
     * The avatar is typed as a String like every other argument here, so image data has to be
     * turned into text before this call.
     */
    RequestBean act_upLoad_pc(String avatar);
    
    RequestBean fixedArticleDetails(String id);
    
    // 修改用户密码
    RequestBean act_change_pwd(String old_password, String new_password);
    
    // 修改用户昵称
    RequestBean act_change_nickname(String nickname);
}
