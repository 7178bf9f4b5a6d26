/*
 * Declares the order calls from checkout and submission through listing, cancelling, deleting,
 * tracking, after-sales and comments, each returning a RequestBean from string arguments. Every
 * method takes the token as its last parameter, and multi-item values such as cartItem_list,
 * goods_ids and images travel as one string each.
 */
package com.bradano.httpapi.api;

import com.bradano.httpapi.http.RequestBean;

// 订单的接口
public interface OrderApi {
    //===== 订单详情结算接口 =====
    RequestBean order_checkout_post(String formData,String token);
    //===== 提交订单接口 =====
    RequestBean addOrder_post(String cartItem_list,String address_id,String coupon_id,String shipping_id,String payment_id,String balance,String postscript,String token);

    /**获取用户订单列表**/
    RequestBean getUserOrder(String order_status,String page,String limit,String token);

    /**
     * Takes the same four parameters in the same order as getUserOrder, so callers can switch
     * between the two without rearranging arguments.
     */
    RequestBean UserOrder_get(String order_status,String page,String limit,String token);

    /**
     * Identifies the order by id, whereas the refund detail and after-sales calls take an ordersn
     * instead; the two identifiers are not interchangeable.
     */
    RequestBean ArrivedUserOrder(String id, String token);

    /**获取用户订单详情**/
    RequestBean getUserOrderDetail(String id, String token);

    /**获取用户退款订单**/
    RequestBean getUserBackOrder(String user_uid, String type, String token);

    /**订单取消**/
    RequestBean cancelUserOrder(String id, String token);

    /**订单删除**/
    RequestBean delUserOrder(String id, String token);

    /**退款订单详情**/
    RequestBean getUserBackOrderDetail(String ordersn, String token);

    /**订单物流**/
    RequestBean getKuaiDi(String id, String token);

    /**售后申请**/
    RequestBean apply_back_order(String ordersn, String sku_id, String merchant_id, String reason, String desc, String images, String price, String token);

    /**订单评论**/
    RequestBean addUserComment(String order_id, String goods_ids, String content, String imgs, String comment_rank, String server_rank, String send_rank, String shipping_rank, String anonymous, String tag, String token);
}
