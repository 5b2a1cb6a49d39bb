/*
 * Turns province, city and area ids into a space-separated place name by looking them up in the
 * newarea.json asset. getInstance hands out one shared instance and stores the latest Context in a
 * static field, which getAddress then uses to read the asset, so getInstance must run before
 * getAddress.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.bean.Area;
import com.belvalor.ddmp.bean.City;
import com.belvalor.ddmp.bean.Info;
import com.belvalor.ddmp.bean.Province;

import java.util.List;

public class AddressResolver {
    private Info info;
    private static Context context;
    private static AddressResolver instance;

    private AddressResolver(){

    }

    public static AddressResolver getInstance(Context context){
        if(instance == null){
            synchronized (AddressResolver.class){
                if(instance == null){
                    instance = new AddressResolver();
                }
            }
        }
        // Set on every call, not only the first, so the most recent caller's Context is the one
        // used.
        AddressResolver.context = context;
        return instance;
    }

    /**
     * 目前支持到地区
     * */
    public String getAddress(String pid,String cid,String aid){
        // The asset is read and parsed again on each call; nothing is cached between calls.
        String str = FileUtils.readAssetText(context,"newarea.json");
        info = new Gson().fromJson(str, new TypeToken<Info>() {}.getType());
        StringBuffer address = new StringBuffer();
        List<Province> provinceList = info.getProvince();
        for (int i = 0; i <provinceList.size() ; i++) {
            Province province = provinceList.get(i);
            if(province.getPid().equals(pid)) {
                //成功匹配到省
                address.append(province.getName()+ " ");
                // Stops at the first province match, while the city loop below appends every city
                // with that id.
                break;
            }
        }
        List<City> cityList = info.getCity();
        for (int j = 0; j <cityList.size() ; j++) {
            City city = cityList.get(j);
            if(city.getCid().equals(cid)) {
                //成功匹配到市
                address.append(city.getName() + " ");
            }
        }
        // With no area id the result ends after the city, e.g. "P C " with a trailing space; area
        // names get no trailing space.
        if(null == aid || aid.isEmpty())
            return address.toString();
          List<Area> areaList = info.getArea();
        for (int k = 0; k < areaList.size(); k++) {
            Area area = areaList.get(k);
            if(area.getAid().equals(aid)){
                //成功匹配到区
                address.append(area.getName());
            }
        }
        return address.toString();
    }

}
