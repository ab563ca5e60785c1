/*
 * Holds the client's server addresses as string constants: two base hosts, and endpoint URLs built
 * by appending a path to one of them. Endpoints on the first host use paths of the form
 * mobile/app_..., while those on the login host use index.php?r=<route> query routes, so the base
 * you pick decides both the host and the URL style. Every value is a compile-time constant
 * expression, so the concatenations are resolved when this class compiles and no runtime setup or
 * call order is involved.
 */
package com.veltara.protocol;

/**
 * All members are public static final Strings set from literals or from joins of literals, which
 * makes them constants that javac copies into each class that reads them; after editing a value
 * here, the classes that use it must be recompiled too, or they keep the old text.
 */
public class ApiInterface {
	/**
	 * Base for the mobile/app_... endpoints and for the products/id/ share-link prefix; the
	 * trailing slash is required because each path is appended with no separator. IMAGE further
	 * down repeats this host as its own literal rather than referring to this constant, so
	 * changing this base alone leaves image links on the old host.
	 */
	public static final String VITAGOUURL = "http://www.shop.example/";
	
	/**
	 * Base for the index.php?r= routes such as sms/send, login/app-register, app/reset-password,
	 * app/get-token, app/weixin-login and app/set-weixin-user. APP_CODE_CHANGE and APP_SEND_MSM
	 * both append index.php?r=sms/send to it, so they evaluate to the same URL and differ only in
	 * name.
	 */
	public static final String LOGIN_VELTARA = "http://login.shop.example/";
	
	//修改验证码时的接口
	public static final String APP_CODE_CHANGE = LOGIN_VELTARA+ "index.php?r=sms/send";
	
	//发送短信接口
	public static final String APP_SEND_MSM = LOGIN_VELTARA + "index.php?r=sms/send";
	
	//注册、获取验证码接口
	public static final String APP_CODE = VITAGOUURL + "mobile/app_code";
	
	//注册接口
	public static final String APP_REG = VITAGOUURL + "mobile/app_reg";
	
	//注册接口change
	public static final String APP_REG_CHANGE = LOGIN_VELTARA + "index.php?r=login/app-register";
	
	//修改密码接口-
	public static final String APP_CHANGE_PWD = VITAGOUURL + "mobile/app_change_pwd";
	
	//重置密码接口-
	public static final String APP_RESET_PWD = LOGIN_VELTARA + "index.php?r=app/reset-password";
	
	//登陆接口
	public static final String LOGIN = VITAGOUURL + "mobile/app_login";
	
	//token记录接口
	public static final String APP_GET_TOKEN = LOGIN_VELTARA + "index.php?r=app/get-token";
	
	/**
	 * Unlike its neighbours this value is not joined to either base host; it is a plain string
	 * constant, not an endpoint address.
	 */
	public static final String SECRET = "YOUR_APP_SECRET";
	
	//首页接口
	public static final String APP_HOME = VITAGOUURL + "mobile/app_home";
	
	//微信登录接口
	public static final String WEIXIN_LONGIN = LOGIN_VELTARA + "index.php?r=app/weixin-login";
	
	//微信个人用户名设置接口
	public static final String SET_WEIXIN_USER = LOGIN_VELTARA + "index.php?r=app/set-weixin-user";
	
	
	//根据type获取商品接口
	public static final String APP_TYPE_SEARCH = VITAGOUURL + "mobile/app_type_search";
	
	//分页商品详情接口
	public static final String APP_GOODS_DETAILS = VITAGOUURL + "mobile/app_goods_details";
	
	//获取分享页链接url
	public static final String GOOD_URL = VITAGOUURL +"products/id/";
	
	//加入我的收藏接口
	public static final String APP_SHOP_COLLECTION = VITAGOUURL +"mobile/app_shop_collection";
	
	//取消我的收藏接口
	public static final String APP_DEL_COLLECTION = VITAGOUURL +"mobile/app_del_collection";
	
	//根据关键字获取商品列表接口
	public static final String APP_HOT_SEARCH = VITAGOUURL +"mobile/app_hot_search";
	
	//获取限时抢购商品列表接口
	public static final String APP_TIME_SALE = VITAGOUURL +"mobile/app_time_sale";
	
