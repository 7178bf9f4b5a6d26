package com.sydero.bbapp.action;

import com.bradano.httpapi.http.RequestBean;

/**
 * 接口声明
 */

public interface Api {
    /**PostImages
     *@param
     */
    RequestBean PostImages( String image);
    /**login
     * @param email &  password
     */
    RequestBean act_login (String email, String password);

    /**车间测试接口 (post json)
     * @param url & json
     */
    RequestBean postJson (String url, String json);
    /**passport/authorized
     * @param
     */
    RequestBean AuthorizedLogin (String not_such_user, String identity_token, String authorization_code);
    /**passport/get_code
     * @param
     */
    RequestBean getYZM ();

    /**获取首页
     * @param user_id
     */
    RequestBean index (String user_id);
    /**获取主页
     * @param user_id
     */
    RequestBean getMainIndex (String user_id);
    /**获取loadimg
     * @param
     */
    RequestBean loadingImg ();
    /**获取梦想day清单
     * @param
     */
    RequestBean storiesCateList (String user_id);


    /**爱情故事页轮播图
     * @param
     */
    RequestBean storiesList (String user_id);
    /**爱情故事页数据
     * @param
     */
    RequestBean storiesInfo (String story_id);
    /**(新）注册
     * @param
     */
    RequestBean memberRegister (String email, String nickname,String password,String password_confirm, String mobile);
    /**(新）绑定手机号
     * @param userId mobile code
     */
    RequestBean memberBinding (String userId, String mobile,String code );
    /**(新）忘记密码
     * @param userId
     */
    RequestBean forgotPassword (String userId);
    /**(新）忘记密码 确认
     * @param userId
     */
    RequestBean forgotPasswordConfirm (String userId, String code);
    /**(新）修改密码
     * @param userId
     */
    RequestBean changePassword (String userId, String password, String password_new, String password_confirm);
    /**(新）忘记密码 提交
     * @param userId
     */
    RequestBean forgotPasswordSave (String userId, String code,String password, String password_confirm);
    /**(新）保存地址
     * @param
     */
    RequestBean memberSite (String user_id, String address, String city);

    /**排行榜商家列表 有分类标签位置价格搜索
     * @param category location style sort
     */
    RequestBean packageList (String user_id, String page, String pagesize, String category, String location, String style, String sort,  String keyword);

    /**排行榜商家列表 有分类标签位置价格搜索
     * @param category location style sort
     */
    RequestBean merchantCaseList (String user_id, String page, String pagesize, String category, String location, String style, String sort, String keyword);

    /**排行榜商家列表 有分类标签位置价格搜索
     * @param category location style sort(默认4最新)
     */
    RequestBean merchantList (String user_id, String page, String pagesize, String category, String location,String keyword,String sort);
    /**排行榜商家列表 有分类标签位置
     * @param category location style
     */
    RequestBean merchantList (String user_id, String page, String pagesize, String category, String location,String keyword);
    /**排行榜商家详情
     * @param user_id id
     */
    RequestBean merchantInfo (String user_id, String id);

    /**商品详情
     * @param user_id id
     */
    RequestBean merchantCaseInfo (String user_id, String id);

    /**套餐信息
     * @param user_id id
     */
    RequestBean packagesInfo (String user_id, String id);

    /**礼服详情
     * @param user_id id
     */
    RequestBean dressInfo (String user_id, String id);

    /**获取活动列表
     * @param user_id
     */
    RequestBean eventList (String user_id, String page, String pagesize, String event_id, String developer_id);
    /**获取活动个人界面
     * @param user_id event_id
     */
    RequestBean eventInfo (String user_id, String event_id);

    /**预算表保存
     * @param user_id event_id
     */
    RequestBean budgetSave (String user_id);

    /**宾客管理 分类保存
     * @param
     */
    RequestBean guestCateSave (String user_id, String title, String ids, String sort);

    /**宾客管理 分类删除
     * @param
     */
    RequestBean guestCateDel (String user_id, String id);

    /**宾客管理 分类列表
     * @param
     */
    RequestBean guestCateList (String user_id, String rsvp_id);

    /**宾客管理 分类信息
     * @param
     */
    RequestBean guestCateInfo (String user_id, String id);

    /**宾客管理列表
     * @param
     */
    RequestBean guestList (String user_id, String page, String pagesize, String event_id, String sort, String category_id,String keyword );

    /**宾客管理 管理宾客信息
     * @param
     */
    RequestBean guestInfo (String user_id, String id);


    /**宾客管理 删除宾客
     * @param
     */
    RequestBean guestDel (String user_id, String id);

    /**宾客管理 登录确认手机号是否已经存在,填写手机号具体操作
     * @param
     */
    RequestBean guestCheckPhone (String user_id, String mobile,String id);

    /**宾客管理 邀请状态修改，分配桌号，帮助宾客填写
     * @param
     */
    RequestBean eventInfoGet (String user_id, String subject );


    /**宾客管理填写
     * @param
     */
    RequestBean eventTableSave (String user_id, String subject,String id,String table_id );


    /**餐品方案保存
     * @param id title meal_time meal_table content
     */
    RequestBean process (String user_id);

    /**餐品方案保存
     * @param id title meal_time meal_table content
     */
    RequestBean processSave (String user_id);

    /**餐品方案删除
     * @param id title meal_time meal_table content
     */
    RequestBean processDel (String user_id, String id);




