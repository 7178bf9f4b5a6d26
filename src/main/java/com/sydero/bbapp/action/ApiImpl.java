/*
 * Builds request descriptions for a remote HTTP interface without sending anything. Each method
 * gathers its arguments into a fresh String-keyed TreeMap and lets ContactUtil.putConstantParams
 * add its shared entries. It then wraps the map and a target URL in a new RequestBean and returns
 * that bean for the caller to run. Keys sit in natural String order, so code that iterates a map
 * sees the same order whatever order the puts ran in. Many methods skip an argument when
 * TextUtils.isEmpty reports null or zero length, while others put it unconditionally and can store
 * null values.
 */
package com.sydero.bbapp.action;

import android.text.TextUtils;

import com.bradano.httpapi.http.ContactUtil;
import com.bradano.httpapi.http.HttpUtil;
import com.bradano.httpapi.http.RequestBean;

import java.util.Map;
import java.util.TreeMap;

/**
 * Implements the Api builders with fixed endpoint strings, except itemLike, dressLike, MyFavorites
 * and postJson, which take the URL from the caller.
 */
public class ApiImpl implements Api
{
    /**
     * Holds the RequestBean built by the latest call on this instance. Every method assigns it and
     * then returns it, so a bean a caller kept from an earlier call is not this field's value once
     * another builder has run.
     */
    RequestBean requestBean;

    /**
     * The only method that adds api_sign. The constants go in first and Md5_Sign then receives the
     * map; images is put only afterwards. So when Md5_Sign runs, the map holds the constant
     * entries but neither api_sign nor images. Moving the images put above the sign call would
     * change what Md5_Sign is given. A null images value is still stored, because TreeMap accepts
     * null values.
     */
    @Override
    public RequestBean PostImages(String images)
    {

        Map<String, String> map = new TreeMap<String, String>();
        ContactUtil.putConstantParams(map);
        // Must stay after putConstantParams and before the images put, so the sign is computed
        // over exactly the constant entries.
        map.put("api_sign", HttpUtil.Md5_Sign(map));
        map.put("images", images);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/images", map);

        return requestBean;
    }

    /**
     * Both credentials are put without an empty check, so a null or empty userName or passWord
     * still yields user_name and password keys, possibly with null values. On iteration the map
     * yields password before user_name, because keys are sorted rather than kept in insertion
     * order.
     */
    @Override
    public RequestBean act_login(String userName, String passWord)
    {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("user_name", userName);
        map.put("password", passWord);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/member-login", map);

        return requestBean;
    }

    /**
     * All three arguments become keys unconditionally. The constant parameters are added after
     * them, so if putConstantParams writes openid, nickname or type, its value replaces the
     * caller's one.
     */
    @Override
    public RequestBean AuthorizedLogin(String openid, String nickname, String type)
    {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("openid", openid);
        map.put("nickname", nickname);
        map.put("type", type);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/authorized-login", map);

        return requestBean;
    }

    /**
     * Sends user_id even when userId is null or empty. getMainIndex instead omits the key in that
     * case, and the two use different endpoints.
     */
    @Override
    public RequestBean index(String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("user_id", userId);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/member-index", map);

        return requestBean;
    }

    /**
     * Here only country and city are optional, and the other six arguments always become keys.
     * Example: country "" and city "12" give a map with city=12 and no country key. A null keyword
     * still yields a keyword key with a null value.
     */
    @Override
    public RequestBean merchantCaseList(String userId, String order, String catId, String country, String city, String keyword, String merchantId, String page) {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("user_id", userId); //用户ID
        map.put("order", order);     //按照排序
        map.put("cat_id", catId);    //案例分类id
        if (!TextUtils.isEmpty(country)) {
            map.put("country", country);   //根据国家标识，查询数据
        }
        if(!TextUtils.isEmpty(city)){
            map.put("city", city);  //根据城市标识，查询数据
        }
        map.put("keyword", keyword); //关键字
        map.put("merchant_id", merchantId); //商家id
        map.put("page", page); //分页数
        ContactUtil.putConstantParams(map);

        requestBean = new RequestBean("https://www.bridal-planner.example/api/merchant-case-list", map);

        return requestBean;
    }

