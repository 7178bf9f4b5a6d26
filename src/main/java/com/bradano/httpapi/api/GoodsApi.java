/*
 * Declares the goods calls, each taking only String arguments and returning a RequestBean; paging
 * values such as page and limit are passed as strings, and most calls end with a token argument.
 */
package com.bradano.httpapi.api;

import com.bradano.httpapi.http.RequestBean;

public interface GoodsApi {

    RequestBean get_GoodsInfo(String page ,String limit);

    RequestBean searchGood();

    RequestBean submit_product_post(String goods_id, String token);

    /**
     * Eleven same-typed positional strings, so swapped arguments still compile; keep the order
     * search name, category, brand, min and max price, filter, sort, order, page, limit, token.
     */
    RequestBean goods_list_post(String search_name, String cat_id, String brand_id, String price_min, String price_max,
            String filter_attr, String sort, String order, String page, String limit, String token);

    RequestBean goods_detail_info_get(String id, String token);

    //===========添加关注收藏接口======
    RequestBean addCollect(String id, String token);

    /**取关收藏**/
    RequestBean cancelCollection(String id, String token);
    
    // 获取商品分类
    RequestBean category_query_get(String catId, String token);
    
    // 获取商品评论列表
    RequestBean goods_comment_list_get(String id, String page, String limit, String type, String postType, String token);
    
    // 获取用户订单商品价格
    RequestBean getGoodsPrice(String goods_id, String attr_id, String num, String token);
}
