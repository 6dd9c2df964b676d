/*
 * Wraps the Wilddog sync client for the knight app: it writes a knight's profile, status and
 * current order under beijing/knights, keeps geo locations of knights under separate online and
 * busy nodes, and reads or watches order nodes under beijing/knight_orders. One shared instance
 * holds a single syncReference that most methods overwrite with the path they last touched. A few
 * methods instead build child paths from it and so expect it to be the root, which getInstance,
 * getSafeInstance and getWilddog restore. Long-lived geo queries and order listeners are recorded
 * in weak maps keyed by listener so the matching remove methods can detach them from the right
 * object.
 */
package com.vellalor.knight.tools;

import android.util.Log;

import com.vellalor.knight.entity.UserInfo;
import com.wilddog.client.SyncReference;
import com.wilddog.client.ValueEventListener;
import com.wilddog.client.WilddogSync;
import com.wilddog.wildgeo.GeoLocation;
import com.wilddog.wildgeo.GeoQuery;
import com.wilddog.wildgeo.GeoQueryEventListener;
import com.wilddog.wildgeo.WildGeo;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class WilddogController {
	 private static final String Wilddog_befsuf="beijing/";
	 public static final String Knights_Online="beijing/knights_online_lserbanzhang";
	 public static final String Knights_Busy="beijing/knights_busy_lserbanzhang";
	 public static final String WilddogKnight="beijing/knights";
	 public static final String WilddogOrders="beijing/knight_orders";
	 public static final String Wilddog_URL="https://knight-sync.example/";
	 private static final String Wilddog_suf="_lserbanzhang";
	 public static final String Wilddoginfo=".info/connected";
	 /**
	  * Resolves to "beijing/notification/notification_lserbanzhang/knight/", the prefix and suffix
	  * being the two private constants above.
	  */
	 public static final String QueryNotifi=Wilddog_befsuf+"notification/notification"+Wilddog_suf+"/knight/";


	private String Tag="WilddogController";
	private SyncReference syncReference;
	/**
	 * Lazily created by getInstance or getSafeInstance and shared by all callers, so syncReference
	 * is shared by them too.
	 */
	private static WilddogController wilddogController=null;
	// Weak keys: a caller that stops its query or listener itself (NearDriverActivity) leaves no
	// entry here that keeps the listener, and the screen behind it, alive.
	private final Map<GeoQueryEventListener, GeoQuery> geoQueries=new WeakHashMap<GeoQueryEventListener, GeoQuery>();
	/**
	 * Maps each order listener to the reference it was registered on; filled by setorderidlistener
	 * and setorderidvaluelistener, drained by removeOrderidvaluelistener, with weak keys for the
	 * same reason as the geo map.
	 */
	private final Map<ValueEventListener, SyncReference> orderReferences=new WeakHashMap<ValueEventListener, SyncReference>();
	public static WilddogController getInstance() throws Exception{
		if (wilddogController==null) {
			wilddogController=new WilddogController();
		}
		// Runs on every call, not just the first, so each getInstance resets syncReference to the
		// database root; a failure propagates as the Exception thrown by getWilddog.
		wilddogController.getWilddog();
		return wilddogController;
	}
	public static WilddogController getSafeInstance(){
		if (wilddogController==null) {
			wilddogController=new WilddogController();
		}
		try {
			wilddogController.getWilddog();
		} catch (Exception e) {
			// The failure is only printed; the instance is still returned with syncReference left
			// as before, which is null if no earlier call succeeded.
			e.printStackTrace();
		}
		return wilddogController;
	}
	public SyncReference getSyncReference() {
		return syncReference;
	}
	public void getWilddog() throws Exception{
		try {
			syncReference=WilddogSync.getInstance().getReference();
		} catch (Exception e) {
			// The original exception is replaced, so callers see only this message and no cause.
			throw new Exception("UserData is no");
		}
	}
	
	/**
	 * 监听连接状态
	 * @param valueEventListener
	 * @return
	 */
	public SyncReference addconnectedlistener(ValueEventListener valueEventListener){
		// Points the shared syncReference at the connection-state path, so the relative read
		// methods need getInstance first to reset it to the root.
		syncReference=WilddogSync.getInstance().getReference(Wilddoginfo);
		syncReference.addValueEventListener(valueEventListener);
		return syncReference;
	}
	/**
	 * 上线的时候服务器断线自动下线
	 */
	public void addOnlineDisconnect(String driverId){
		// Only "0" and "" are rejected; a null id passes, because the literal is the receiver, and
		// becomes the path segment "null".
		if (!"0".equals(driverId) && !"".equals(driverId)) {
			syncReference = WilddogSync.getInstance()
					.getReference(Knights_Online+"/"+driverId);
			// Registers a server-side removal of this knight's online entry that runs when the
			// client connection drops, not now.
			syncReference.onDisconnect().removeValue();
		}
	}

	public SyncReference addUsernotifilisvalue(ValueEventListener valueEventListener){
		syncReference = WilddogSync.getInstance()
				.getReference(QueryNotifi);
		syncReference.addValueEventListener(valueEventListener);
		return syncReference;
	}
	
	/**
	 * 断线时自动移除繁忙位置
	 * @param driverId
	 */
	public void addBusyDisconnect(String driverId){
		if (!"0".equals(driverId) && !"".equals(driverId)) {
			syncReference = WilddogSync.getInstance()
					.getReference(Knights_Busy+"/"+driverId);
			syncReference.onDisconnect().removeValue();
		}
	}
	
	/***********************************************驾驶员Knight方法******************************************************/
	public void updatauser(UserInfo userInfo,String is_offline,double latitude,double longitude){
		// updateChildren merges only these keys into the knight's node, so other children such as
		// current_order_id keep their values; "stars" is always written as "3".
		Map<String, Object> children=new HashMap<String,Object>();
		children.put("account", userInfo.getAccount());
		children.put("branch_id", userInfo.getBranch_id());
		children.put("completed_orders_number", userInfo.getCompleted_orders_number());
		children.put("id", userInfo.getKnight_id());
		children.put("is_crown", userInfo.getIs_crown());
		children.put("is_offline", is_offline);
		children.put("knight_portrait_url", userInfo.getKnight_portrait_url());
		children.put("latitude", latitude);
		children.put("longitude", longitude);
		children.put("mobile", userInfo.getMobile());
		children.put("name", userInfo.getName());
		children.put("saving", userInfo.getSaving());
		children.put("stars", "3");
		children.put("status", userInfo.getStatus());
		children.put("allow_weight", userInfo.getAllow_weight());
		syncReference=WilddogSync.getInstance().getReference(WilddogKnight+"/"+userInfo.getKnight_id());
		syncReference.updateChildren(children);
	}
	public void updatastatusandisoffline(String driver_id,String status){
		// Both fields get the same value, so a status of "1" also stores is_offline "1"; a null
		// argument passes this check because "".equals(null) is false.
		if (!"".equals(driver_id)&&!"".equals(status)) {
			Map<String, Object> children=new HashMap<String,Object>();
			children.put("status",status);
			children.put("is_offline", status);
			syncReference=WilddogSync.getInstance().getReference(WilddogKnight+"/"+driver_id);
			syncReference.updateChildren(children);
		}
		
	}
	public void removecurrentorder(String driver_id){
		Map<String, Object> children=new HashMap<String,Object>();
		// Sets current_order_id to an empty string instead of removing the child, so a listener
		// added by queryfreshOrder sees the new value.
		children.put("current_order_id", "");
		syncReference=WilddogSync.getInstance().getReference(WilddogKnight+"/"+driver_id);
		syncReference.updateChildren(children);
	}
	public void setdriverSinglelisvalue(String driver_id,String lisvalue,ValueEventListener valueEventListener  ){
		// Builds the path from the current syncReference, so it reads
		// beijing/knights/<id>/<lisvalue> only when syncReference is the root; after a method that
		// pointed it elsewhere, the read lands under that node instead.
		syncReference.child(WilddogKnight)
		.child(driver_id).child(lisvalue)
		.addListenerForSingleValueEvent(valueEventListener);
	}
	public SyncReference adddriverlisvalue(String driver_id,String lisvalue,ValueEventListener valueEventListener  ){
			// Unlike the single-value reads, this listener stays attached until it is removed from
			// the returned reference.
			syncReference = WilddogSync.getInstance()
					.getReference(WilddogKnight+"/"+driver_id+"/"+lisvalue);
			syncReference.addValueEventListener(valueEventListener);
			return syncReference;
	}
	public void queryDriver(String driver_id,ValueEventListener valueEventListener  ){
		// Relative to syncReference, with the same root precondition as setdriverSinglelisvalue;
		// the whole knight node is delivered once.
		syncReference.child(WilddogKnight)
		.child(driver_id).addListenerForSingleValueEvent(valueEventListener);
	}
	public SyncReference queryfreshOrder(String driver_id,ValueEventListener valueEventListener  ){
			syncReference = WilddogSync.getInstance()
					.getReference(WilddogKnight+"/"+driver_id+"/current_order_id");
			syncReference.addValueEventListener(valueEventListener);
			return syncReference;
	}
	public void addfreshOrder(String driver_id,ValueEventListener valueEventListener){
			// The child name is a slash-separated path, and like queryDriver it hangs off the
			// current syncReference.
			syncReference.child(WilddogKnight)
					.child(driver_id+"/current_order_id")
					.addListenerForSingleValueEvent(valueEventListener);
	}
	
	public void updriverLocation(String wildurl,final String driver_id,final double latitude,final double longitude){
		if (!driver_id.equals("0")&&!driver_id.equals("")) {
			// Skips the write when either coordinate is exactly 0, so (0, 116.4) is dropped;
			// wildurl is resolved under syncReference like the relative reads.
			if (latitude!=0&&longitude!=0) {
				WildGeo wildGeo = new WildGeo(syncReference.child(wildurl));
				GeoLocation location = new GeoLocation(latitude,longitude);
				wildGeo.setLocation(driver_id, location);
			}
		}	
	}
	/**
	 * 更新繁忙位置
	 * @param driver_id
	 * @param latitude
	 * @param longitude
	 */
	public void uponbusyLocation(String driver_id,double latitude,double longitude) {
		if (!driver_id.equals("0")&&!driver_id.equals("")) {
		// There is no zero-coordinate check here, so (0, 0) is stored; the busy path again hangs
		// off the current syncReference.
		WildGeo wildGeo = new WildGeo(syncReference.child(Knights_Busy));
		GeoLocation location = new GeoLocation(latitude,longitude);
		wildGeo.setLocation(driver_id, location);
		Log.i("uponbusyLocation", location.toString());
		}
	}
	/**
	 * 更新空闲位置
	 * @param driver_id
	 * @param latitude
	 * @param longitude
	 */
	public void uponlineLocation(String driver_id,double latitude,double longitude) {
		if (!driver_id.equals("0")&&!driver_id.equals("")) {
		WildGeo wildGeo = new WildGeo(syncReference.child(Knights_Online));
		GeoLocation location = new GeoLocation(latitude,longitude);
		wildGeo.setLocation(driver_id, location);
		}
	}
	public void uponlineIsshapeReal(String driver_id) {
		if (!driver_id.equals("0")&&!driver_id.equals("")) {
		Map<String, Object> children=new HashMap<String,Object>();
		syncReference=WilddogSync.getInstance().getReference(WilddogKnight+"/"+driver_id);
		syncReference.updateChildren(children);
		}
	}
	
	public void removeFromOnline(String driverId){
		if (!"0".equals(driverId) && !"".equals(driverId)) {
			syncReference = WilddogSync.getInstance()
					.getReference(Knights_Online+"/"+driverId);
			// Removes immediately, whereas addOnlineDisconnect only schedules the removal for a
			// disconnect.
			syncReference.removeValue();
		}
	}
	/**
	 * 删除空闲位置
	 * @param driver_id
	 * @param completionListener
	 * @return
	 */
	public SyncReference removeFromOnline(String driver_id,SyncReference.CompletionListener completionListener) {
		// The ids "0" and "" are skipped, or the removal would hit the whole online node.
		if (!"0".equals(driver_id) && !"".equals(driver_id)) {
		syncReference = WilddogSync.getInstance()
				.getReference(Knights_Online+"/"+driver_id);
		syncReference.removeValue(completionListener);
		}
		// When the id is skipped nothing is removed, the completion listener is never called, and
		// the reference left by the previous call is returned.
		return syncReference;
	}
	/**
	 * Behaves the same as removeFromOnline with a completion listener.
	 */
	public SyncReference removeFromOnline2(String driver_id,SyncReference.CompletionListener completionListener) {
		if (!"0".equals(driver_id) && !"".equals(driver_id)) {
		syncReference = WilddogSync.getInstance()
				.getReference(Knights_Online+"/"+driver_id);
		syncReference.removeValue(completionListener);
		}
		return syncReference;
	}
	public SyncReference removebusyOnline(String driver_id,SyncReference.CompletionListener completionListener) {
		if (!"0".equals(driver_id) && !"".equals(driver_id)) {
		syncReference = WilddogSync.getInstance()
				.getReference(Knights_Busy+"/"+driver_id);
		// The busy counterpart of removeFromOnline; the same id rules and return value apply.
		syncReference.removeValue(completionListener);
		}
		return syncReference;
	}
	public SyncReference removebusyOnline(String driver_id) {
		if (!"0".equals(driver_id) && !"".equals(driver_id)) {
		syncReference = WilddogSync.getInstance()
				.getReference(Knights_Busy+"/"+driver_id);
		syncReference.removeValue();
		}
		return syncReference;
	}
	
	/**
	 * 查询在线司机
	 * @param latitude
	 * @param longitude
	 * @param radius
	 * @param geoQueryEventListener
	 * @return
	 */
	public GeoQuery queryOnlineDrivers(double latitude,double longitude,int radius,GeoQueryEventListener geoQueryEventListener) {
		// The returned query keeps firing events until it is stopped, by the caller or through
		// removeOnlineDriversListener with the same listener.
		syncReference=WilddogSync.getInstance().getReference(Knights_Online);
		WildGeo wildgeo = new WildGeo(syncReference);
		GeoQuery geoQuery = wildgeo.queryAtLocation(new GeoLocation(latitude,longitude), radius);
		geoQuery.addGeoQueryEventListener(geoQueryEventListener);
		// A listener already in the map is re-keyed to this newer query, so the earlier query can
		// no longer be reached through the remove methods.
		geoQueries.put(geoQueryEventListener, geoQuery);
		return geoQuery;
	}
	
	public void removeOnlineDriversListener(double latitude,double longitude,int radius,GeoQueryEventListener geoQueryEventListener) {
		// Looks the query up by listener, so it detaches the listener from whichever query, online
		// or busy, was last registered with it; a repeated call finds nothing and does nothing.
		GeoQuery geoQuery = geoQueries.remove(geoQueryEventListener);
		if (geoQuery != null) {
		geoQuery.removeGeoQueryEventListener(geoQueryEventListener);
		}
	}
	
	public void removeBusyDriversListener(double latitude,double longitude,int radius,GeoQueryEventListener geoQueryEventListener) {
		// Shares one map with removeOnlineDriversListener, so either remove method can detach
		// either kind of query.
		GeoQuery geoQuery = geoQueries.remove(geoQueryEventListener);
		if (geoQuery != null) {
		geoQuery.removeGeoQueryEventListener(geoQueryEventListener);
		}
	}
	
	/**
	 * 查看繁忙司机
	 * @param latitude
	 * @param longitude
	 * @param radius
	 * @param geoQueryEventListener
	 * @return
	 */
	public GeoQuery queryBusyDrivers(double latitude,double longitude,int radius,GeoQueryEventListener geoQueryEventListener) {
		// Same flow as queryOnlineDrivers, but over the busy node, and tracked in the same map.
		syncReference=WilddogSync.getInstance().getReference(Knights_Busy);
		WildGeo wildgeo = new WildGeo(syncReference);
		GeoQuery geoQuery = wildgeo.queryAtLocation(new GeoLocation(latitude,longitude), radius);
		geoQuery.addGeoQueryEventListener(geoQueryEventListener);
		geoQueries.put(geoQueryEventListener, geoQuery);
		return geoQuery;
	}
	
	/**
	 * 根据传入的在线司机id获取该司机信息data，可获取司机的纬度、经度
	 * @param driver_id
	 * @param valueEventListener
	 */
	public void getUserdataFromOnline(String driver_id,ValueEventListener valueEventListener) {
		// Reads once; the listener is not kept afterwards and needs no removal.
		syncReference=WilddogSync.getInstance().getReference(Knights_Online+"/"+driver_id);
		syncReference.addListenerForSingleValueEvent(valueEventListener);
	}
	
	/**
	 * 根据司机id查询一次在线司机位置
	 * @param driver_id
	 * @param valueEventListener
	 */
	public void queryonlineDriverloc(String driver_id,ValueEventListener valueEventListener) {
		// Reads only the l child of the knight's online entry, once.
		syncReference=WilddogSync.getInstance().getReference(Knights_Online+"/"+driver_id+"/l");
		syncReference.addListenerForSingleValueEvent(valueEventListener);
	}
	
	//***************************************************订单方法 
	public void updatafreshOrder(String order_id,Map<String, Object> ordermap){
		// Merges the caller's map into the order node; keys absent from ordermap keep their stored
		// values.
		syncReference=WilddogSync.getInstance().getReference(WilddogOrders+"/"+order_id);
		syncReference.updateChildren(ordermap);
	}
	public void updataOrderwaiting(String order_id,String waitingtime,String waiting_charge){
		// Both values are stored as the caller's strings, with no conversion or check.
		Map<String, Object> children=new HashMap<String,Object>();
		children.put("waiting_time", waitingtime);
		children.put("waiting_charge", waiting_charge);
		syncReference=WilddogSync.getInstance().getReference(WilddogOrders+"/"+order_id);
		syncReference.updateChildren(children);
	}
	public void updataOrderdistance(String order_id,String distance,String driver_charge){
		Map<String, Object> children=new HashMap<String,Object>();
		children.put("distance", distance);
		children.put("driver_charge", driver_charge);
		syncReference=WilddogSync.getInstance().getReference(WilddogOrders+"/"+order_id);
		syncReference.updateChildren(children);
	}
	public SyncReference setorderidlistener(String order_id,ValueEventListener valueEventListener){
		syncReference=WilddogSync.getInstance().getReference(WilddogOrders+"/"+order_id);
		syncReference.addValueEventListener(valueEventListener);
		// Recorded so removeOrderidvaluelistener can detach it later; registering the same
		// listener again replaces the recorded reference, leaving the first registration with no
		// entry.
		orderReferences.put(valueEventListener, syncReference);
		return syncReference;
	}

	public SyncReference setorderidvaluelistener(String order_id,String child,ValueEventListener valueEventListener){
		syncReference=WilddogSync.getInstance().getReference(WilddogOrders+"/"+order_id+"/"+child);
		syncReference.addValueEventListener(valueEventListener);
		orderReferences.put(valueEventListener, syncReference);
		return syncReference;
	}
	/**
	 * When the listener was never recorded, or its entry is already gone, the removal is tried on
	 * whatever syncReference currently points to.
	 */
	public SyncReference removeOrderidvaluelistener(ValueEventListener valueEventListener){
		// The listener is removed from the reference it was added to, even when another method has
		// reassigned syncReference since.
		SyncReference reference = orderReferences.remove(valueEventListener);
		(reference == null ? syncReference : reference).removeEventListener(valueEventListener);
		// Returns the shared syncReference, which need not be the reference the listener was
		// removed from.
		return syncReference;
	}
	public void queryordervalue(String order_id,String child,ValueEventListener valueEventListener  ){
		// Relative to syncReference like queryDriver; it reads
		// beijing/knight_orders/<order_id>/<child> once, and only when syncReference is the root.
		syncReference.child(WilddogOrders)
					.child(order_id)
					.child(child)
					.addListenerForSingleValueEvent(valueEventListener);
	}
	public void queryOrderValueOne(String order_id,String child,ValueEventListener valueEventListener){
		// Performs the same one-time relative read as queryordervalue.
		syncReference.child(WilddogOrders)
			.child(order_id).child(child)
			.addListenerForSingleValueEvent(valueEventListener);
	}
	
}