    /**
     * Puts user_id and id without checks, so both keys are always present, possibly with null
     * values.
     */
    @Override
    public RequestBean merchantCaseInfo(String userId, String id) {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("user_id", userId);
        map.put("id", id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/merchant-case-info", map);

        return requestBean;
    }

    /**
     * With a null or empty userId the map holds only what putConstantParams adds.
     */
    @Override
    public RequestBean merchantCaseLikeList(String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        if(!TextUtils.isEmpty(userId)){
            map.put("user_id", userId);//用户ID user_id
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/merchant-case-like-list", map);

        return requestBean;
    }

    /**
     * The argument order is id then userId, the reverse of merchantCaseInfo. Both keys are always
     * put, so swapping the arguments at a call site sends each value under the other key without
     * any error here.
     */
    @Override
    public RequestBean merchantCaseLike(String id, String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("user_id", userId);//用户ID user_id
        map.put("id", id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/merchant-case-like", map);

        return requestBean;
    }

    /**
     * The map carries only what putConstantParams adds.
     */
    @Override
    public RequestBean storiesCateList(String catId) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/stories-cate-list", map);

        return requestBean;
    }

    /**
     * cat_id is always present, with a null value when catId is null.
     */
    @Override
    public RequestBean storiesList(String catId) {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("cat_id", catId);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/stories-list", map);

        return requestBean;
    }

    /**
     * Sends the single key id exactly as given, null included.
     */
    @Override
    public RequestBean storiesInfo(String id) {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("id", id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/stories-info", map);

        return requestBean;
    }

    /**
     * page is a caller-formatted string with no numeric check, so values such as "0" reach the
     * request unchanged. Both keys are always put.
     */
    @Override
    public RequestBean loveStoryList(String userId, String page) {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("user_id", userId);
        map.put("page", page);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/love-story-list", map);

        return requestBean;
    }

    /**
     * id is always sent, while user_id appears only for a non-empty userId. Passing a null userId
     * therefore gives a request keyed by id alone plus the constants.
     */
    @Override
    public RequestBean loveStoryInfo(String id, String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("id", id);
        if(!TextUtils.isEmpty(userId)){
            map.put("user_id", userId);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/love-story-info", map);

        return requestBean;
    }

    /**
     * Builds the same map shape as loveStoryInfo, with id required and user_id optional, but
     * targets the praise endpoint.
     */
    @Override
    public RequestBean loveStoryPraise(String id, String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("id", id);
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/love-story-praise", map);

        return requestBean;
    }

    /**
     * All four fields are optional, so a call with every argument empty yields only the constant
     * parameters. aid is a separate key beside id, not a replacement for it.
     */
    @Override
    public RequestBean loveStoryComment(String id, String aid, String userId, String comment) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        if (!TextUtils.isEmpty(aid)) {
            map.put("aid", aid);
        }
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if(!TextUtils.isEmpty(comment)){
            map.put("comment", comment);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/love-story-comment", map);

        return requestBean;
    }

    /**
     * Uses comment_id rather than id as the key, and drops each key when its argument is null or
     * empty.
     */
    @Override
    public RequestBean loveStoryCommentDel(String commentId, String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(commentId)) {
            map.put("comment_id", commentId);
        }

        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/love-story-comment-del", map);

        return requestBean;
    }

    /**
     * user_id is optional; an empty userId leaves just the constants.
     */
    @Override
    public RequestBean realLoveLasts(String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/real-love-lasts", map);

        return requestBean;
    }

    /**
     * Both keys are optional, and the put order has no effect on the sorted map, which yields id
     * before user_id.
     */
    @Override
    public RequestBean realLoveLastsInfo(String id, String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/real-love-lasts-info", map);

        return requestBean;
    }

    /**
     * Both id and user_id are optional. The code puts user_id first, but the TreeMap still orders
     * id ahead of user_id.
     */
    @Override
    public RequestBean myLoveStoryList(String id, String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/my-love-story-list", map);

        return requestBean;
    }

    /**
     * For the same arguments this builds the same map as myLoveStoryList; only the endpoint
     * differs.
     */
    @Override
    public RequestBean myLoveStoryInfo(String id, String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/my-love-story-info", map);

        return requestBean;
    }

    /**
     * Each of the three ids is optional, so a call may carry either external id alone, both, or
     * neither. When facebookId and googleId are both empty, only user_id and the constants go out.
     */
    @Override
    public RequestBean memberBinding(String facebookId, String googleId, String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(facebookId)) {
            map.put("facebook_id", facebookId);
        }
        if (!TextUtils.isEmpty(googleId)) {
            map.put("google_id", googleId);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/member-binding", map);

        return requestBean;
    }

    /**
     * An empty email gives a request with no email key rather than an exception; nothing in this
     * method rejects it.
     */
    @Override
    public RequestBean forgotPassword(String email) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(email)) {
            map.put("email", email);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/forgot-password", map);

        return requestBean;
    }

    /**
     * Each of email and code is left out of the map when null or empty, independently of the
     * other.
     */
    @Override
    public RequestBean forgotPasswordConfirm(String email, String code) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(email)) {
            map.put("email", email);
        }
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/forgot-password-confirm", map);

        return requestBean;
    }