    /**预算表
     * @param user_id event_id
     */
    RequestBean tableMode (String user_id,String id, String title , String sort, String content);

    /**预算表单个
     * @param user_id event_id
     */
    RequestBean tableModeInfo (String user_id, String eventId);

    /**预算表详情
     * @param user_id event_id
     */
    RequestBean tableModeDel (String user_id, String eventId);


    /**所有任务(含已完成)
     * @param user_id
     */
    RequestBean task (String user_id);

    /**完成未完成
     * @param user_id
     */
    RequestBean taskEdit (String user_id );

    /**任务删除
     * @param user_id event_id
     */
    RequestBean taskDel (String user_id, String eventId);

    /**添加任务表
     * @param user_id
     */
    RequestBean taskAdd (String user_id );

    /**婚礼人生活动列表
     * @param user_id event_id
     */
    RequestBean weddingBookingList (String user_id, String page, String pagesize, String booking_date,
                                    String identity_id, String booking_type,String keyword,String status );


    /**婚礼人生活动列表详情
     * @param user_id event_id
     */
    RequestBean weddingBookingDetail (String user_id, String id );

    /**截稿日期表
     * @param user_id
     */
    RequestBean budgetReset (String user_id );

    /**截稿日期表
     * @param user_id
     */
    RequestBean budget (String user_id );

    /**截稿日期表子预算表
     * @param user_id
     */
    RequestBean budgetSubSave (String user_id ,String mode_id,String title ,String amount);

    /**搜索关键字
     * @param user_id keyword page pagesize;
     */
    RequestBean searchKeyword (String user_id,String KeyWord,String page,String pagesize,String type,String local);

    /**所有灵感信息
     * @param user_id
     */
    RequestBean demandList (String user_id,String page,String pagesize);

    /**灵感信息delete
     * @param user_id
     */
    RequestBean demandDel (String user_id,String demand_id);

    /**灵感信息Info
     * @param user_id
     */
    RequestBean demandInfo (String demand_id);

    /**收藏列表
     * @param user_id page
     */
    RequestBean MyFavorites (String user_id, String page);

    /**灵感信息发布
     * @param user_id  demand_id type
     */
    RequestBean memberDemandLike (String user_id, String demand_id,String type);
    /**喜欢 点赞
     * @param user_id merchant_id type
     */
    RequestBean itemLike (String user_id, String merchant_id,String type);
    /**喜欢 点赞
     * @param user_id case_id
     */
    RequestBean merchantCaseLike (String user_id, String case_id);
    /**喜欢 列表
     * @param user_id
     */
    RequestBean merchantCaseLikeList (String user_id);

    /**爱情故事列表
     * @param user_id page
     */
    RequestBean loveStoryList (String user_id, String page);


    /**点赞
     * @param user_id story_id
     */
    RequestBean loveStoryPraise (String user_id, String story_id);

    /**信息详情
     * @param user_id story_id
     */
    RequestBean loveStoryInfo (String user_id, String story_id);

    /**信息评论内容
     * @param user_id story_id content reply_id
     */
    RequestBean loveStoryComment (String user_id, String story_id,String content,String reply_id);

    /**评论删除
     * @param user_id comment_id
     */
    RequestBean loveStoryCommentDel (String user_id, String comment_id);

    /**真爱永恒列表
     * @param user_id comment_id
     */
    RequestBean realLoveLasts (String user_id);

    /**真爱永恒列表info详情
     * @param user_id comment_id
     */
    RequestBean realLoveLastsInfo (String user_id,String comment_id);

    /**我的爱情故事列表info
     * @param user_id comment_id
     */
    RequestBean myLoveStoryList (String user_id,String comment_id);

    /**我的爱情故事列表info详情 查找故事id
     * @param user_id comment_id
     */
    RequestBean myLoveStoryInfo (String user_id,String story_id);

    /**我的灵感列表
     * @param user_id comment_id
     */
    RequestBean myDemandList (String user_id,String page,String pagesize);

    /**我的灵感info详情 demand_id
     * @param user_id demand_id
     */
    RequestBean myDemandDetail (String user_id,String demand_id);

    /**消息列表
     * @param user_id demand_id
     */
    RequestBean messageList (String user_id);

    /**消息详情
     *@param
     */
    RequestBean MessageDetail (String id,String user_id);

    /**新页面支付接口
     * @param user_id orderId amount currency save_card token
     */
    RequestBean stripePay (String user_id,String orderId,String amount,String currency,boolean save_card,String PaymentMethod);

    /**amex 获取支付链接接口
     * @param user_id orderId amount currency save_card token
     */
    RequestBean blissfulPaypalWebUrl (String user_id,String orderId);

    /**amex 获取支付状态
     * @param user_id orderId amount currency save_card token
     */
    RequestBean checkblissfulPay (String user_id,String orderId);

    /**amex cancel
     * @param user_id orderId amount currency save_card token
     */
    RequestBean blissfulPayInfo (String user_id,String orderId);

    /**amex blissfulPayList
     * @param user_id orderId amount currency save_card token
     */
    RequestBean blissfulPayList (String user_id,String page);


    /**获取支付key
     * @param
     */
    RequestBean paymentApi ();



    /**message读取
     * @param user_id
     */
    RequestBean letterList (String user_id,String page);


    /**读取消息
     * @param user_id
     */
    RequestBean letterUnread (String user_id,String letter_id);
}
