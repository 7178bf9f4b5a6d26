/*
 * Turns each request that the superclass ApiImpl builds into an asynchronous OkHttp call, then
 * decodes the reply with Gson into beans for the listener stored on the RequestBean. Each override
 * takes the bean from super, hands it to one transport helper (okhttPost, okhttpGet or httpGet,
 * okhttPostJson, okhttpJson or httpPostFile) and returns the bean before any reply arrives. Each
 * helper reads the body on the OkHttp thread and then moves to the Activity's UI thread, where
 * StringRequest.checkJsonCode splits success from failure. On success, Result decodes one or more
 * JSON members and calls onSuccess once per member with a distinguishing key, so one request can
 * produce several callbacks in a fixed order. A network IOException reaches the listener as Error,
 * and an exception thrown inside Result becomes Failure(600) carrying the json_error string.
 */
package com.sydero.bbapp.action;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.bradano.common.MyLog;
import com.bradano.httpapi.http.ContactUtil;
import com.bradano.httpapi.http.HttpUtil;
import com.bradano.httpapi.http.RequestBean;
import com.bradano.httpapi.http.StringRequest;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.BannerBean;
import com.sydero.bbapp.bean.BiddInfoBean;
import com.sydero.bbapp.bean.BudgetTaskBean;
import com.sydero.bbapp.bean.CategoryBean;
import com.sydero.bbapp.bean.CountryBean;
import com.sydero.bbapp.bean.DemandBean;
import com.sydero.bbapp.bean.EventBean;
import com.sydero.bbapp.bean.FavoriteBean;
import com.sydero.bbapp.bean.FloorsBean;
import com.sydero.bbapp.bean.GownsBean;
import com.sydero.bbapp.bean.GownsStyleBean;
import com.sydero.bbapp.bean.GuestInfoBean;
import com.sydero.bbapp.bean.GuestRelationshipBean;
import com.sydero.bbapp.bean.GuestTotalsBean;
import com.sydero.bbapp.bean.IconBean;
import com.sydero.bbapp.bean.JsonListBean;
import com.sydero.bbapp.bean.JsonMessage;
import com.sydero.bbapp.bean.KeywordBean;
import com.sydero.bbapp.bean.LoginBean;
import com.sydero.bbapp.bean.LoveStoryDetail;
import com.sydero.bbapp.bean.LoveStreetBean;
import com.sydero.bbapp.bean.MarryInfoBean;
import com.sydero.bbapp.bean.MarryTaskBean;
import com.sydero.bbapp.bean.MerchantBean;
import com.sydero.bbapp.bean.MessageBean;
import com.sydero.bbapp.bean.NotificationBean;
import com.sydero.bbapp.bean.OrderListBean;
import com.sydero.bbapp.bean.PackageBean;
import com.sydero.bbapp.bean.PaymentApi;
import com.sydero.bbapp.bean.PortfoliosBean;
import com.sydero.bbapp.bean.PortfoliosListBean;
import com.sydero.bbapp.bean.PremiumBean;
import com.sydero.bbapp.bean.ProcessBean;
import com.sydero.bbapp.bean.StoryBean;
import com.sydero.bbapp.bean.StoryDetailBean;
import com.sydero.bbapp.bean.TableBean;
import com.sydero.bbapp.bean.TableTotalInfoBean;
import com.sydero.bbapp.bean.TagLayoutListBean;
import com.sydero.bbapp.bean.TipsBean;
import com.sydero.bbapp.bean.TypeBean;
import com.sydero.bbapp.bean.TypeListBean;
import com.sydero.bbapp.bean.UserInfoBean;
import com.sydero.bbapp.bean.WeddingBookBean;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 接口实体接口<br/>
 * 增加了回调信息
 *
 */
public class ApiActionImpl extends ApiImpl {
    /**
     * The one piece of state shared by all helpers. Every transport callback posts through its
     * runOnUiThread, and reads R.string.json_error from it when a Result throws. Each helper
     * copies it into a final local before building its anonymous callbacks.
     */
    private Activity context;

    /**
     * The Context must really be an Activity. The cast is done here, so an application or service
     * Context throws ClassCastException at construction, before any request can be sent.
     */
    public ApiActionImpl(Context context) {
        this.context = (Activity) context;
    }

