/*
 * Fills one list row per AccountBalanceList entry with a name, two amounts prefixed by "￥" and a
 * platform icon, and hides the divider under the final row. getView inflates a row only when the
 * list offers no recycled one, and caches its child views in a BalanceHolder stored as the row's
 * tag. Later binds read that holder back instead of searching the view tree again. The adapter
 * keeps a reference to the caller's list, not a copy.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.AccountBalanceList;

import java.util.ArrayList;

public class AccountBalanceAdapter extends BaseAdapter {

    private ArrayList<AccountBalanceList> balanceList;
    private Context context;


    public AccountBalanceAdapter(Context context, ArrayList<AccountBalanceList> balanceList) {
        this.context = context;
        this.balanceList = balanceList;
    }

    @Override
    public int getCount() {
        return balanceList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BalanceHolder holder ;
        // A null view means no recycled row is available, so a new one is inflated and its holder
        // built. Otherwise the holder saved in the tag is reused.
        if(view==null){
            holder = new BalanceHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.lv_account_balance_model,null);
            holder.ptNameText = (TextView)view.findViewById(R.id.plat_name_tv);
            holder.totalMoneyText = (TextView)view.findViewById(R.id.total_money_tv);
            holder.moneyText = (TextView)view.findViewById(R.id.money_tv);
            holder.dividerView = (TextView)view.findViewById(2131298906);
            holder.iconView = (ImageView)view.findViewById(R.id.iconid_iv);
            view.setTag(holder);
        }else{
            holder = (BalanceHolder) view.getTag();
        }

        // Both branches set visibility because a recycled row may have been the last row before.
        // With 3 entries, row 2 hides its divider and rows 0 and 1 show it.
        if(i == balanceList.size() - 1){
            holder.dividerView.setVisibility(View.GONE);
        }else{
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        AccountBalanceList balance = balanceList.get(i);
        holder.ptNameText.setText(balance.getPt_name());
        // String concatenation puts "￥" directly in front of whatever the getter returns.
        holder.totalMoneyText.setText("￥"+balance.getTotal_money());
        holder.moneyText.setText("￥"+balance.getMoney());
        // PlatformIconHelper picks the icon from the entry's ptid.
        PlatformIconHelper.setIcon(holder.iconView,balance.getPtid());
        return view;
    }



    class BalanceHolder{
        TextView ptNameText;
        TextView totalMoneyText;
        TextView moneyText;
        TextView dividerView;
        ImageView iconView;
    }
}
