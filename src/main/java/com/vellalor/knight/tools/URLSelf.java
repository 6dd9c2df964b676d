/*
 * Holds a second set of endpoint constants under every field name of URLManager except
 * getCreateWeight, plus a get_knight_price method of the same signature, so a caller can switch
 * between the two sets by changing which class it names. Most paths here sit under knightv1 or
 * clientv1 with capitalized segment names, while some fields keep URLManager's exact address. Each
 * constant is fixed when the class is initialized and nothing changes afterwards.
 */
package com.vellalor.knight.tools;

public class URLSelf {
	/**
	 * Keeps its own copy of the base address, identical to URLManager's; changing the host needs
	 * an edit in both classes, and because the fields are compile-time constants, classes that
	 * read them must be recompiled to see the change.
	 */
	private static final String APP_SERVER_URL = "https://server.example/";
	public static final String login = APP_SERVER_URL + "knightv1/KnightLogin";
	public static final String getmyOrder = APP_SERVER_URL
			+ "knightv1/KnightGetMyFinishOrder";
	/**
	 * Points under clientv1, while getMyOrderDetail below keeps URLManager's customersv5 address,
	 * so in this class the two order-by-id fields lead to different endpoints.
	 */
	public static final String getorderbyid = APP_SERVER_URL
			+ "clientv1/ClientGetOrderById";
	public static final String confirmgood = APP_SERVER_URL + "knightv1/KnightConfirmGoodSender";
	/**
	 * Same address as URLManager.endsendorder; submit_order_new, arrived_buyaddress, getUserdata,
	 * get_price, endbuyorder, updatefrontmoney, driver_charge, driver_charge3,
	 * fresh_undone_order_new, get_version and getMyOrderDetail also match URLManager word for
	 * word.
	 */
	public static final String endsendorder = APP_SERVER_URL + "knight_orders/end_order_new";
	public static final String submit_order_new = APP_SERVER_URL
			+ "knight_orders/submit_order_new";
	
	public static final String orderrefused = APP_SERVER_URL
			+ "knightv1/KnightRefusedOrder";
	public static final String arrived_buyaddress = APP_SERVER_URL+"knights/arrived_buyaddress";
	public static final String getUserdata = APP_SERVER_URL+"customersv2/getUserdata";
	/**
	 * Points under knightv1 while getUserdata keeps the customersv2 address, so here the pair
	 * reaches different prefixes.
	 */
	public static final String getUserdata4 = APP_SERVER_URL+"knightv1/KnightGetData";
	public static final String orderaccept = APP_SERVER_URL+"knightv1/KnightAcceptOrder";
	public static final String get_price = APP_SERVER_URL+"knights/knight_get_price";
	/**
	 * Same building rule as URLManager.get_knight_price, only the path differs: company "a" and
	 * appname "b" give the base plus clientv1/ClientGetKnightPrice?company=a&appname=b. Arguments
	 * are pasted in unencoded, so reserved characters must be encoded beforehand, and null becomes
	 * the text "null".
	 */
	public static String get_knight_price(String company,String appname) {
		return APP_SERVER_URL+"clientv1/ClientGetKnightPrice?company="+company+"&appname="+appname;
	}
	/**
	 * getorderbyid, get_knight_price, getroutelines and getpricenew are the only addresses here
	 * under clientv1; every field not shared with URLManager uses knightv1.
	 */
	public static final String getroutelines = APP_SERVER_URL+"clientv1/ClientGetRouteLines";
	public static final String getpricenew = APP_SERVER_URL+"clientv1/ClientGetPrice";
	public static final String endbuyorder = APP_SERVER_URL+"knight_orders/end_order_buy";
	public static final String endlistorder = APP_SERVER_URL+"knightv1/KnightEndListOrder";
	public static final String submit_order_buy = APP_SERVER_URL+"knightv1/KnightSubmitBuyOrder";
	public static final String arrivedsender = APP_SERVER_URL+"knightv1/KnightArrivedSenderAddress";
	public static final String arrivedlistaddress = APP_SERVER_URL+"knightv1/KnightArrivedListAddress";
	public static final String submit_order_list = APP_SERVER_URL+"knightv1/KnightSubmitListOrder";
	public static final String CREATORDER = APP_SERVER_URL+"knightv1/KnightCreateSenderOrder";
	public static final String CREATDPDORDER = APP_SERVER_URL+"knightv1/KnightCreateListOrder";
	public static final String CREATBWMORDER = APP_SERVER_URL+"knightv1/KnightCreateBuyOrder";
	public static final String knightcreatecity = APP_SERVER_URL+"knightv1/KnightCreateCityOrder";
	public static final String updategoodcharge =  APP_SERVER_URL+"knightv1/KnightUpdateGoodCharge";
	public static final String updatefrontmoney =  APP_SERVER_URL+"knights/update_front_money";
	public static final String confirmgoodbuy3 = APP_SERVER_URL+"knightv1/KnightConfirmGoodBuy";
	