    @Override
    public RequestBean MessageDetail(String msg_id, String user_id) {
        // Unlike every other override, MessageDetail sends nothing. It takes the superclass bean,
        // rewrites its URL into a signed query string and returns it for the caller to use.
        RequestBean requestBean = super.MessageDetail(msg_id, user_id);
        Map<String, String> params;
        // Trace: with params {msg_id=7, user_id=3} the loop appends "?msg_id=7&user_id=3&" in the
        // map's iteration order. The api_sign pair appended below uses up the trailing '&', so the
        // URL ends "...?msg_id=7&user_id=3&api_sign=<sign>". An empty map gives just
        // "?api_sign=<sign>".
        StringBuilder builder = new StringBuilder();
        builder.append("?");
        params = requestBean.getMaps();
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String val = (String) entry.getValue();
            builder.append(key);
            builder.append('=');
            // Only values are URL-encoded; keys go in as they are. The one-argument
            // URLEncoder.encode uses the platform default charset and turns a space into '+'.
            builder.append(URLEncoder.encode(val));
            builder.append('&');
        }
        // The signature is computed from the raw map values, not from the encoded query text built
        // above. A value holding '&' or a space is therefore signed in its plain form but sent
        // encoded.
        requestBean.setURL(requestBean.getURL() + builder + "api_sign=" + HttpUtil.Md5_Sign(requestBean.getMaps()));
        return requestBean;
    }

    /**
     * Builds a bare RequestBean from the given URL and map instead of asking the superclass, and
     * sends it through okhttpJson. okhttpJson adds the constant parameters and api_sign to this
     * same map before posting it as JSON. The whole reply text is decoded as a JsonMessage.
     */
    public RequestBean jsonRequset(String url, Map<String, String> map) {
        RequestBean requestBean = new RequestBean(url, map);
        okhttpJson(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        // Returns before the reply arrives. The listener is read from the bean only when the
        // callback runs on the UI thread, so a listener attached to the returned bean right after
        // this call, on the UI thread, is the one that gets notified. The same holds for every
        // request method below.
        return requestBean;
    }

    /**
     * Uses an anonymous HttpUtil.GetResultListener that forwards Error and Failure itself, rather
     * than a NetCallBack subclass. The success path maps whatever getJsonObj returns straight onto
     * LoginBean.
     */
    @Override
    public RequestBean act_login(String phone, String pwd) {
        RequestBean requestBean = super.act_login(phone, pwd);
        okhttPost(requestBean, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                // The JsonObject is turned back into text because StringRequest.getBean takes a
                // JSON string. Only what getJsonObj returned takes part, not the whole reply.
                String logic_result = StringRequest.getJsonObj(result).toString();
                LoginBean loginBean = StringRequest.getBean(logic_result, new TypeToken<LoginBean>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), loginBean);
            }

            // Error carries the IOException message from the transport. Failure carries either the
            // server code with its message, or 600 with json_error when the Result body above
            // threw.
            @Override
            public void Error(String result) {
                requestBean.getiRequestListener().onError(result);
            }

            @Override
            public void Failure(int code, String result_tips) {
                requestBean.getiRequestListener().onFailure(code, result_tips);
            }
        });
        return requestBean;
    }

    /**
     * 第三方登录
     */
    @Override
    public RequestBean AuthorizedLogin(String accessToken, String from, String avator_src) {
        // Third-party login. The reply is decoded exactly as in act_login, but through a
        // NetCallBack, so only the success path is written here and the Error and Failure routing
        // comes from NetCallBack.
        RequestBean requestBean = super.AuthorizedLogin(accessToken, from, avator_src);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                String logic_result = StringRequest.getJsonObj(result).toString();
                LoginBean loginBean = StringRequest.getBean(logic_result, new TypeToken<LoginBean>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), loginBean);

            }
        });
        return requestBean;
    }

    @Override
    public RequestBean memberRegister(String realname, String telphone, String mobile, String password, String telNumber) {
        RequestBean requestBean = super.memberRegister(realname, telphone, mobile, password, telNumber);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                // Delivers just the new record's id as a String under the request URL. If the id
                // member is absent, get returns null and getAsString throws, so the listener sees
                // Failure(600) instead.
                String id = StringRequest.getJsonObj(result).get("id").getAsString();
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), id);
            }
        });

        return requestBean;
    }

    /**
     * 获取用户信息
     */
    @Override
    public RequestBean index(String user_id) {
        // Only the "user" member is mapped onto UserInfoBean. This is a GET, and a missing member
        // becomes Failure(600) as on the POST paths.
        RequestBean requestBean = super.index(user_id);
        httpGet(requestBean, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                String logic_result = StringRequest.getJsonObj(result).get("user").toString();
                UserInfoBean loginBean = StringRequest.getBean(logic_result, new TypeToken<UserInfoBean>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), loginBean);
            }

            @Override
            public void Error(String result) {
                requestBean.getiRequestListener().onError(result);
            }

            @Override
            public void Failure(int code, String result_tips) {
                requestBean.getiRequestListener().onFailure(code, result_tips);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean merchantCaseList(String category, String filter,String style,String sort,String country,String  city,String user_id, String page) {
        // Sends a filtered, paged GET for portfolio cases. The listener gets up to four onSuccess
        // calls in a fixed order: the whole object as PortfoliosListBean under the request URL,
        // then category, country_list and city_list. A listener must handle several calls per
        // request and branch on the key string.
        RequestBean requestBean = super.merchantCaseList(category, filter, style, sort, country, city, user_id, page);
        httpGet(requestBean, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                // getJsonObj is called again for each section below, so the same reply text is
                // parsed once per delivered member.
                String logic_result = StringRequest.getJsonObj(result).toString();
                PortfoliosListBean listBean = StringRequest.getBean(logic_result, new TypeToken<PortfoliosListBean>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), listBean);
                // The listing has already been delivered at this point. A missing case_category,
                // country_list or city_list stops the remaining deliveries, and Failure(600)
                // follows.
                String categoryResult = StringRequest.getJsonObj(result).get("case_category").toString();
                List<CategoryBean> categoryBeanList = StringRequest.getBean(categoryResult, new TypeToken<List<CategoryBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("category", categoryBeanList);

                String countryResult = StringRequest.getJsonObj(result).get("country_list").toString();
                List<CountryBean> countries = StringRequest.getBean(countryResult, new TypeToken<List<CountryBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("country_list", countries);

                String cityResult = StringRequest.getJsonObj(result).get("city_list").toString();
                // City entries are decoded into CountryBean, the same bean type used for
                // countries.
                List<CountryBean> cities = StringRequest.getBean(cityResult, new TypeToken<List<CountryBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("city_list", cities);
            }

            @Override
            public void Error(String result) {
                requestBean.getiRequestListener().onError(result);
            }

            @Override
            public void Failure(int code, String result_tips) {
                requestBean.getiRequestListener().onFailure(code, result_tips);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean merchantCaseInfo(String case_id, String user_id) {
        // GET for a single case. Everything getJsonObj returns is mapped onto one PortfoliosBean
        // and delivered under the request URL.
        RequestBean requestBean = super.merchantCaseInfo(case_id, user_id);
        httpGet(requestBean, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                String logic_result = StringRequest.getJsonObj(result).toString();
                PortfoliosBean viewBean = StringRequest.getBean(logic_result, new TypeToken<PortfoliosBean>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), viewBean);
            }

            @Override
            public void Error(String result) {
                requestBean.getiRequestListener().onError(result);
            }

            @Override
            public void Failure(int code, String result_tips) {
                requestBean.getiRequestListener().onFailure(code, result_tips);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean merchantCaseLike(String case_id, String user_id) {
        // Decodes its reply exactly as merchantCaseInfo does. The listener for a like toggle
        // therefore receives a PortfoliosBean, not a JsonMessage.
        RequestBean requestBean = super.merchantCaseLike(case_id, user_id);
        httpGet(requestBean, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                String logic_result = StringRequest.getJsonObj(result).toString();
                PortfoliosBean viewBean = StringRequest.getBean(logic_result, new TypeToken<PortfoliosBean>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), viewBean);
            }

            @Override
            public void Error(String result) {
                requestBean.getiRequestListener().onError(result);
            }

            @Override
            public void Failure(int code, String result_tips) {
                requestBean.getiRequestListener().onFailure(code, result_tips);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean storiesCateList(String user_id) {
        // GET whose whole object becomes one LoveStreetBean under the request URL.
        RequestBean requestBean = super.storiesCateList(user_id);
        httpGet(requestBean, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                String logic_result = StringRequest.getJsonObj(result).toString();
                LoveStreetBean viewBean = StringRequest.getBean(logic_result, new TypeToken<LoveStreetBean>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), viewBean);
            }

            @Override
            public void Error(String result) {
                requestBean.getiRequestListener().onError(result);
            }

            @Override
            public void Failure(int code, String result_tips) {
                requestBean.getiRequestListener().onFailure(code, result_tips);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean storiesList(String cate_id) {
        RequestBean requestBean = super.storiesList(cate_id);
        httpGet(requestBean, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                // The parameter result is overwritten with the text of the list member only.
                // Anything else in the reply is dropped before TypeListBean<StoryBean> is built,
                // and a missing list member throws here.
                result = StringRequest.getJsonObj(result).get("list").toString();
                TypeListBean<StoryBean> mList = StringRequest.getBean(result, new TypeToken<TypeListBean<StoryBean>>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), mList);
            }

            @Override
            public void Error(String result) {
                requestBean.getiRequestListener().onError(result);
            }

            @Override
            public void Failure(int code, String result_tips) {
                requestBean.getiRequestListener().onFailure(code, result_tips);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean storiesInfo(String cate_id) {
        // GET whose whole object is mapped onto StoryDetailBean and delivered under the request
        // URL.
        RequestBean requestBean = super.storiesInfo(cate_id);
        httpGet(requestBean, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                String logic_result = StringRequest.getJsonObj(result).toString();
                StoryDetailBean listBean = StringRequest.getBean(logic_result, new TypeToken<StoryDetailBean>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), listBean);
            }

            @Override
            public void Error(String result) {
                requestBean.getiRequestListener().onError(result);
            }

            @Override
            public void Failure(int code, String result_tips) {
                requestBean.getiRequestListener().onFailure(code, result_tips);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean loveStoryList(String user_id, String page) {
        // Paged GET. Unlike storiesList, it fills TypeListBean<StoryBean> from the top-level
        // object that getJsonObj returns, not from a nested list member.
        RequestBean requestBean = super.loveStoryList(user_id, page);
        httpGet(requestBean, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                String logic_result = StringRequest.getJsonObj(result).toString();
                TypeListBean<StoryBean> listBean = StringRequest.getBean(logic_result, new TypeToken<TypeListBean<StoryBean>>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), listBean);
            }

            @Override
            public void Error(String result) {
                requestBean.getiRequestListener().onError(result);
            }

            @Override
            public void Failure(int code, String result_tips) {
                requestBean.getiRequestListener().onFailure(code, result_tips);
            }
        });
        return requestBean;

    }

    @Override
    public RequestBean loveStoryInfo(String story_id, String user_id) {
        // GET whose whole object becomes a LoveStoryDetail under the request URL.
        RequestBean requestBean = super.loveStoryInfo(story_id, user_id);
        httpGet(requestBean, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                String logic_result = StringRequest.getJsonObj(result).toString();
                LoveStoryDetail listBean = StringRequest.getBean(logic_result, new TypeToken<LoveStoryDetail>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), listBean);
            }

            @Override
            public void Error(String result) {
                requestBean.getiRequestListener().onError(result);
            }

            @Override
            public void Failure(int code, String result_tips) {
                requestBean.getiRequestListener().onFailure(code, result_tips);
            }
        });
        return requestBean;

    }

    @Override
    public RequestBean loveStoryComment(String apk_id, String content, String api_ver, String chk_user_id) {
        // Many POSTs below share this shape. The full reply text, not the getJsonObj subset, is
        // decoded as a JsonMessage and delivered under the request URL, and interpreting its
        // content is left to the listener.
        RequestBean requestBean = super.loveStoryComment(apk_id, content, api_ver, chk_user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean loveStoryPraise(String apk_id, String type) {
        // The apk_id and type values only reach the request through super.loveStoryPraise. The
        // reply is a JsonMessage of the whole body, as for comments.
        RequestBean requestBean = super.loveStoryPraise(apk_id, type);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean itemLike(String storys_id, String user_id, String is_like) {

        // Story like toggle. is_like is forwarded as given, and no state is kept here between
        // toggles; the listener receives a JsonMessage.
        RequestBean requestBean = super.itemLike(storys_id, user_id, is_like);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean dressLike(String dress_id, String user_id, String is_like) {
        // Dress counterpart of itemLike, with the same forwarding of is_like and the same
        // JsonMessage reply.
        RequestBean requestBean = super.dressLike(dress_id, user_id, is_like);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean loveStoryCommentDel(String story_comment_id, String user_id) {
        // Deletes a comment by story_comment_id. Success only means checkJsonCode accepted the
        // reply; the JsonMessage is passed on unread.
        RequestBean requestBean = super.loveStoryCommentDel(story_comment_id, user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean merchantCaseLikeList(String user_id) {
        // The reply is decoded only as a JsonMessage, not as a list of beans. MyFavorites is the
        // path that maps case likes into FavoriteBean<PortfoliosBean>.
        RequestBean requestBean = super.merchantCaseLikeList(user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean realLoveLasts(String user_id) {
        // JsonMessage of the whole body under the request URL. Any story data in the reply has to
        // be read from that message by the listener.
        RequestBean requestBean = super.realLoveLasts(user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean realLoveLastsInfo(String story_id, String user_id) {
        // Same JsonMessage handling as realLoveLasts, keyed by the request URL, with story_id and
        // user_id forwarded.
        RequestBean requestBean = super.realLoveLastsInfo(story_id, user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean myLoveStoryList(String user_id, String page) {
        // Paged by the page argument, but the reply is passed on as a JsonMessage rather than a
        // TypeListBean as in loveStoryList.
        RequestBean requestBean = super.myLoveStoryList(user_id, page);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean myLoveStoryInfo(String story_id, String user_id) {
        // Detail request answered with a JsonMessage; unlike loveStoryInfo, no LoveStoryDetail is
        // built.
        RequestBean requestBean = super.myLoveStoryInfo(story_id, user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean memberBinding(String user_id, String phone, String code) {
        // Binds a phone to user_id with a code. The code is forwarded unchanged; no checking
        // happens on the client side here.
        RequestBean requestBean = super.memberBinding(user_id, phone, code);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean forgotPassword(String phone) {
        // forgotPassword, forgotPasswordConfirm and forgotPasswordSave are separate requests.
        // Nothing in this class carries the phone or code from one call to the next, so the caller
        // must pass them again each time.
        RequestBean requestBean = super.forgotPassword(phone);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean forgotPasswordConfirm(String phone, String code) {
        // Sends phone and code for confirmation; the JsonMessage reply is delivered under the
        // request URL.
        RequestBean requestBean = super.forgotPasswordConfirm(phone, code);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean forgotPasswordSave(String phone, String code, String password, String confirmPassword) {
        // password and confirmPassword are forwarded as they are, and they are not compared here.
        RequestBean requestBean = super.forgotPasswordSave(phone, code, password, confirmPassword);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean changePassword(String user_id, String password, String repass, String new_password) {
        // password, repass and new_password are forwarded unchanged, with no comparison between
        // them on this side.
        RequestBean requestBean = super.changePassword(user_id, password, repass, new_password);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean memberSite(String user_id, String site, String formatted_site) {
        // Both site and formatted_site are sent as given, and the reply is a JsonMessage.
        RequestBean requestBean = super.memberSite(user_id, site, formatted_site);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean merchantList(String user_id, String p, String category, String filter, String country, String city) {
        // The merchant page comes from the list member but is delivered under the literal key
        // case_list, not the request URL. category, country_list and city_list follow in that
        // order, and a missing later member leaves the earlier deliveries in place before
        // Failure(600).
        RequestBean requestBean = super.merchantList(user_id, p, category, filter, country, city);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //case_list
                String listResult = StringRequest.getJsonObj(result).get("list").toString();
                TypeListBean<MerchantBean> mList = StringRequest.getBean(listResult, new TypeToken<TypeListBean<MerchantBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("case_list", mList);

                //category
                String category = StringRequest.getJsonObj(result).get("category").toString();
                List<CategoryBean> categoryList = StringRequest.getBean(category, new TypeToken<List<CategoryBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("category", categoryList);

                //country
                String countryLIst = StringRequest.getJsonObj(result).get("country_list").toString();
                List<CountryBean> countryList = StringRequest.getBean(countryLIst, new TypeToken<List<CountryBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("country_list", countryList);

                //city
                String cityLIst = StringRequest.getJsonObj(result).get("city_list").toString();
                List<CountryBean> cityList = StringRequest.getBean(cityLIst, new TypeToken<List<CountryBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("city_list", cityList);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean merchantList(String user_id, String p, String category, String filter, String country, String city, String fast_category) {
        // Overload that also sends fast_category and decodes one more section. banner is delivered
        // between category and country_list, giving five calls in the order case_list, category,
        // banner, country_list, city_list.
        RequestBean requestBean = super.merchantList(user_id, p, category, filter, country, city, fast_category);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //case_list
                String listResult = StringRequest.getJsonObj(result).get("list").toString();
                TypeListBean<MerchantBean> mList = StringRequest.getBean(listResult, new TypeToken<TypeListBean<MerchantBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("case_list", mList);

                //category
                String category = StringRequest.getJsonObj(result).get("category").toString();
                List<CategoryBean> categoryList = StringRequest.getBean(category, new TypeToken<List<CategoryBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("category", categoryList);

                //banner
                String banner = StringRequest.getJsonObj(result).get("banner").toString();
                List<BannerBean> bannerBeanList = StringRequest.getBean(banner, new TypeToken<List<BannerBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("banner", bannerBeanList);

                //country
                String countryLIst = StringRequest.getJsonObj(result).get("country_list").toString();
                List<CountryBean> countryList = StringRequest.getBean(countryLIst, new TypeToken<List<CountryBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("country_list", countryList);

                //city
                String cityLIst = StringRequest.getJsonObj(result).get("city_list").toString();
                List<CountryBean> cityList = StringRequest.getBean(cityLIst, new TypeToken<List<CountryBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("city_list", cityList);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean merchantInfo(String merchant_id, String user_id) {
        // Fans a merchant detail out into up to six deliveries in this order: info, banner,
        // package_list, portfolio_list, event_list, dress_list. Sections delivered before a
        // missing member stay delivered when Failure(600) follows.
        RequestBean requestBean = super.merchantInfo(merchant_id, user_id);
        okhttPost((requestBean), new NetCallBack(requestBean) {
            @Override
            public void Result(String msg) {
                //info
                String result3 = StringRequest.getJsonObj(msg).get("info").toString();
                MerchantBean bannerBeans = StringRequest.getBean(result3, new TypeToken<MerchantBean>() {
                });
                requestBean.getiRequestListener().onSuccess("info", bannerBeans);

                //banner_list
                String result = StringRequest.getJsonObj(msg).get("merchant_banner").toString();
                List<BannerBean> bannerBeanList = StringRequest.getBean(result, new TypeToken<List<BannerBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("banner", bannerBeanList);


                //package_list
                String package_list = StringRequest.getJsonObj(msg).get("package_list").toString();
                List<PackageBean> packageBeanLists = StringRequest.getBean(package_list, new TypeToken<List<PackageBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("package_list", packageBeanLists);

                //portfolio_list
                String portfolio_list = StringRequest.getJsonObj(msg).get("portfolio_list").toString();
                List<PortfoliosBean> portfolioList = StringRequest.getBean(portfolio_list, new TypeToken<List<PortfoliosBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("portfolio_list", portfolioList);

                //event_list
                String event_list = StringRequest.getJsonObj(msg).get("event_list").toString();
                List<EventBean> eventList = StringRequest.getBean(event_list, new TypeToken<List<EventBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("event_list", eventList);

                //dress_list
                String dress_list = StringRequest.getJsonObj(msg).get("dress_list").toString();
                List<GownsBean> dressBeanList = StringRequest.getBean(dress_list, new TypeToken<List<GownsBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("dress_list", dressBeanList);

            }
        });
        return requestBean;
    }

    @Override
    public RequestBean eventList(String user_id, String p, String format, String id, String location) {
        // Paged events are read from event_list and delivered under the key List with a capital L,
        // followed by banner. Listeners must match these exact strings.
        RequestBean requestBean = super.eventList(user_id, p, format, id, location);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //list
                String listResult = StringRequest.getJsonObj(result).get("event_list").toString();
                TypeListBean<EventBean> mList = StringRequest.getBean(listResult, new TypeToken<TypeListBean<EventBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("List", mList);

                //Banner
                String banner = StringRequest.getJsonObj(result).get("banner").toString();
                List<BannerBean> bannerBeans = StringRequest.getBean(banner, new TypeToken<List<BannerBean>>() {
                });

                requestBean.getiRequestListener().onSuccess("banner", bannerBeans);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean packageList(String user_id, String p, String format, String id, String location, String filter, String country, String city) {
        // The eight arguments reach the request only through the superclass builder. The reply
        // gives List from package_list, then category from case_category, then country_list and
        // city_list.
        RequestBean requestBean = super.packageList(user_id, p, format, id, location, filter, country, city);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //list
                String listResult = StringRequest.getJsonObj(result).get("package_list").toString();
                TypeListBean<PackageBean> mList = StringRequest.getBean(listResult, new TypeToken<TypeListBean<PackageBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("List", mList);

                //category
                String category_List = StringRequest.getJsonObj(result).get("case_category").toString();
                List<CategoryBean> categoryBeanList = StringRequest.getBean(category_List, new TypeToken<List<CategoryBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("category", categoryBeanList);

                //country
                String countryLIst = StringRequest.getJsonObj(result).get("country_list").toString();
                List<CountryBean> countryList = StringRequest.getBean(countryLIst, new TypeToken<List<CountryBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("country_list", countryList);

                //city
                String cityLIst = StringRequest.getJsonObj(result).get("city_list").toString();
                List<CountryBean> cityList = StringRequest.getBean(cityLIst, new TypeToken<List<CountryBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("city_list", cityList);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean packagesInfo(String id, String user_id) {
        RequestBean requestBean = super.packagesInfo(id, user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                // The reply is parsed once into jsonObject and all four members are read from it.
                // Each delivery key equals the member name read.
                JsonObject jsonObject = StringRequest.getJsonObj(result);
                //info
                String detailResult = jsonObject.get("info").toString();
                PackageBean detailPackageBean = StringRequest.getBean(detailResult, new TypeToken<PackageBean>() {
                });
                requestBean.getiRequestListener().onSuccess("info", detailPackageBean);


                //merchant
                String merchant_info = jsonObject.get("merchant_info").toString();
                MerchantBean merchantBean = StringRequest.getBean(merchant_info, new TypeToken<MerchantBean>() {
                });
                requestBean.getiRequestListener().onSuccess("merchant_info", merchantBean);

                //banner list
                String banner_List = jsonObject.get("banner_list").toString();
                List<BannerBean> bannerBeanList = StringRequest.getBean(banner_List, new TypeToken<List<BannerBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("banner_list", bannerBeanList);

                //package_list
                String packages_List = jsonObject.get("package_list").toString();
                List<PackageBean> packagesBeanList = StringRequest.getBean(packages_List, new TypeToken<List<PackageBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("package_list", packagesBeanList);

            }
        });
        return requestBean;
    }

    @Override
    public RequestBean eventInfo(String id, String user_id) {
        RequestBean requestBean = super.eventInfo(id, user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                // Parsed once, then delivered in the order event_info, banner_list, event_list.
                JsonObject jsonObject = StringRequest.getJsonObj(result);
                //info
                String detailResult = jsonObject.get("event_info").toString();
                EventBean detailEventBean = StringRequest.getBean(detailResult, new TypeToken<EventBean>() {
                });
                requestBean.getiRequestListener().onSuccess("event_info", detailEventBean);


                //banner list
                String banner_List = jsonObject.get("banner_list").toString();
                List<BannerBean> bannerBeanList = StringRequest.getBean(banner_List, new TypeToken<List<BannerBean>>() {
                });

                // Before banner_list is delivered, each banner's img_url is overwritten with its
                // images value. An empty list skips the loop; a null list from getBean would throw
                // on size() and end as Failure(600).
                for (int i = 0; i < bannerBeanList.size(); i++) {
                    bannerBeanList.get(i).setImg_url(bannerBeanList.get(i).getImages());
                }

                requestBean.getiRequestListener().onSuccess("banner_list", bannerBeanList);

                //event_list
                String event_List = jsonObject.get("event_list").toString();
                List<EventBean> bannerBeans = StringRequest.getBean(event_List, new TypeToken<List<EventBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("event_list", bannerBeans);

            }
        });
        return requestBean;
    }

    /**
     * 首页初始化
     *
     * @param user_id
     */
    @Override
    public RequestBean getMainIndex(String user_id) {
        // Home-screen request. It first delivers message_unread_count as a String, then turns the
        // reply into one flat list of FloorsBean rows delivered under floorsBeans. Each row's
        // floorsType number marks its kind, as assigned below, and section headers and closers are
        // rows of their own.
        RequestBean requestBean = super.getMainIndex(user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                // If this member is missing, get returns null and getAsString throws before any
                // floor is built, so the listener gets only Failure(600).
                String message_unread_count = StringRequest.getJsonObj(result).get("message_unread_count").getAsString();
                requestBean.getiRequestListener().onSuccess("message_unread_count", message_unread_count);

                List<FloorsBean> floorsBeans = new ArrayList<>();

                //banner
                String app_banner = StringRequest.getJsonObj(result).get("app_banner").toString();
                List<BannerBean> bannerBeans = StringRequest.getBean(app_banner, new TypeToken<List<BannerBean>>() {
                });
                // The banner row (161), the menu row (171) and the ads row (181) are added even
                // when their lists are empty. Whenever floorsBeans is delivered, it therefore
                // starts with these three rows in this order.
                FloorsBean bannerListBean = new FloorsBean();
                bannerListBean.setFloorsType(161);
                bannerListBean.setHeaderName("ViewBanner");
                bannerListBean.setBanner_list(bannerBeans);
                floorsBeans.add(bannerListBean);

                //Type
                List<IconBean> iconBeans = new ArrayList<>();
                // Eight blank IconBean objects are created; nothing from the reply fills them, so
                // this row always carries exactly eight empty icons.
                for (int i = 0; i < 8; i++) {
                    IconBean iconBean = new IconBean();
                    iconBeans.add(iconBean);
                }
                FloorsBean bannerList = new FloorsBean();
                bannerList.setFloorsType(171);
                bannerList.setHeaderName("typeMenu");
                bannerList.setIcon_list(iconBeans);
                floorsBeans.add(bannerList);


                //Ads
                String appAds = StringRequest.getJsonObj(result).get("app_ads").toString();
                List<BannerBean> bannerAds = StringRequest.getBean(appAds, new TypeToken<List<BannerBean>>() {
                });
                FloorsBean AdsBeanList = new FloorsBean();
                AdsBeanList.setFloorsType(181);
                AdsBeanList.setHeaderName("addHeader");
                AdsBeanList.setAds_list(bannerAds);
                floorsBeans.add(AdsBeanList);

                //Package
                String package_list = StringRequest.getJsonObj(result).get("package_list").toString();
                List<PackageBean> packageBeanList = StringRequest.getBean(package_list, new TypeToken<List<PackageBean>>() {
                });
                // Packages, events and stories each add a 101 header row, one item row per entry
                // (111, 131 or 141) and a 151 closing row, but only when their list is non-null
                // and non-empty. Example: 2 packages, 0 events and 1 story give ten rows: 161,
                // 171, 181, 101 Packages, 111, 111, 151 package, 101 Articles, 141, 151 Story.
                if (packageBeanList != null && packageBeanList.size() > 0) {
                    FloorsBean packageListBean = new FloorsBean();
                    packageListBean.setFloorsType(101);
                    packageListBean.setHeaderName("Packages");
                    floorsBeans.add(packageListBean);

                    for (int i = 0; i < packageBeanList.size(); i++) {
                        FloorsBean packageList = new FloorsBean();
                        // Each item row holds a single bean in a setter named after a list; one
                        // FloorsBean is created per package.
                        packageList.setPackage_list(packageBeanList.get(i));
                        packageList.setFloorsType(111);
                        floorsBeans.add(packageList);
                    }
                    FloorsBean pacBean = new FloorsBean();
                    pacBean.setFloorsType(151);
                    pacBean.setHeaderName("package");
                    floorsBeans.add(pacBean);
                }
                //Event
                String event_list = StringRequest.getJsonObj(result).get("event_list").toString();
                List<EventBean> eventBeanList = StringRequest.getBean(event_list, new TypeToken<List<EventBean>>() {
                });
                if (eventBeanList != null && eventBeanList.size() > 0) {
                    FloorsBean eventListBean = new FloorsBean();
                    eventListBean.setFloorsType(101);
                    eventListBean.setHeaderName("Events");
                    floorsBeans.add(eventListBean);

                    for (int i = 0; i < eventBeanList.size(); i++) {
                        FloorsBean eventList = new FloorsBean();
                        eventList.setEvent_list(eventBeanList.get(i));
                        eventList.setFloorsType(131);
                        floorsBeans.add(eventList);
                    }
                    FloorsBean eventBean = new FloorsBean();
                    eventBean.setFloorsType(151);
                    eventBean.setHeaderName("event");
                    floorsBeans.add(eventBean);
                }

                //story
                String stories_list = StringRequest.getJsonObj(result).get("stories_list").toString();
                List<StoryBean> storyBeans = StringRequest.getBean(stories_list, new TypeToken<List<StoryBean>>() {
                });
                if (storyBeans != null && storyBeans.size() > 0) {
                    FloorsBean storyListBean = new FloorsBean();
                    storyListBean.setFloorsType(101);
                    storyListBean.setHeaderName("Articles");
                    floorsBeans.add(storyListBean);

                    for (int i = 0; i < storyBeans.size(); i++) {
                        FloorsBean storyList = new FloorsBean();
                        storyList.setStories_list(storyBeans.get(i));
                        storyList.setFloorsType(141);
                        floorsBeans.add(storyList);
                    }
                    FloorsBean storyBean = new FloorsBean();
                    storyBean.setFloorsType(151);
                    storyBean.setHeaderName("Story");
                    floorsBeans.add(storyBean);

                }


                // The list is delivered only after every section has been read. A missing
                // event_list or stories_list means no floors reach the listener, although
                // message_unread_count already has.
                requestBean.getiRequestListener().onSuccess("floorsBeans", floorsBeans);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean eventInfoGet(String event_id, String user_id) {
        // Sent with okhttPost despite the Get suffix. The whole body is decoded as a JsonMessage
        // under the request URL.
        RequestBean requestBean = super.eventInfoGet(event_id, user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean eventTableSave(String seat_id, String event_id, String user_id, String seat_key) {
        // seat_id, event_id, user_id and seat_key reach the request only through the superclass.
        // The listener gets the JsonMessage and nothing more.
        RequestBean requestBean = super.eventTableSave(seat_id, event_id, user_id, seat_key);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean getYZM() {
        RequestBean requestBean = super.getYZM();
        // The only JsonMessage call here sent as a GET. A parse exception in it becomes
        // Failure(600).
        okhttpGet(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean process(String user_id) {
        // GET. getJsonArray extracts the user_process array as text, and getList turns it into
        // ProcessBean objects, delivered under the request URL.
        RequestBean requestBean = super.process(user_id);
        okhttpGet(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                result = StringRequest.getJsonArray("user_process", result);
                List<ProcessBean> list = StringRequest.getList(result, new TypeToken<List<ProcessBean>>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), list);
            }
        });
        return requestBean;
    }


    @Override
    public RequestBean processSave(String title) {
        // Saves a process entry built by super.processSave from title; the whole reply becomes a
        // JsonMessage.
        RequestBean requestBean = super.processSave(title);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean processDel(String category_id, String user_id) {
        // Delete keyed by category_id and user_id, answered with a JsonMessage under the request
        // URL.
        RequestBean requestBean = super.processDel(category_id, user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean task(String user_id) {
        // GET with four deliveries in order: task_list and completed_task as MarryTaskBean lists,
        // info as one MarryInfoBean, then task_type.
        RequestBean requestBean = super.task(user_id);
        okhttpGet(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //task_list
                String task_list = StringRequest.getJsonArray("task_list", result);
                List<MarryTaskBean> listBeans = StringRequest.getList(task_list, new TypeToken<List<MarryTaskBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("task_list", listBeans);

                //completed_task
                String completed_task = StringRequest.getJsonArray("completed_task", result);
                List<MarryTaskBean> completed_task_list = StringRequest.getList(completed_task, new TypeToken<List<MarryTaskBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("completed_task", completed_task_list);

                //info
                String info = StringRequest.getJsonObj(result).get("info").toString();
                MarryInfoBean infoBean = StringRequest.getBean(info, new TypeToken<MarryInfoBean>() {
                });
                requestBean.getiRequestListener().onSuccess("info", infoBean);

                //task_type
                String task_type = StringRequest.getJsonArray("task_type", result);
                requestBean.getiRequestListener().onSuccess("task_type", task_type);
            }
        });
        return requestBean;

    }

    @Override
    public RequestBean taskEdit(String title) {
        // Edit request built from title by the superclass, answered with a JsonMessage.
        RequestBean requestBean = super.taskEdit(title);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean taskAdd(String title) {
        // Add request built from title, with the same JsonMessage reply as taskEdit.
        RequestBean requestBean = super.taskAdd(title);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean taskDel(String category_id, String user_id) {
        // Delete keyed by category_id and user_id, answered with a JsonMessage.
        RequestBean requestBean = super.taskDel(category_id, user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean budget(String user_id) {
        // POST with three deliveries: budget_all and budget_top as BudgetTaskBean lists, then
        // user_budget as one BudgetTaskBean. The local names task_list and completed_task here
        // hold budget data.
        RequestBean requestBean = super.budget(user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //budget_all
                String task_list = StringRequest.getJsonArray("budget_all", result);
                List<BudgetTaskBean> listBeans = StringRequest.getList(task_list, new TypeToken<List<BudgetTaskBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("budget_all", listBeans);

                //budget_top
                String completed_task = StringRequest.getJsonArray("budget_top", result);
                List<BudgetTaskBean> completed_task_list = StringRequest.getList(completed_task, new TypeToken<List<BudgetTaskBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("budget_top", completed_task_list);

                //user_budget
                String info = StringRequest.getJsonObj(result).get("user_budget").toString();
                BudgetTaskBean budgetTaskBean = StringRequest.getBean(info, new TypeToken<BudgetTaskBean>() {
                });
                requestBean.getiRequestListener().onSuccess("user_budget", budgetTaskBean);

            }
        });
        return requestBean;
    }

    @Override
    public RequestBean budgetSave(String title) {
        // Saves the budget from title through the superclass builder; the reply is a JsonMessage.
        RequestBean requestBean = super.budgetSave(title);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean budgetReset(String title) {
        // Reset request built from title, with a JsonMessage reply under the request URL.
        RequestBean requestBean = super.budgetReset(title);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean budgetSubSave(String budget_id, String user_id, String item_name, String item_price) {
        // Sends one sub-item with budget_id, user_id, item_name and item_price as given. The price
        // is not parsed or checked here.
        RequestBean requestBean = super.budgetSubSave(budget_id, user_id, item_name, item_price);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean MyFavorites(String user_id, String url) {
        // Chooses the decoding by which favourites path the url argument contains, tested in
        // order: packages-like-list, merchant-case-like-list, then /merchant-like-list. Each
        // branch needs its member to be a JSON object; an array or null makes getAsJsonObject
        // throw, ending in Failure(600).
        RequestBean requestBean = super.MyFavorites(user_id, url);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                if (url.contains("packages-like-list")) {
                    //package_list
                    FavoriteBean<PackageBean> package_list = StringRequest.getBean(StringRequest.getJsonObj(result).get("package_list").getAsJsonObject().toString(), new TypeToken<FavoriteBean<PackageBean>>() {
                    });
                    requestBean.getiRequestListener().onSuccess("packages", package_list);

                } else if (url.contains("merchant-case-like-list")) {
                    //case_list
                    FavoriteBean<PortfoliosBean> case_list = StringRequest.getBean(StringRequest.getJsonObj(result).get("case_list").getAsJsonObject().toString(), new TypeToken<FavoriteBean<PortfoliosBean>>() {
                    });
                    requestBean.getiRequestListener().onSuccess("case_list", case_list);

                } else if (url.contains("/merchant-like-list")) {
                    //merchant_list
                    FavoriteBean<MerchantBean> merchant_list = StringRequest.getBean(StringRequest.getJsonObj(result).get("merchant_list").getAsJsonObject().toString(), new TypeToken<FavoriteBean<MerchantBean>>() {
                    });
                    requestBean.getiRequestListener().onSuccess("merchant_list", merchant_list);

                } else {
                    // Any other url still reports success, with the key "null" and an empty String
                    // as the value. Listeners must not read every success here as favourites data.
                    requestBean.getiRequestListener().onSuccess("null", "");
                }


            }
        });
        return requestBean;
    }

    @Override
    public RequestBean messageList(String user_id) {
        // Both values come from the object under list: its data array as MessageBean items, and
        // its last_page delivered under total.
        RequestBean requestBean = super.messageList(user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //data
                String messageList = StringRequest.getJsonObj(result).get("list").getAsJsonObject().get("data").toString();
                List<MessageBean> categoryBeanList = StringRequest.getList(messageList, new TypeToken<List<MessageBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("message_list", categoryBeanList);

                //total
                String total = StringRequest.getJsonObj(result).get("list").getAsJsonObject().get("last_page").toString();
                requestBean.getiRequestListener().onSuccess("total", total);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean searchKeyword(String keyword, String province, String city, String category, String country, String user_id) {
        // Search with up to six deliveries in this order: mightLikes, then merchant_list,
        // package_list, case_list, post_list and dress_list, each a JsonListBean of its own bean
        // type.
        RequestBean requestBean = super.searchKeyword(keyword, province, city, category, country, user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //keyword_list
                String messageList = StringRequest.getJsonObj(result).get("keyword_list").toString();
                List<KeywordBean> categoryBeanList = StringRequest.getList(messageList, new TypeToken<List<KeywordBean>>() {
                });
                // The delivery key mightLikes differs from the member keyword_list that it is read
                // from.
                requestBean.getiRequestListener().onSuccess("mightLikes", categoryBeanList);

                //merchant_list
                String merchantList = StringRequest.getJsonObj(result).get("merchant_list").toString();
                JsonListBean<MerchantBean> merchantLists = StringRequest.getBean(merchantList, new TypeToken<JsonListBean<MerchantBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("merchant_list", merchantLists);

                //package_list
                String packageList = StringRequest.getJsonObj(result).get("package_list").toString();
                JsonListBean<PackageBean> packageLists = StringRequest.getBean(packageList, new TypeToken<JsonListBean<PackageBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("package_list", packageLists);

                //case_list
                String caseList = StringRequest.getJsonObj(result).get("case_list").toString();
                JsonListBean<PortfoliosBean> casehLists = StringRequest.getBean(caseList, new TypeToken<JsonListBean<PortfoliosBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("case_list", casehLists);

                //post_list
                String postList = StringRequest.getJsonObj(result).get("post_list").toString();
                JsonListBean<StoryBean> postLists = StringRequest.getBean(postList, new TypeToken<JsonListBean<StoryBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("post_list", postLists);

                //dress_list
                String dressList = StringRequest.getJsonObj(result).get("dress_list").toString();
                JsonListBean<GownsBean> dressLists = StringRequest.getBean(dressList, new TypeToken<JsonListBean<GownsBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("dress_list", dressLists);
            }


        });
        return requestBean;
    }

    @Override
    public RequestBean loadingImg() {
        // Only loading_img is read, as a list of BannerBean delivered under the same key.
        RequestBean requestBean = super.loadingImg();
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //loading_img
                String messageList = StringRequest.getJsonObj(result).get("loading_img").toString();
                List<BannerBean> categoryBeanList = StringRequest.getBean(messageList, new TypeToken<List<BannerBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("loading_img", categoryBeanList);

            }
        });
        return requestBean;
    }

    @Override
    public RequestBean demandList(String user_id, String date, String sorting) {
        RequestBean requestBean = super.demandList(user_id, date, sorting);
        // A GET. A missing member in any of the three sections becomes Failure(600).
        okhttpGet(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //demand_list
                String messageList = StringRequest.getJsonObj(result).get("demand_list").toString();
                JsonListBean<DemandBean> categoryBeanList = StringRequest.getBean(messageList, new TypeToken<JsonListBean<DemandBean>>() {
                });
                // demand_list is delivered under the key list, not under its member name.
                requestBean.getiRequestListener().onSuccess("list", categoryBeanList);

                //subcategory_list
                String subcategory_list = StringRequest.getJsonObj(result).get("subcategory_list").toString();
                List<CategoryBean> sublist = StringRequest.getList(subcategory_list, new TypeToken<List<CategoryBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("subcategory_list", sublist);

                //post_subcategory_list
                String post_subcategory_list = StringRequest.getJsonObj(result).get("post_subcategory_list").toString();
                List<TipsBean> post_sublist = StringRequest.getList(post_subcategory_list, new TypeToken<List<TipsBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("post_subcategory_list", post_sublist);

            }
        });
        return requestBean;
    }

    @Override
    public RequestBean myDemandList(String user_id, String date, String demand_status) {
        // GET that decodes demand_list just as demandList does, under list, without the two
        // subcategory sections. demand_status takes the place of sorting in the request.
        RequestBean requestBean = super.myDemandList(user_id, date, demand_status);
        okhttpGet(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //demand_list
                String messageList = StringRequest.getJsonObj(result).get("demand_list").toString();
                JsonListBean<DemandBean> categoryBeanList = StringRequest.getBean(messageList, new TypeToken<JsonListBean<DemandBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("list", categoryBeanList);

            }
        });
        return requestBean;
    }

    @Override
    public RequestBean myDemandDetail(String id, String user_id) {
        RequestBean requestBean = super.myDemandDetail(id, user_id);
        okhttpGet(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonObject jsonObject = StringRequest.getJsonObj(result);
                //info
                String detailResult = jsonObject.get("info").toString();
                DemandBean detailPackageBean = StringRequest.getBean(detailResult, new TypeToken<DemandBean>() {
                });
                // bid_like is converted only when it is a JSON object. A JSON null, array or
                // primitive leaves suitBidding unset. The member itself must be present. If it is
                // absent, get returns null and isJsonObject throws, and that exception becomes
                // Failure(600).
                if (jsonObject.get("info").getAsJsonObject().get("bid_like").isJsonObject()) {
                    detailPackageBean.setSuitBidding(StringRequest.getBean(jsonObject.get("info").getAsJsonObject().get("bid_like").toString(), new TypeToken<BiddInfoBean>() {
                    }));
                }

                // info is delivered only after suitBidding has been attached, so the listener sees
                // the bidding data with the demand. merchant_recommend and package_list follow.
                requestBean.getiRequestListener().onSuccess("info", detailPackageBean);


                //merchant
                String merchant_info = jsonObject.get("merchant_recommend").toString();
                List<MerchantBean> merchantBean = StringRequest.getBean(merchant_info, new TypeToken<List<MerchantBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("merchant_recommend", merchantBean);

                //package_list
                String banner_List = jsonObject.get("package_list").toString();
                List<PackageBean> bannerBeanList = StringRequest.getBean(banner_List, new TypeToken<List<PackageBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("package_list", bannerBeanList);


            }
        });
        return requestBean;
    }

    @Override
    public RequestBean memberDemandLike(String demand_id, String status, String user_id) {
        // Like toggle for a demand, with status forwarded as given; the reply is a JsonMessage.
        RequestBean requestBean = super.memberDemandLike(demand_id, status, user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean demandInfo(String id) {
        // GET that decodes like myDemandDetail but without the bid_like step, so suitBidding stays
        // as getBean produced it.
        RequestBean requestBean = super.demandInfo(id);
        okhttpGet(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonObject jsonObject = StringRequest.getJsonObj(result);
                //info
                String detailResult = jsonObject.get("info").toString();
                DemandBean detailPackageBean = StringRequest.getBean(detailResult, new TypeToken<DemandBean>() {
                });
                requestBean.getiRequestListener().onSuccess("info", detailPackageBean);


                //merchant
                String merchant_info = jsonObject.get("merchant_recommend").toString();
                List<MerchantBean> merchantBean = StringRequest.getBean(merchant_info, new TypeToken<List<MerchantBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("merchant_recommend", merchantBean);

                //package_list
                String banner_List = jsonObject.get("package_list").toString();
                List<PackageBean> bannerBeanList = StringRequest.getBean(banner_List, new TypeToken<List<PackageBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("package_list", bannerBeanList);

            }
        });
        return requestBean;
    }

    @Override
    public RequestBean demandDel(String id, String user_id) {
        RequestBean requestBean = super.demandDel(id, user_id);
        // A delete sent as a GET through okhttpGet, so the reply is not logged. It is answered
        // with a JsonMessage under the request URL.
        okhttpGet(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean blissfulPayInfo(String user_subscription_program, String user_id) {
        // Delivers arr_list as PremiumBean objects first, then info as one OrderListBean.
        RequestBean requestBean = super.blissfulPayInfo(user_subscription_program, user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {


                //arr_list
                String resultList = StringRequest.getJsonObj(result).get("arr_list").toString();
                List<PremiumBean> premiumBeans = StringRequest.getBean(resultList, new TypeToken<List<PremiumBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("arr_list", premiumBeans);


                //info
                String messageList = StringRequest.getJsonObj(result).get("info").toString();
                OrderListBean orderListBean = StringRequest.getBean(messageList, new TypeToken<OrderListBean>() {
                });
                requestBean.getiRequestListener().onSuccess("info", orderListBean);

            }
        });
        return requestBean;
    }

    @Override
    public RequestBean blissfulPayList(String user_id, String page) {
        // The whole object from getJsonObj is mapped onto JsonListBean<OrderListBean> and
        // delivered under list, so the paging fields are read from the top level.
        RequestBean requestBean = super.blissfulPayList(user_id, page);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //list
                JsonListBean<OrderListBean> listBeans = StringRequest.getBean(StringRequest.getJsonObj(result).toString(), new TypeToken<JsonListBean<OrderListBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("list", listBeans);


            }
        });
        return requestBean;
    }

    @Override
    public RequestBean blissfulPaypalWebUrl(String order_id, String user_id) {
        // approvalUrl is delivered as a plain String under url. A non-string primitive is
        // converted to text by getAsString, while an object, array or JSON null makes it throw and
        // ends as Failure(600).
        RequestBean requestBean = super.blissfulPaypalWebUrl(order_id, user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //url
                String url = StringRequest.getJsonObj(result).get("approvalUrl").getAsString();
                requestBean.getiRequestListener().onSuccess("url", url);

            }
        });
        return requestBean;
    }

    @Override
    public RequestBean checkblissfulPay(String program_id, String user_id) {
        // is_pay is converted with getAsString, so a number 1 arrives as "1" and a boolean true as
        // "true". It is delivered under isPayType.
        RequestBean requestBean = super.checkblissfulPay(program_id, user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //is_pay
                String url = StringRequest.getJsonObj(result).get("is_pay").getAsString();
                requestBean.getiRequestListener().onSuccess("isPayType", url);

            }
        });
        return requestBean;
    }

    @Override
    public RequestBean postJson(String into, String url) {
        // Sent through okhttPostJson, which posts the map's json entry as the body. The whole
        // reply becomes a JsonMessage under the request URL.
        RequestBean requestBean = super.postJson(into, url);
        okhttPostJson(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                JsonMessage message = StringRequest.getBean(result, new TypeToken<JsonMessage>() {
                });
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), message);

            }
        });
        return requestBean;
    }

    /**
     * Builds its request with super.postJson, passing e_type in the into position and
     * reservation_id in the url position. Instead of decoding, it delivers the raw reply text
     * under the request URL.
     */
    public RequestBean postJsonforResult(String e_type, String reservation_id) {
        RequestBean requestBean = super.postJson(e_type, reservation_id);
        okhttPostJson(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), result);

            }
        });
        return requestBean;
    }


    /**
     * Also built with super.postJson and sent as a JSON body. lists becomes
     * JsonListBean<GownsBean>, followed by six GownsStyleBean lists in the order type_list,
     * style_list, cut_list, neckline_list, collection_list, sort.
     */
    public RequestBean gownsPostJson(String into, String url) {
        RequestBean requestBean = super.postJson(into, url);
        okhttPostJson(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //list
                JsonListBean<GownsBean> bean = StringRequest.getBean(StringRequest.getJsonObj(result).get("lists").toString(), new TypeToken<JsonListBean<GownsBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("lists", bean);

                //type_list
                List<GownsStyleBean> list = StringRequest.getBean(StringRequest.getJsonObj(result).get("type_list").toString(), new TypeToken<List<GownsStyleBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("type_list", list);

                //style_list
                List<GownsStyleBean> style_list = StringRequest.getBean(StringRequest.getJsonObj(result).get("style_list").toString(), new TypeToken<List<GownsStyleBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("style_list", style_list);

                //cut_list
                List<GownsStyleBean> cut_list = StringRequest.getBean(StringRequest.getJsonObj(result).get("cut_list").toString(), new TypeToken<List<GownsStyleBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("cut_list", cut_list);

                //neckline_list
                List<GownsStyleBean> neckline_list = StringRequest.getBean(StringRequest.getJsonObj(result).get("neckline_list").toString(), new TypeToken<List<GownsStyleBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("neckline_list", neckline_list);

                //collection_list
                List<GownsStyleBean> collection_list = StringRequest.getBean(StringRequest.getJsonObj(result).get("collection_list").toString(), new TypeToken<List<GownsStyleBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("collection_list", collection_list);

                List<GownsStyleBean> sort_list = StringRequest.getBean(StringRequest.getJsonObj(result).get("sort").toString(), new TypeToken<List<GownsStyleBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("sort", sort_list);

            }
        });
        return requestBean;
    }

    @Override
    public RequestBean dressInfo(String dress_id, String user_id) {
        // GET with three deliveries: info as one GownsBean, merchant_info as one MerchantBean,
        // then more_lists as a GownsBean list.
        RequestBean requestBean = super.dressInfo(dress_id, user_id);
        okhttpGet(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //info
                GownsBean jsonListBean = StringRequest.getBean(StringRequest.getJsonObj(result).get("info").toString(), new TypeToken<GownsBean>() {
                });
                requestBean.getiRequestListener().onSuccess("info", jsonListBean);

                //merchant_info
                MerchantBean dirBean = StringRequest.getBean(StringRequest.getJsonObj(result).get("merchant_info").toString(), new TypeToken<MerchantBean>() {
                });
                requestBean.getiRequestListener().onSuccess("merchant_info", dirBean);

                //more_lists
                List<GownsBean> gownsBeanList = StringRequest.getBean(StringRequest.getJsonObj(result).get("more_lists").toString(), new TypeToken<List<GownsBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("more_lists", gownsBeanList);

            }
        });
        return requestBean;
    }

    @Override
    public RequestBean PostImages(String title) {
        // Uploaded through httpPostFile. The raw reply text is delivered under the request URL
        // with no decoding, so only an exception from the listener itself could become
        // Failure(600) here.
        RequestBean requestBean = super.PostImages(title);
        httpPostFile(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), result);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean weddingBookingList(String city_code, String location_code, String type_code, String guest_code, String sorting_code, String p, String user_id,String features) {
        // Five deliveries: list as JsonListBean<WeddingBookBean>, location_list and type_list as
        // TagLayoutListBean lists, then sort_list and guest_list rebuilt from JSON objects into
        // id/name maps.
        RequestBean requestBean = super.weddingBookingList(city_code, location_code, type_code, guest_code, sorting_code, p, user_id,features);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //list
                JsonListBean<WeddingBookBean> jsonListBean = StringRequest.getBean(StringRequest.getJsonObj(result).get("list").toString(), new TypeToken<JsonListBean<WeddingBookBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("list", jsonListBean);

                //location_list
                List<TagLayoutListBean> locationList = StringRequest.getBean(StringRequest.getJsonObj(result).get("location_list").toString(), new TypeToken<List<TagLayoutListBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("location_list", locationList);

                //type_list
                List<TagLayoutListBean> typeList = StringRequest.getBean(StringRequest.getJsonObj(result).get("type_list").toString(), new TypeToken<List<TagLayoutListBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("type_list", typeList);


                List<Map<String, Object>> list = new ArrayList<>();
                Map map = HttpUtil.Json2Map(StringRequest.getJsonObj(result).get("sort_list").toString());
                //sort_list
                for (String key : (Set<String>) map.keySet()) {
                    Map<String, Object> map2 = new HashMap<>();
                    map2.put("id", map.get(key));
                    map2.put("name", map.get(key));
                    list.add(map2);
                }
                requestBean.getiRequestListener().onSuccess("sort_list", list);


                List<Map<String, Object>> list2 = new ArrayList<>();
                Map map2 = HttpUtil.Json2Map(StringRequest.getJsonObj(result).get("guest_list").toString());
                //guest_list
                for (String key : (Set<String>) map2.keySet()) {
                    Map<String, Object> map3 = new HashMap<>();
                    map3.put("id", map2.get(key));
                    map3.put("name", map2.get(key));
                    list2.add(map3);
                }
                requestBean.getiRequestListener().onSuccess("guest_list", list2);
            }
        });
        return requestBean;
    }

    @Override
    public RequestBean weddingBookingDetail(String hall_id, String user_id) {
        // Seven deliveries: banner_list (read with getList), accessibility, Amenities_ok,
        // Amenities_no and Event_Type as TagLayoutListBean lists, then info and sub_list each as
        // one WeddingBookBean. Gson member lookup is case-sensitive, so these keys must match the
        // reply's capitalisation exactly.
        RequestBean requestBean = super.weddingBookingDetail(hall_id, user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //banner_list
                List<BannerBean> listBean = StringRequest.getList(StringRequest.getJsonObj(result).get("banner_list").toString(), new TypeToken<List<BannerBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("banner_list", listBean);

                //accessibility
                List<TagLayoutListBean> accessibility = StringRequest.getBean(StringRequest.getJsonObj(result).get("accessibility").toString(), new TypeToken<List<TagLayoutListBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("accessibility", accessibility);

                //Amenities_ok
                List<TagLayoutListBean> Amenities_ok = StringRequest.getBean(StringRequest.getJsonObj(result).get("Amenities_ok").toString(), new TypeToken<List<TagLayoutListBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("Amenities_ok", Amenities_ok);

                //Amenities_no
                List<TagLayoutListBean> Amenities_no = StringRequest.getBean(StringRequest.getJsonObj(result).get("Amenities_no").toString(), new TypeToken<List<TagLayoutListBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("Amenities_no", Amenities_no);

                //Event_Type
                List<TagLayoutListBean> Event_Type = StringRequest.getBean(StringRequest.getJsonObj(result).get("Event_Type").toString(), new TypeToken<List<TagLayoutListBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("Event_Type", Event_Type);

                //info
                WeddingBookBean info = StringRequest.getBean(StringRequest.getJsonObj(result).get("info").toString(), new TypeToken<WeddingBookBean>() {
                });
                requestBean.getiRequestListener().onSuccess("info", info);

                //sub_list
                WeddingBookBean sub_list = StringRequest.getBean(StringRequest.getJsonObj(result).get("sub_list").toString(), new TypeToken<WeddingBookBean>() {
                });
                requestBean.getiRequestListener().onSuccess("sub_list", sub_list);
            }
        });
        return requestBean;
    }

    //文件上传
    public void httpPostFile(final RequestBean requestBean, final HttpUtil.GetResultListener getResultListener) {
        // Upload transport. It calls the static HttpUtil.UpLoadPhoto instead of the shared
        // instance, but otherwise follows the okhttPost flow of log, check code, then Result or
        // Failure on the UI thread.
        final Activity context = this.context;
        HttpUtil.UpLoadPhoto(requestBean.getURL(), requestBean.getMaps(), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp runs its callbacks on a background thread, so each listener call is
                // posted to the UI thread, and listeners may update views directly.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getResultListener.Error(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread before switching threads. OkHttp's
                // ResponseBody.string() consumes and closes the body, so it can be read only this
                // once.
                final String result = response.body().string();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyLog.logResult("Url:" + requestBean.getURL());
                        MyLog.logJson(result);
                        int i = StringRequest.checkJsonCode(context, result, true);
                        if (i == StringRequest.json_Success) {
                            // The try also covers the listener's onSuccess calls, because Result
                            // calls them directly. An exception thrown by the screen itself is
                            // therefore also reported as Failure(600), possibly after some
                            // sections were already delivered.
                            try {
                                getResultListener.Result(result);
                            } catch (Exception ex) {
                                MyLog.logError("Url>>> " + requestBean.getURL() + "错误信息》" + ex.getMessage());
                                getResultListener.Failure(600, context.getString(R.string.json_error));
                            }
                        } else {
                            // A non-success code goes to Failure with the code and the message
                            // extracted by getJsonMsg; Result is never called in that case.
                            getResultListener.Failure(i, StringRequest.getJsonMsg(result));
                        }
                    }
                });
            }
        });
    }

    /**
     * 发送 OkHttp POST 请求
     *
     * @param requestBean
     * @param getResultListener
     */
    public void okhttPost(final RequestBean requestBean, final HttpUtil.GetResultListener getResultListener) {
        // POST transport used by most requests. The map is sent through the shared HttpUtil
        // instance's Postquest, and callbacks go through the Activity's UI thread.
        final Activity context = this.context;
        HttpUtil.getInstance().Postquest(requestBean.getURL(), requestBean.getMaps(), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getResultListener.Error(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The URL and body are logged for every response, success or not, before
                        // the code is checked.
                        MyLog.logResult("Url:" + requestBean.getURL());
                        MyLog.logJson(result);
                        int i = StringRequest.checkJsonCode(context, result, true);
                        if (i == StringRequest.json_Success) {
                            try {
                                getResultListener.Result(result);
                            } catch (Exception ex) {
                                MyLog.logError("Url>>> " + requestBean.getURL() + "错误信息》" + ex.getMessage());
                                // A parse or listener exception in Result is logged with the URL
                                // and turned into Failure(600) with the json_error resource
                                // string.
                                getResultListener.Failure(600, context.getString(R.string.json_error));
                            }
                        } else {
                            getResultListener.Failure(i, StringRequest.getJsonMsg(result));
                        }
                    }
                });
            }
        });
    }

    /**
     * JSON-body POST used by postJson, postJsonforResult and gownsPostJson. The body comes from
     * the bean's map, not from the map as a whole.
     */
    public void okhttPostJson(final RequestBean requestBean, final HttpUtil.GetResultListener getResultListener) {
        final Activity context = this.context;
        // The request body is the String stored under "json" in the request map, and a missing
        // entry passes null as the body.
        HttpUtil.getInstance().JsonRequest(requestBean.getURL(), requestBean.getMaps().get("json"), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getResultListener.Error(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyLog.logResult("Url:" + requestBean.getURL());
                        MyLog.logJson(result);
                        int i = StringRequest.checkJsonCode(context, result, true);
                        if (i == StringRequest.json_Success) {
                            try {
                                getResultListener.Result(result);
                            } catch (Exception ex) {
                                MyLog.logError("Url>>> " + requestBean.getURL() + "错误信息》" + ex.getMessage());
                                getResultListener.Failure(600, context.getString(R.string.json_error));
                            }
                        } else {
                            // Unlike the other helpers, a non-success reply that isGoodJson
                            // rejects becomes Error(json_error) instead of Failure. A listener can
                            // therefore get Error here even when the network call itself
                            // succeeded.
                            if (StringRequest.isGoodJson(result)) {
                                getResultListener.Failure(i, StringRequest.getJsonMsg(result));
                            }else{
                                getResultListener.Error(context.getString(R.string.json_error));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the whole parameter map as a JSON object. The bean's own map is changed in place:
     * constant parameters are added first and api_sign last, and then Gson serializes everything,
     * signature included. Example: {a=1} becomes {a=1, <constants>, api_sign=<sign>} before it is
     * posted.
     */
    public void okhttpJson(final RequestBean requestBean, final HttpUtil.GetResultListener getResultListener) {
        final Activity context = this.context;
        Map<String, String> maps = requestBean.getMaps();
        ContactUtil.putConstantParams(maps);
        // The order matters. Signing after putConstantParams makes the signature cover those
        // constants, and storing api_sign only after signing keeps it out of its own input.
        // Sending the same bean again would sign a map that already holds api_sign.
        maps.put("api_sign", HttpUtil.Md5_Sign(maps));
        Gson gson = new Gson();
        String json = gson.toJson(maps);
        HttpUtil.getInstance().JsonRequest(requestBean.getURL(), json, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getResultListener.Error(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyLog.logResult("Url:" + requestBean.getURL());
                        MyLog.logJson(result);
                        // The same success and failure split as okhttPost. Here a non-success body
                        // is always passed to getJsonMsg, with no isGoodJson check.
                        int i = StringRequest.checkJsonCode(context, result, true);

                        if (i == StringRequest.json_Success) {
                            try {
                                getResultListener.Result(result);
                            } catch (Exception ex) {
                                MyLog.logError("Url>>> " + requestBean.getURL() + "错误信息》" + ex.getMessage());
                                getResultListener.Failure(600, context.getString(R.string.json_error));
                            }
                        } else {
                            getResultListener.Failure(i, StringRequest.getJsonMsg(result));
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs a GET and hands the body to the listener on the main thread. Unlike the POST helpers,
     * this one does not log the response. An exception thrown while parsing in a GET callback
     * becomes Failure(600), as in the POST helpers. Every caller of httpGet lands here too.
     */
    public void okhttpGet(RequestBean requestBean, final HttpUtil.GetResultListener getResultListener) {
        final Activity context = this.context;
        HttpUtil.getInstance().Getquest(requestBean.getURL(), requestBean.getMaps(), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getResultListener.Error(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-success GET reply goes straight to Failure with getJsonMsg; there
                        // is no isGoodJson fallback as in okhttPostJson.
                        int i = StringRequest.checkJsonCode(context, result, true);
                        if (i == StringRequest.json_Success) {
                            try {
                                getResultListener.Result(result);
                            } catch (Exception ex) {
                                MyLog.logError("Url>>> " + requestBean.getURL() + "错误信息》" + ex.getMessage());
                                getResultListener.Failure(600, context.getString(R.string.json_error));
                            }
                        } else {
                            getResultListener.Failure(i, StringRequest.getJsonMsg(result));
                        }
                    }
                });
            }
        });
    }

    /**
     * Only forwards to okhttpGet, so the two names behave the same.
     */
    public void httpGet(RequestBean requestBean, final HttpUtil.GetResultListener getResultListener) {
        okhttpGet(requestBean, getResultListener);
    }

    @Override
    public RequestBean letterList(String user_id, String p) {
        // Delivers list as JsonListBean<NotificationBean>, then unread_count as a String. A
        // missing unread_count arrives as Failure(600) after the list was already delivered.
        RequestBean requestBean = super.letterList(user_id, p);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //list
                JsonListBean<NotificationBean> jsonListBean = StringRequest.getBean(StringRequest.getJsonObj(result).get("list").toString(), new TypeToken<JsonListBean<NotificationBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("list", jsonListBean);

                //unread_count
                String dirBean = StringRequest.getJsonObj(result).get("unread_count").getAsString();
                requestBean.getiRequestListener().onSuccess("unread_count", dirBean);

            }
        });
        return requestBean;
    }

    @Override
    public RequestBean letterUnread(String user_id, String p) {
        // Reads only unread_count and delivers it as a String under the same key; the p argument
        // affects only the request the superclass builds.
        RequestBean requestBean = super.letterUnread(user_id, p);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //unread_count
                String dirBean = StringRequest.getJsonObj(result).get("unread_count").getAsString();
                requestBean.getiRequestListener().onSuccess("unread_count", dirBean);

            }
        });
        return requestBean;
    }

    @Override
    public RequestBean guestCateList(String user_id, String event_code) {
        // Delivers list as GuestRelationshipBean objects and nothing else from the reply.
        RequestBean requestBean = super.guestCateList(user_id, event_code);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //list
                List<GuestRelationshipBean> relationshipBean = StringRequest.getBean(StringRequest.getJsonObj(result).get("list").toString(), new TypeToken<List<GuestRelationshipBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("list", relationshipBean);


            }
        });
        return requestBean;
    }

    @Override
    public RequestBean guestCateSave(String user_id, String event_code, String name, String guest_id) {
        // The whole object from getJsonObj becomes one GuestRelationshipBean, delivered under the
        // key bean.
        RequestBean requestBean = super.guestCateSave(user_id, event_code, name, guest_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //bean
                GuestRelationshipBean dirBean = StringRequest.getBean(StringRequest.getJsonObj(result).toString(), new TypeToken<GuestRelationshipBean>() {
                });
                requestBean.getiRequestListener().onSuccess("bean", dirBean);


            }
        });
        return requestBean;
    }

    @Override
    public RequestBean guestCateDel(String user_id, String event_code) {
        // The reply body is ignored. Success delivers the constant pair ("success", "success"), so
        // the listener learns only that checkJsonCode accepted it.
        RequestBean requestBean = super.guestCateDel(user_id, event_code);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                requestBean.getiRequestListener().onSuccess("success", "success");

            }
        });
        return requestBean;
    }

    @Override
    public RequestBean guestDel(String id, String user_id) {
        // Same constant success delivery as guestCateDel; nothing from the reply is read.
        RequestBean requestBean = super.guestDel(id, user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                requestBean.getiRequestListener().onSuccess("success", "success");

            }
        });
        return requestBean;
    }

    @Override
    public RequestBean guestInfo(String guest_id, String user_id) {
        // Only type_list is read, as TagLayoutListBean objects. Other guest fields in the reply
        // are not decoded here.
        RequestBean requestBean = super.guestInfo(guest_id, user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //type_list
                List<TagLayoutListBean> type_list = StringRequest.getBean(StringRequest.getJsonObj(result).get("type_list").toString(), new TypeToken<List<TagLayoutListBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("type_list", type_list);


            }
        });
        return requestBean;
    }

    @Override
    public RequestBean guestCheckPhone(String cate_id, String event_code, String guest_phone) {
        // The raw reply text is delivered under the key json, and the listener does its own
        // parsing.
        RequestBean requestBean = super.guestCheckPhone(cate_id, event_code, guest_phone);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                requestBean.getiRequestListener().onSuccess("json", result);


            }
        });
        return requestBean;
    }

    @Override
    public RequestBean guestList(String user_id, String event_code, String type, String sort, String filter, String page, String search) {
        // Three deliveries in order: guest_list as JsonListBean<GuestInfoBean>, statistics as
        // GuestTotalsBean, then type_list.
        RequestBean requestBean = super.guestList(user_id, event_code, type, sort, filter, page, search);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //guest_list
                JsonListBean<GuestInfoBean> guest_list = StringRequest.getBean(StringRequest.getJsonObj(result).get("guest_list").toString(), new TypeToken<JsonListBean<GuestInfoBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("guest_list", guest_list);

                //statistics
                GuestTotalsBean totalsBean = StringRequest.getBean(StringRequest.getJsonObj(result).get("statistics").toString(), new TypeToken<GuestTotalsBean>() {
                });
                requestBean.getiRequestListener().onSuccess("statistics", totalsBean);

                //type_list
                List<TagLayoutListBean> type_list = StringRequest.getBean(StringRequest.getJsonObj(result).get("type_list").toString(), new TypeToken<List<TagLayoutListBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("type_list", type_list);


            }
        });
        return requestBean;
    }

    @Override
    public RequestBean tableMode(String user_id, String event_code, String p, String search, String badge_status) {
        // Delivers list as TableBean objects first. statistics is then turned into display rows
        // instead of being passed on as a bean.
        RequestBean requestBean = super.tableMode(user_id, event_code, p, search, badge_status);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //list
                List<TableBean> beanList = StringRequest.getBean(StringRequest.getJsonObj(result).get("list").toString(), new TypeToken<List<TableBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("list", beanList);

                //TableTotalInfoBean
                TableTotalInfoBean tableTotalInfoBean = StringRequest.getBean(StringRequest.getJsonObj(result).get("statistics").toString(), new TypeToken<TableTotalInfoBean>() {
                });

                // Builds twelve label and value rows in a fixed order, each index setting exactly
                // one pair; index 10 is a blank row with an empty name and type. If statistics
                // decodes to null, no row is added and an empty list is delivered.
                List<TypeBean> list = new ArrayList<>();
                for (int i = 0; i < 12; i++) {
                    TypeBean typeBean = new TypeBean();
                    if (tableTotalInfoBean != null) {
                        if (i == 0) {
                            typeBean.setName("Total Guests:");
                            typeBean.setType(tableTotalInfoBean.getGuest_total());
                        }
                        if (i == 1) {
                            typeBean.setName("Total Table:");
                            typeBean.setType(tableTotalInfoBean.getSeat_total());
                        }
                        if (i == 2) {
                            typeBean.setName("Confirmed Guest:");
                            typeBean.setType(tableTotalInfoBean.getGuest_yes());
                        }
                        if (i == 3) {
                            typeBean.setName("Pending Guest:");
                            typeBean.setType(tableTotalInfoBean.getGuest_pending());
                        }
                        if (i == 4) {
                            typeBean.setName("No Attendees:");
                            typeBean.setType(tableTotalInfoBean.getGuest_no());
                        }
                        if (i == 5) {
                            typeBean.setName("Unassigned Attendees:");
                            typeBean.setType(tableTotalInfoBean.getGuest_seat());
                        }
                        if (i == 6) {
                            typeBean.setName("Assigned Seats:");
                            typeBean.setType(tableTotalInfoBean.getGuest_yes_pending());
                        }
                        if (i == 7) {
                            typeBean.setName("Halal:");
                            typeBean.setType(tableTotalInfoBean.getHalal());
                        }
                        if (i == 8) {
                            typeBean.setName("Empty Seats:");
                            typeBean.setType(tableTotalInfoBean.getSeat_of_empty());
                        }
                        if (i == 9) {
                            typeBean.setName("Vegetarian:");
                            typeBean.setType(tableTotalInfoBean.getVegetarian());
                        }
                        if (i == 10) {
                            typeBean.setName("");
                            typeBean.setType("");
                        }
                        if (i == 11) {
                            typeBean.setName("Others:");
                            typeBean.setType(tableTotalInfoBean.getOthers());
                        }
                        list.add(typeBean);

                    }
                }

                // The key statistics carries the list of TypeBean rows, not the
                // TableTotalInfoBean.
                requestBean.getiRequestListener().onSuccess("statistics", list);


            }
        });

        return requestBean;
    }

    @Override
    public RequestBean tableModeDel(String table_id, String user_id) {
        // The reply is not read. Success delivers ("success", "success").
        RequestBean requestBean = super.tableModeDel(table_id, user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                requestBean.getiRequestListener().onSuccess("success", "success");


            }
        });

        return requestBean;
    }

    @Override
    public RequestBean tableModeInfo(String table_id, String user_id) {
        // Delivers seats_list as GuestInfoBean objects, then info as one TableBean.
        RequestBean requestBean = super.tableModeInfo(table_id, user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //seats_list
                List<GuestInfoBean> beanList = StringRequest.getBean(StringRequest.getJsonObj(result).get("seats_list").toString(), new TypeToken<List<GuestInfoBean>>() {
                });
                requestBean.getiRequestListener().onSuccess("seats_list", beanList);

                //info
                TableBean tableBean = StringRequest.getBean(StringRequest.getJsonObj(result).get("info").toString(), new TypeToken<TableBean>() {
                });
                requestBean.getiRequestListener().onSuccess("info", tableBean);


            }
        });

        return requestBean;
    }

    @Override
    public RequestBean paymentApi() {
        // The whole object from getJsonObj becomes one PaymentApi, delivered under info.
        RequestBean requestBean = super.paymentApi();
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                //info
                PaymentApi info = StringRequest.getBean(StringRequest.getJsonObj(result).toString(), new TypeToken<PaymentApi>() {
                });
                requestBean.getiRequestListener().onSuccess("info", info);


            }
        });

        return requestBean;
    }

    @Override
    public RequestBean stripePay(String token_code, String mobile, String email, String orders_sn, boolean save_card, String user_id) {
        // The whole object is decoded as PaymentApi and delivered under isPayType, the key
        // checkblissfulPay uses for a String. A listener shared by both must therefore check the
        // value's type.
        RequestBean requestBean = super.stripePay(token_code, mobile, email, orders_sn, save_card, user_id);
        okhttPost(requestBean, new NetCallBack(requestBean) {
            @Override
            public void Result(String result) {
                StringRequest.getJsonObj(result);
                PaymentApi info = StringRequest.getBean(StringRequest.getJsonObj(result).toString(), new TypeToken<PaymentApi>() {
                });
                requestBean.getiRequestListener().onSuccess("isPayType", info);


            }
        });

        return requestBean;
    }

}
