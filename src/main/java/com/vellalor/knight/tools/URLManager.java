/*
 * Holds the server endpoint addresses as string constants, each made by appending a path to one
 * private base address; only get_knight_price is computed per call, because it carries query
 * parameters. Nothing here changes after class initialization. Paths sit under several prefixes
 * (customersv2 to customersv5, knights, knight_orders), and some operations have one constant per
 * prefix, such as getUserdata and getUserdata4, or driver_charge and driver_charge3.
 */
package com.vellalor.knight.tools;

public class URLManager {
	/**
	 * The base ends with a slash, so each path appended below starts without one; changing the
	 * host here moves every constant in this class at once. Because each field is a compile-time
	 * constant, other classes get the text copied in when they are compiled, so they must be
	 * recompiled after an edit here.
	 */
	private static final String APP_SERVER_URL = "https://server.example/";
	public static final String login = APP_SERVER_URL + "customersv2/login";
	/**
	 * Same address as getMyOrderDetail further down, both ending in
	 * customersv5/get_order_by_id_new; they are declared separately, so editing one leaves the
	 * other unchanged.
	 */
	public static final String getorderbyid = APP_SERVER_URL
			+ "customersv5/get_order_by_id_new";
	public static final String getmyOrder = APP_SERVER_URL
			+ "customersv5/my_order_new";
	public static final String getroutelines = APP_SERVER_URL + "customersv2/get_route_lines";
	public static final String getpricenew = APP_SERVER_URL + "customersv5/get_price_new";
	public static final String confirmgood = APP_SERVER_URL + "customersv5/confirm_good";
	public static final String endsendorder = APP_SERVER_URL + "knight_orders/end_order_new";
	public static final String submit_order_new = APP_SERVER_URL
			+ "knight_orders/submit_order_new";
	
	public static final String orderrefused = APP_SERVER_URL
			+ "customersv5/refused";
	public static final String arrived_buyaddress = APP_SERVER_URL+"knights/arrived_buyaddress";
	public static final String getUserdata = APP_SERVER_URL+"customersv2/getUserdata";
	/**
	 * Differs from getUserdata only in the prefix segment, customersv4 instead of customersv2. The
	 * digit in a field name is not a guide to the prefix: pay_cash3 and verifypassword3 point
	 * under customersv5, confirmgoodbuy3 under customersv4.
	 */
	public static final String getUserdata4 = APP_SERVER_URL+"customersv4/getUserdata";
	public static final String orderaccept = APP_SERVER_URL+"customersv2/accept";
	public static final String get_price = APP_SERVER_URL+"knights/knight_get_price";
	/**
	 * Builds the address at each call by placing company and appname after the query keys
	 * verbatim, with no encoding; for company "a" and appname "b" it returns the base plus
	 * customersv5/get_knight_price?company=a&appname=b. Values holding '&', '=', spaces or
	 * non-ASCII text must be encoded by the caller, and a null argument is written as the text
	 * "null".
	 */
	public static String get_knight_price(String company,String appname) {
		return APP_SERVER_URL+"customersv5/get_knight_price?company="+company+"&appname="+appname;
	}
	public static final String endbuyorder = APP_SERVER_URL+"knight_orders/end_order_buy";
	public static final String endlistorder = APP_SERVER_URL+"customersv2/end_order_list";
	public static final String submit_order_buy = APP_SERVER_URL+"customersv2/submit_order_buy";
	public static final String arrivedsender = APP_SERVER_URL+"knights/arrived_sender";
	public static final String arrivedlistaddress = APP_SERVER_URL+"knights/arrived_listaddress";
	public static final String submit_order_list = APP_SERVER_URL+"customersv2/submit_order_list";
	/**
	 * The three create addresses share the customersv4 prefix and differ only in the final segment
	 * (knight_create_new, knight_create_list, knight_create_buy); knightcreatecity below uses
	 * customersv2 instead.
	 */
	public static final String CREATORDER = APP_SERVER_URL+"customersv4/knight_create_new";
	public static final String CREATDPDORDER = APP_SERVER_URL+"customersv4/knight_create_list";
	public static final String CREATBWMORDER = APP_SERVER_URL+"customersv4/knight_create_buy";
	public static final String knightcreatecity = APP_SERVER_URL+"customersv2/knight_create_city";
	public static final String updategoodcharge =  APP_SERVER_URL+"customersv2/update_good_charge";
	public static final String updatefrontmoney =  APP_SERVER_URL+"knights/update_front_money";
	public static final String getCreateWeight = APP_SERVER_URL+"customersv5/knight_get_real_weight";
	public static final String confirmgoodbuy3 = APP_SERVER_URL+"customersv4/confirm_good_buy";
	
	public static final String resendpassword = APP_SERVER_URL+"knights/resend_piece_of_password";
	public static final String driver_charge = APP_SERVER_URL+"customersv2/driver_charge";
	public static final String driver_charge3 = APP_SERVER_URL+"customersv3/driver_charge";
	public static final String driver_withdraw = APP_SERVER_URL+"customersv3/knight_withdraw";
	public static final String pay_cash3 = APP_SERVER_URL+"customersv5/pay_cash";
	public static final String verifypassword3 = APP_SERVER_URL+"customersv5/verify_password";
	public static final String fresh_undone_order_new = APP_SERVER_URL+"knight_orders/fresh_undone_order_new";
	/**
	 * mycanceledorders and myrejectedorders use the knight_orders prefix, as do endsendorder,
	 * submit_order_new, endbuyorder and fresh_undone_order_new.
	 */
	public static final String mycanceledorders = APP_SERVER_URL + "knight_orders/my_canceled_orders";
	public static final String myrejectedorders = APP_SERVER_URL + "knight_orders/my_rejected_orders";
	public static final String getannoucements =  APP_SERVER_URL+"customersv2/list_all_mobile";
	public static final String read_annoucement = APP_SERVER_URL + "customersv2/read_annoucement";
	public static final String get_withdraw_transactions = APP_SERVER_URL + "customersv3/get_withdraw_transactions";
	public static final String get_withdraw_transactions2 = APP_SERVER_URL + "customersv4/get_charge_transactions";
	public static final String my_commissions = APP_SERVER_URL+"knights/my_commissions";
	public static final String my_recharges = APP_SERVER_URL+"knights/my_recharges";
	public static final String feedback = APP_SERVER_URL+"knights/feedback";
	/**
	 * URLSelf.get_version holds this same customersv2 address.
	 */
	public static final String get_version = APP_SERVER_URL+"customersv2/knight_check_update";
	
	//Order/*
	public static final String getOrderPool = APP_SERVER_URL + "customersv5/get_handle_orders";
	/**
	 * From getOrderPool down to my_not_start_orders every path sits under customersv5; this one
	 * repeats the getorderbyid address.
	 */
	public static final String getMyOrderDetail = APP_SERVER_URL + "customersv5/get_order_by_id_new";
	public static final String captureOrder = APP_SERVER_URL + "customersv5/accept_handle";
	public static final String startHandleOrder = APP_SERVER_URL + "customersv5/start_order_handle";
	public static final String submitOrderHandle = APP_SERVER_URL + "customersv5/submit_order_handle";
	public static final String endHandleOrder = APP_SERVER_URL + "customersv5/end_order_handle";
	public static final String cancel_order = APP_SERVER_URL +"customersv5/driver_cancel_order";
	
	public static final String my_not_start_orders = APP_SERVER_URL +"customersv5/my_not_start_orders_new";
	
}