	public static final String resendpassword = APP_SERVER_URL+"knightv1/KnightResendPiecePassword";
	public static final String driver_charge = APP_SERVER_URL+"customersv2/driver_charge";
	public static final String driver_charge3 = APP_SERVER_URL+"customersv3/driver_charge";
	public static final String driver_withdraw = APP_SERVER_URL+"knightv1/KnightWithdraw";
	public static final String pay_cash3 = APP_SERVER_URL+"knightv1/KnightPayCash";
	public static final String verifypassword3 = APP_SERVER_URL+"knightv1/KnightVerifyPassword";
	public static final String fresh_undone_order_new = APP_SERVER_URL+"knight_orders/fresh_undone_order_new";
	public static final String mycanceledorders = APP_SERVER_URL + "knightv1/KnightGetMyCanceledOrders";
	public static final String myrejectedorders = APP_SERVER_URL + "knightv1/KnightGetMyRejectedOrders";
	public static final String getannoucements =  APP_SERVER_URL+"knightv1/KnightGetAllAnnoucement";
	public static final String read_annoucement = APP_SERVER_URL + "knightv1/KnightReadAnnoucement";
	public static final String get_withdraw_transactions = APP_SERVER_URL + "knightv1/KnightGetWithdrawTransactions";
	public static final String get_withdraw_transactions2 = APP_SERVER_URL + "knightv1/KnightGetChargeTransactions";
	public static final String my_commissions = APP_SERVER_URL+"knightv1/KnightGetMyCommissions";
	public static final String my_recharges = APP_SERVER_URL+"knightv1/KnightGetMyRecharges";
	public static final String feedback = APP_SERVER_URL+"knightv1/KnightFeedbackInfo";
	public static final String get_version = APP_SERVER_URL+"customersv2/knight_check_update";
	
	//Order/*
	public static final String getOrderPool = APP_SERVER_URL + "knightv1/KnightGetHandleOrders";
	/**
	 * Keeps URLManager's customersv5 order detail address; every other field from getOrderPool to
	 * my_not_start_orders uses knightv1.
	 */
	public static final String getMyOrderDetail = APP_SERVER_URL + "customersv5/get_order_by_id_new";
	public static final String captureOrder = APP_SERVER_URL + "knightv1/KnightAcceptHandleOrder";
	public static final String startHandleOrder = APP_SERVER_URL + "knightv1/KnightStartHandleOrder";
	public static final String submitOrderHandle = APP_SERVER_URL + "knightv1/KnightSubmitHandleOrder";
	public static final String endHandleOrder = APP_SERVER_URL + "knightv1/KnightEndHandleOrder";
	public static final String cancel_order = APP_SERVER_URL +"knightv1/KnightCancelOrder";
	
	/**
	 * Takes the place of URLManager's customersv5/my_not_start_orders_new; the knightv1 segment
	 * has no _new suffix.
	 */
	public static final String my_not_start_orders = APP_SERVER_URL +"knightv1/KnightGetMyNotStartOrders";
	
	
}