    /**
     * password and password_confirmation are copied separately, and no comparison of the two
     * happens here. Example: "abc" and "abd" are both sent as given.
     */
    @Override
    public RequestBean forgotPasswordSave(String email, String code, String password, String passwordConfirmation) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(email)) {
            map.put("email", email);
        }
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        }
        if (!TextUtils.isEmpty(password)) {
            map.put("password", password);
        }
        if (!TextUtils.isEmpty(passwordConfirmation)) {
            map.put("password_confirmation", passwordConfirmation);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/forgot-password-save", map);

        return requestBean;
    }

    /**
     * The parameter order (phone, email, name, …) differs from the put order, which has no effect.
     * The TreeMap orders the caller's keys as email, name, password, password_confirmation, phone.
     */
    @Override
    public RequestBean memberRegister(String phone, String email, String name, String password, String passwordConfirmation) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(email)) {
            map.put("email", email);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(password)) {
            map.put("password", password);
        }
        if (!TextUtils.isEmpty(passwordConfirmation)) {
            map.put("password_confirmation", passwordConfirmation);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/member-register", map);

        return requestBean;
    }

    /**
     * old_password travels with the new password pair. Any empty field is left out, so a blank
     * oldPassword produces a request without that key.
     */
    @Override
    public RequestBean changePassword(String userId, String oldPassword, String password, String passwordConfirmation) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(oldPassword)) {
            map.put("old_password", oldPassword);
        }
        if (!TextUtils.isEmpty(password)) {
            map.put("password", password);
        }
        if (!TextUtils.isEmpty(passwordConfirmation)) {
            map.put("password_confirmation", passwordConfirmation);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/change-password", map);

        return requestBean;
    }

    /**
     * Writes one caller-named setting, with key as the parameter name and value as its value. The
     * pair is skipped only when key is null or empty. A null value is still stored, because
     * TreeMap allows null values.
     */
    @Override
    public RequestBean memberSite(String userId, String key, String value) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(key)) {
            // Example: key "nickname" and value "A" add nickname=A next to user_id. A key of
            // "user_id" would replace the userId put just above it.
            map.put(key, value);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/member-site", map);

        return requestBean;
    }

    /**
     * Every filter is optional, so a call with all arguments null requests the list with only the
     * constant parameters.
     */
    @Override
    public RequestBean merchantList(String order, String catId, String country, String city, String keyword, String page) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(order)) {
            map.put("order", order);
        }
        if (!TextUtils.isEmpty(catId)) {
            map.put("cat_id", catId);
        }
        if (!TextUtils.isEmpty(country)) {
            map.put("country", country);
        }
        if (!TextUtils.isEmpty(city)) {
            map.put("city", city);
        }
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/merchant-list", map);

        return requestBean;
    }

    /**
     * Same as the six-argument overload, plus an optional is_mou key. With isMou null or empty,
     * both overloads build equal maps for the same URL.
     */
    @Override
    public RequestBean merchantList(String order, String catId, String country, String city, String keyword, String page, String isMou) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(order)) {
            map.put("order", order);
        }
        if (!TextUtils.isEmpty(catId)) {
            map.put("cat_id", catId);
        }
        if (!TextUtils.isEmpty(country)) {
            map.put("country", country);
        }
        if (!TextUtils.isEmpty(city)) {
            map.put("city", city);
        }
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }
        if (!TextUtils.isEmpty(isMou)) {
            map.put("is_mou", isMou);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/merchant-list", map);

        return requestBean;
    }

    /**
     * merchant_id and user_id are each dropped when empty.
     */
    @Override
    public RequestBean merchantInfo(String merchantId, String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(merchantId)) {
            map.put("merchant_id", merchantId);
        }
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/merchant-info", map);

        return requestBean;
    }

    /**
     * Five optional keys. order is a caller string, and no set of allowed values is checked here.
     */
    @Override
    public RequestBean eventList(String userId, String order, String merchantId, String keyword, String page) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(order)) {
            map.put("order", order);
        }
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(merchantId)) {
            map.put("merchant_id", merchantId);
        }
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/event-list", map);

        return requestBean;
    }

    /**
     * id and user_id are both optional here, unlike the like and praise builders, which always
     * send id.
     */
    @Override
    public RequestBean eventInfo(String id, String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/event-info", map);

        return requestBean;
    }

    /**
     * For the same arguments this builds the same map and URL as eventInfo.
     */
    @Override
    public RequestBean eventInfoGet(String id, String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/event-info", map);

        return requestBean;
    }

    /**
     * Posts to the same endpoint as eventInfo, but with activity_id, code and table_arr keys.
     * tableArr is sent as one string, so any structure inside it must be built by the caller.
     */
    @Override
    public RequestBean eventTableSave(String activityId, String userId, String code, String tableArr) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(activityId)) {
            map.put("activity_id", activityId);
        }
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        }
        if (!TextUtils.isEmpty(tableArr)) {
            map.put("table_arr", tableArr);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/event-info", map);

        return requestBean;
    }

    /**
     * The only builder that never calls putConstantParams, so its map stays empty.
     */
    @Override
    public RequestBean getYZM() {
        TreeMap<String, String> map = new TreeMap<String, String>();
        requestBean = new RequestBean("https://www.bridal-planner.example/api/code", map);

        return requestBean;
    }

    /**
     * Omits user_id for a null or empty userId, unlike index, which always sends it.
     */
    @Override
    public RequestBean getMainIndex(String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/index", map);

        return requestBean;
    }

    /**
     * Takes the same argument list as merchantCaseList, but every key here is conditional. With a
     * null keyword, this method omits the keyword key, while merchantCaseList sends it with a null
     * value.
     */
    @Override
    public RequestBean packageList(String userId, String order, String catId, String country, String city, String keyword, String merchantId, String page) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(order)) {
            map.put("order", order);
        }
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(catId)) {
            map.put("cat_id", catId);
        }
        if (!TextUtils.isEmpty(country)) {
            map.put("country", country);
        }
        if (!TextUtils.isEmpty(city)) {
            map.put("city", city);
        }
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(merchantId)) {
            map.put("merchant_id", merchantId);
        }
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/packages-list", map);

        return requestBean;
    }

    /**
     * Both keys are optional; an empty id leaves only user_id and the constants.
     */
    @Override
    public RequestBean packagesInfo(String id, String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/packages-info", map);

        return requestBean;
    }

    /**
     * The caller chooses the endpoint through url, which is passed to RequestBean unchecked. id is
     * always put, and user_id only when non-empty.
     */
    @Override
    public RequestBean itemLike(String url, String id, String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("id", id);
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean(url,map);

        return requestBean;
    }

    /**
     * Like itemLike, but keys the identifier as dress_id instead of id; the caller again supplies
     * the URL.
     */
    public RequestBean dressLike(String url, String dressId, String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("dress_id", dressId);
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean(url,map);

        return requestBean;
    }

    /**
     * user_id is optional.
     */
    @Override
    public RequestBean process(String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/process", map);

        return requestBean;
    }

    /**
     * For a given userId this builds the same map as process; only the endpoint differs.
     */
    @Override
    public RequestBean processSave(String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/process-save", map);

        return requestBean;
    }

    /**
     * Each of user_id and id is dropped when empty.
     */
    @Override
    public RequestBean processDel(String userId, String id) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/process-del", map);

        return requestBean;
    }

    /**
     * user_id is optional.
     */
    @Override
    public RequestBean task(String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/task", map);

        return requestBean;
    }

    /**
     * Sends the caller's JSON text as a single json value without parsing or validating it. An
     * empty string leaves the key out.
     */
    @Override
    public RequestBean taskEdit(String json) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(json)) {
            map.put("json", json);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/task-edit", map);

        return requestBean;
    }

    /**
     * Same map shape as taskEdit; only the endpoint differs.
     */
    @Override
    public RequestBean taskAdd(String json) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(json)) {
            map.put("json", json);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/task-add", map);

        return requestBean;
    }

    /**
     * Each of user_id and id is dropped when empty.
     */
    @Override
    public RequestBean taskDel(String userId, String id) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/task-del", map);

        return requestBean;
    }

    /**
     * user_id is optional.
     */
    @Override
    public RequestBean budget(String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/budget", map);

        return requestBean;
    }

    /**
     * The json text goes out unparsed; null or empty leaves only the constants.
     */
    @Override
    public RequestBean budgetSave(String json) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(json)) {
            map.put("json", json);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/budget-save", map);

        return requestBean;
    }

    /**
     * user_id is optional.
     */
    @Override
    public RequestBean budgetReset(String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/budget-reset", map);

        return requestBean;
    }

    /**
     * budget_price and spending are strings with no numeric formatting here. For example,
     * "1500.00" and "1500" are sent as different texts.
     */
    @Override
    public RequestBean budgetSubSave(String userId, String budgetId, String budgetPrice, String spending) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(budgetId)) {
            map.put("budget_id", budgetId);
        }
        if (!TextUtils.isEmpty(budgetPrice)) {
            map.put("budget_price", budgetPrice);
        }
        if (!TextUtils.isEmpty(spending)) {
            map.put("spending", spending);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/budget-sub-save", map);

        return requestBean;
    }

    /**
     * The argument order is userId then url, the reverse of itemLike and postJson, where url comes
     * first. url reaches RequestBean unchecked.
     */
    @Override
    public RequestBean MyFavorites(String userId, String url) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean(url,map);

        return requestBean;
    }

    /**
     * user_id is optional.
     */
    @Override
    public RequestBean messageList(String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/message-list", map);
        return requestBean;
    }

    /**
     * Adds a fixed type of "1" and targets a path outside the api segment that the other fixed
     * endpoints share.
     */
    @Override
    public RequestBean MessageDetail(String userId, String id) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        // Put before putConstantParams, so if that call writes a type key, its value replaces this
        // "1".
        map.put("type", "1");
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/message-box-mobile", map);

        return requestBean;
    }

    /**
     * Lets the caller choose two parameter names: value is stored under key, and catId under
     * typeCate. Each pair is guarded only by its value, so key must be non-null whenever value is
     * non-empty, and typeCate whenever catId is. TreeMap.put throws NullPointerException on a null
     * key.
     */
    @Override
    public RequestBean searchKeyword(String userId, String keyword,String key,String value, String typeCate,String catId) {
        Map<String, String> map = new TreeMap<String, String>();
        if(!TextUtils.isEmpty(userId)){
            map.put("user_id", userId);
        }
        if(!TextUtils.isEmpty(keyword)){
            map.put("keyword", keyword);
        }
        if(!TextUtils.isEmpty(value)){
            // Example: key "city" and value "3" add city=3. A key of "keyword" would replace the
            // keyword put just above.
            map.put(key, value);
        }
        if(!TextUtils.isEmpty(catId)){
            // Example: typeCate "cat_id" and catId "7" add cat_id=7. An empty catId skips the pair
            // even if typeCate is set.
            map.put(typeCate, catId);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/search-keyword", map);
        return requestBean;
    }

    /**
     * The map carries only what putConstantParams adds.
     */
    @Override
    public RequestBean loadingImg() {
        TreeMap<String, String> map = new TreeMap<String, String>();
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/loading-img", map);

        return requestBean;
    }

    /**
     * cate_id, show_type and sort are each dropped when empty.
     */
    @Override
    public RequestBean demandList(String cateId, String showType, String sort) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(cateId)) {
            map.put("cate_id", cateId);
        }

        if(!TextUtils.isEmpty(showType)){
            map.put("show_type", showType);
        }

        if(!TextUtils.isEmpty(sort)){
            map.put("sort", sort);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/demand-list", map);

        return requestBean;
    }

    /**
     * user_id, status_type and sort are each optional.
     */
    @Override
    public RequestBean myDemandList(String userId, String statusType, String sort) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }

        if(!TextUtils.isEmpty(statusType)){
            map.put("status_type", statusType);
        }


        if(!TextUtils.isEmpty(sort)){
            map.put("sort", sort);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/member-demand-list", map);

        return requestBean;
    }

    /**
     * Both keys are optional; an empty id leaves just user_id and the constants.
     */
    @Override
    public RequestBean myDemandDetail(String userId, String id) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }

        if(!TextUtils.isEmpty(id)){
            map.put("id", id);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/member-demand-info", map);

        return requestBean;
    }

    /**
     * bid_id is sent alongside the id key, and each of the three keys is optional.
     */
    @Override
    public RequestBean memberDemandLike(String userId, String id, String bidId) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }

        if(!TextUtils.isEmpty(id)){
            map.put("id", id);
        }

        if (!TextUtils.isEmpty(bidId)) {
            map.put("bid_id", bidId);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/member-demand-like", map);

        return requestBean;
    }

    /**
     * Each of user_id and id is dropped when empty.
     */
    @Override
    public RequestBean demandDel(String userId, String id) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/member-demand-del", map);

        return requestBean;
    }

    /**
     * Takes no userId, unlike myDemandDetail, so its map holds at most id plus the constants.
     */
    @Override
    public RequestBean demandInfo(String id) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/demand-info", map);

        return requestBean;
    }



    /**
     * A general builder that combines any caller-given endpoint with one json value. The json key
     * is left out when the text is null or empty.
     */
    @Override
    public RequestBean postJson(String url, String json) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(json)) {
            map.put("json", json);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean(url,map);

        return requestBean;
    }

    /**
     * The code puts id before user_id, but the sorted map orders them that way regardless.
     */
    @Override
    public RequestBean dressInfo(String userId, String id) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }

        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/dress-info", map);

        return requestBean;
    }

    /**
     * Both keys are optional.
     */
    @Override
    public RequestBean blissfulPayInfo(String userId, String id) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }

        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/blissful-pay-info", map);

        return requestBean;
    }

    /**
     * Sends id and type to the pay endpoint. checkblissfulPay builds a map with the same keys from
     * the same arguments, but for a different endpoint.
     */
    @Override
    public RequestBean blissfulPaypalWebUrl(String id, String type) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/pay", map);

        return requestBean;
    }

    /**
     * For equal id and type, this map matches blissfulPaypalWebUrl's; only the endpoint differs.
     */
    @Override
    public RequestBean checkblissfulPay(String id, String type) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }

        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/is-pay", map);

        return requestBean;
    }

    /**
     * Eight optional filters. min_price and max_price are independent keys with no range check
     * here, so minPrice "500" with maxPrice "100" is sent as given. If only location and page are
     * non-empty, just those two keys sit beside the constants.
     */
    @Override
    public RequestBean weddingBookingList(String location, String choose, String type, String minPrice, String maxPrice, String noOfGuest, String sort, String page) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(location)) {
            map.put("location", location);
        }
        if (!TextUtils.isEmpty(choose)) {
            map.put("choose", choose);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(minPrice)) {
            map.put("min_price", minPrice);
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            map.put("max_price", maxPrice);
        }
        if (!TextUtils.isEmpty(noOfGuest)) {
            map.put("no_of_guest", noOfGuest);
        }
        if (!TextUtils.isEmpty(sort)) {
            map.put("sort", sort);
        }
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/wedding-booking-list", map);

        return requestBean;
    }

    /**
     * Both keys are optional.
     */
    @Override
    public RequestBean weddingBookingDetail(String id, String userId) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/wedding-booking-detail", map);

        return requestBean;
    }

    /**
     * user_id and page are each dropped when empty.
     */
    @Override
    public RequestBean letterList(String userId, String page) {
        Map<String, String> map = new TreeMap<String, String>();
        if(!TextUtils.isEmpty(userId)){
            map.put("user_id", userId);
        }
        if(!TextUtils.isEmpty(page)){
            map.put("page", page);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/letter_list", map);

        return requestBean;
    }

    /**
     * user_id and page are each optional.
     */
    @Override
    public RequestBean blissfulPayList(String userId, String page) {
        Map<String, String> map = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/blissful-pay-list", map);
        return requestBean;
    }

    /**
     * Each of user_id and letter_id is dropped when empty.
     */
    @Override
    public RequestBean letterUnread(String userId, String letterId) {
        Map<String, String> map = new TreeMap<String, String>();
        if(!TextUtils.isEmpty(userId)){
            map.put("user_id", userId);
        }
        if(!TextUtils.isEmpty(letterId)){
            map.put("letter_id", letterId);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/letter_unread", map);

        return requestBean;
    }

    /**
     * Four optional keys. sid is a separate key from id, and both may be sent together.
     */
    @Override
    public RequestBean guestCateSave(String userId, String id, String sid, String title) {
        Map<String, String> map = new TreeMap<String, String>();
        if(!TextUtils.isEmpty(userId)){
            map.put("user_id", userId);
        }
        if(!TextUtils.isEmpty(id)){
            map.put("id", id);
        }
        if(!TextUtils.isEmpty(sid)){
            map.put("sid", sid);
        }
        if(!TextUtils.isEmpty(title)){
            map.put("title", title);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/guest-cate-save", map);

        return requestBean;
    }

    /**
     * Both keys are optional.
     */
    @Override
    public RequestBean guestCateInfo(String userId, String id) {
        Map<String, String> map = new TreeMap<String, String>();
        if(!TextUtils.isEmpty(userId)){
            map.put("user_id", userId);
        }
        if(!TextUtils.isEmpty(id)){
            map.put("id", id);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/guest-cate-info", map);

        return requestBean;
    }

    /**
     * Each of user_id and id is dropped when empty.
     */
    @Override
    public RequestBean guestCateDel(String userId, String id) {
        Map<String, String> map = new TreeMap<String, String>();
        if(!TextUtils.isEmpty(userId)){
            map.put("user_id", userId);
        }
        if(!TextUtils.isEmpty(id)){
            map.put("id", id);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/guest-cate-del", map);

        return requestBean;
    }

    /**
     * user_id and sid are each optional.
     */
    @Override
    public RequestBean guestCateList(String userId, String sid) {
        Map<String, String> map = new TreeMap<String, String>();
        if(!TextUtils.isEmpty(userId)){
            map.put("user_id", userId);
        }
        if(!TextUtils.isEmpty(sid)){
            map.put("sid", sid);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/guest-cate-list", map);

        return requestBean;
    }

    /**
     * Seven optional keys, each checked on its own. A keyword without keywordType, or a type
     * without typeId, is sent as is, with no pairing rule applied here.
     */
    @Override
    public RequestBean guestList(String userId, String cateId, String type, String typeId, String keyword, String keywordType, String page) {
        Map<String, String> map = new TreeMap<String, String>();
        if(!TextUtils.isEmpty(userId)){
            map.put("user_id", userId);
        }
        if(!TextUtils.isEmpty(cateId)){
            map.put("cate_id", cateId);
        }
        if(!TextUtils.isEmpty(type)){
            map.put("type", type);
        }
        if(!TextUtils.isEmpty(typeId)){
            map.put("type_id", typeId);
        }
        if(!TextUtils.isEmpty(keyword)){
            map.put("keyword", keyword);
        }
        if(!TextUtils.isEmpty(keywordType)){
            map.put("keyword_type", keywordType);
        }
        if(!TextUtils.isEmpty(page)){
            map.put("page", page);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/guest-list", map);

        return requestBean;
    }

    /**
     * Both keys are optional.
     */
    @Override
    public RequestBean guestInfo(String userId, String id) {
        Map<String, String> map = new TreeMap<String, String>();
        if(!TextUtils.isEmpty(userId)){
            map.put("user_id", userId);
        }
        if(!TextUtils.isEmpty(id)){
            map.put("id", id);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/guest-info", map);

        return requestBean;
    }

    /**
     * contact is sent exactly as given, with no trimming or format check.
     */
    @Override
    public RequestBean guestCheckPhone(String userId, String id, String contact) {
        Map<String, String> map = new TreeMap<String, String>();
        if(!TextUtils.isEmpty(userId)){
            map.put("user_id", userId);
        }
        if(!TextUtils.isEmpty(id)){
            map.put("id", id);
        }
        if(!TextUtils.isEmpty(contact)){
            map.put("contact", contact);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/guest-is-phone", map);

        return requestBean;
    }

    /**
     * Each of user_id and id is dropped when empty.
     */
    @Override
    public RequestBean guestDel(String userId, String id) {
        Map<String, String> map = new TreeMap<String, String>();
        if(!TextUtils.isEmpty(userId)){
            map.put("user_id", userId);
        }
        if(!TextUtils.isEmpty(id)){
            map.put("id", id);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/guest-del", map);

        return requestBean;
    }

    /**
     * Five optional keys: a guest_name filter plus sort_info, sort and special_sort, each dropped
     * when empty.
     */
    @Override
    public RequestBean tableMode(String userId, String guestName, String sortInfo, String sort, String specialSort) {
        Map<String, String> map = new TreeMap<String, String>();
        if(!TextUtils.isEmpty(userId)){
            map.put("user_id", userId);
        }
        if(!TextUtils.isEmpty(guestName)){
            map.put("guest_name", guestName);
        }
        if(!TextUtils.isEmpty(sortInfo)){
            map.put("sort_info", sortInfo);
        }
        if(!TextUtils.isEmpty(sort)){
            map.put("sort", sort);
        }
        if(!TextUtils.isEmpty(specialSort)){
            map.put("special_sort", specialSort);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/table-mode", map);

        return requestBean;
    }

    /**
     * Both keys are optional.
     */
    @Override
    public RequestBean tableModeInfo(String userId, String id) {
        Map<String, String> map = new TreeMap<String, String>();
        if(!TextUtils.isEmpty(userId)){
            map.put("user_id", userId);
        }
        if(!TextUtils.isEmpty(id)){
            map.put("id", id);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/table-mode-info", map);

        return requestBean;
    }

    /**
     * Each of user_id and id is dropped when empty.
     */
    @Override
    public RequestBean tableModeDel(String userId, String id) {
        Map<String, String> map = new TreeMap<String, String>();
        if(!TextUtils.isEmpty(userId)){
            map.put("user_id", userId);
        }
        if(!TextUtils.isEmpty(id)){
            map.put("id", id);
        }

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/table-mode-del", map);

        return requestBean;
    }

    /**
     * Apart from PostImages, the only builder that puts a key after putConstantParams. So "1"
     * replaces any isdebug value that call might have written.
     */
    @Override
    public RequestBean paymentApi() {
        Map<String, String> map = new TreeMap<String, String>();
        ContactUtil.putConstantParams(map);
        map.put("isdebug", "1");

        requestBean = new RequestBean("https://www.bridal-planner.example/api/payment-api", map);

        return requestBean;
    }

    /**
     * Every string argument is optional, but use_stripe_sdk is always sent. Example: tokenId ""
     * and paymentIntentId "pi" give payment_intent_id and no token_id key. token_id is included
     * only for a non-null, non-empty tokenId.
     */
    @Override
    public RequestBean stripePay(String tokenId, String paymentIntentId, String id, String type, boolean useStripeSdk, String returnUrl) {
        Map<String, String> map = new TreeMap<String, String>();
        if(!TextUtils.isEmpty(tokenId) && !"".equals(tokenId)){
            map.put("token_id", tokenId);
        }
        if(!TextUtils.isEmpty(paymentIntentId)){
            map.put("payment_intent_id", paymentIntentId);
        }
        if(!TextUtils.isEmpty(id)){
            map.put("id", id);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        if(!TextUtils.isEmpty(returnUrl)){
            map.put("return_url", returnUrl);
        }

        // Written unconditionally as "true" or "false" through String.valueOf, so this key is in
        // every stripePay map. It precedes putConstantParams, which could replace it.
        map.put("use_stripe_sdk", String.valueOf(useStripeSdk));

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.bridal-planner.example/api/stripe-pay", map);

        return requestBean;
    }


}