	//对商品的评论接口
	public static final String APP_GOODS_COMMENT = VITAGOUURL +"mobile/app_goods_comment";
	
	//获取一级分类接口
	public static final String APP_CLASSIFY = VITAGOUURL +"mobile/app_classify";
	
    //获取二级分类接口
	public static final String APP_TOW_CLASSIFY = VITAGOUURL +"mobile/app_tow_classify";
	
	//加入购物车接口
	public static final String APP_ADD_JOINCART = VITAGOUURL + "mobile/app_add_joinCart";
	
	//查询购物车接口
	public static final String APP_QUERY_JOINCART = VITAGOUURL + "mobile/app_query_joinCart";
	
	//选定购物车商品接口
	public static final String APP_SELECTED_JOINCART = VITAGOUURL + "mobile/app_selected_joinCart";
	
	//计算接口
	public static final String APP_COMPUTE_JOINCART = VITAGOUURL + "mobile/app_compute_joinCart";
	
	//删除购物车商品接口
	public static final String APP_DEL_JOINCART = VITAGOUURL + "mobile/app_del_joinCart";
	
	//生成订单接口
	public static final String APP_GENERATE_ORDER = VITAGOUURL + "mobile/app_generate_order";
	
	//修改订单接口
	public static final String APP_CHANGE_ORDER = VITAGOUURL + "mobile/app_change_order";
	
	//确定订单接口
	public static final String APP_CONFIRM_ORDER = VITAGOUURL + "mobile/app_confirm_order";
	
	//添加收货地址
	public static final String APP_ADD_ADDRESS = VITAGOUURL + "mobile/app_add_address";
	
	//选定收货地址
	public static final String APP_DEFAULT_ADDRESS = VITAGOUURL + "mobile/app_default_address";
	
	//修改个人信息
	public static final String APP_PERSONAL_INFO = VITAGOUURL + "mobile/app_personal_info";
	
	//我的收藏
	public static final String APP_MY_GOODS = VITAGOUURL + "mobile/app_my_goods";
	
	//我的收藏详情店铺接口
	public static final String APP_MY_SHOP = VITAGOUURL + "mobile/app_my_shop";
	
	//获取我的足迹接口
	public static final String APP_MY_FOOTPRINT = VITAGOUURL + "mobile/app_my_footprint";
	
	//删除我的足迹接口
	public static final String APP_DEL_FOOTPRINT = VITAGOUURL + "mobile/app_del_footprint";
	
	//查看我的订单
	public static final String APP_MY_ORDER = VITAGOUURL + "mobile/app_my_order";
	
	//删除收货地址
	public static final String APP_DEL_ADDRESS = VITAGOUURL + "mobile/app_del_address";
	
	//获取优惠券列表接口
	public static final String APP_TICKET_MONEY = VITAGOUURL + "mobile/app_ticket_money";
	
	//获取地址列表接口
	public static final String APP_MY_ADDRESS = VITAGOUURL + "mobile/app_my_address";
	
	//修改地址信息
	public static final String APP_UP_ADDRESS = VITAGOUURL + "mobile/app_up_address";
	
	//取消订单接口
	public static final String APP_CANCEL_ORDER = VITAGOUURL + "mobile/app_cancel_order";
	
	//添加到购物车时获取优惠券金额接口
	public static final String APP_COUNPONS = VITAGOUURL + "mobile/app_counpons";
	
	//获取获取我的点评列表接口
	public static final String APP_MY_COMMENTS = VITAGOUURL + "mobile/app_my_comments";
	
	//获取对应订单详情接口
	public static final String APP_ORDER_DETAILS = VITAGOUURL + "mobile/app_order_details";
	
	//获取推荐商品列表接口
	public static final String APP_RECOMMEND_GOODS = VITAGOUURL + "mobile/app_recommend_goods";
	
	//获取版本接口
	public static final String APP_VERSION =   VITAGOUURL + "mobile/app_version";
	
	//获取订单为对应状态数量
	public static final String APP_ORDER_STATUS =   VITAGOUURL + "mobile/app_order_status";
	
	//评论页面
	public static final String APP_ADD_COMMENTS =   VITAGOUURL + "mobile/app_add_comments";
	
	//获取图片的链接
	public static final String IMAGE = "http://www.shop.example/";
}
