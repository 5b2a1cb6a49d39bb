/*
 * Keeps a static name-to-Activity map that screens fill through putActivity and that the finish
 * methods walk to close one screen, all of them, or all but a fixed set. Only finishAll empties
 * the map; the other finish methods call finish() and leave their entries in place.
 */
package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ActivityStack {

	/**
	 * One activity per key: putting under an existing key replaces the old entry without finishing
	 * it.
	 */
	private static Map<String, Activity> activities = new HashMap<String,Activity>();

	/**
	 * 根据Activity类名获取这个Activity
	 *
	 * @param activity
	 * @return
	 */
	public static Activity getActivity(String activity) {
		return activities.get(activity);
	}

	/**
	 * 保存Activity到ActivityStack类中
	 *
	 * @param activity 传入Activity对象
	 * @param activityName   存在map中的key值
	 */
	public static void putActivity(Activity activity, String activityName) {
		activities.put(activityName, activity);
	}

	/**
	 * 移除所有activity
	 */
	public static void finishAll(){
		for(Activity activity : activities.values()){
			activity.finish();
		}
		// Cleared after the loop, since clearing while iterating values() would throw
		// ConcurrentModificationException.
		activities.clear();
	}


	/**
	 * 移除指定activity
	 *
	 * @param activityName 表示Activity的类名
	 */
	public static void finishActivity(String activityName){
		Activity activity = getActivity(activityName);
		if(activity != null){
			activity.finish();
		}
	}
	
	/**
	 * 移除除保留以外所有activity
	 *
	 */
	public static void finishAllExceptKeep(){
		Set<Entry<String, Activity>> set=activities.entrySet();
		for (Entry<String, Activity> entry : set) {
            String key=entry.getKey();
			// Keys are compared exactly and case-sensitively, so these three names must match the
			// keys given to putActivity.
			if(!key.equals("MainLifeNewActivity")&&!key.equals("AllianceGoodsDetailActivity")
                    &&!key.equals("BargainBuyActivity")){
				if(activities.get(key)!=null){
					activities.get(key).finish();
				}
			}
        }
	}

	/**
	 * 移除除MainLifeNewActivity之外所有activity
	 */
	public static void finishAllExceptMain(){
		Set<Entry<String, Activity>> set=activities.entrySet();
		for (Entry<String, Activity> entry : set) {
			String key=entry.getKey();
			if(!key.equals("MainLifeNewActivity")){
				if(activities.get(key)!=null){
					activities.get(key).finish();
				}
			}
		}
	}



}
